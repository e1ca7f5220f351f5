/*
 * Builds callout bitmaps for the map: a shadow drawable and a colour-tinted frame drawable
 * stretched over the whole bitmap, with a content bitmap scaled into the area inside
 * density-scaled margins. The constructor loads both drawables once and every create call reuses
 * them, so bounds and tint are set again on each draw. calcBitmapWidth and calcBitmapHeight give
 * the final size for a given content size.
 */
package jp.lanlebex.card.ui.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import jp.lanlebex.jiriri.R;

public class MapCallOutBitmapCreator {

    /**
     * Margins are in dp. The getters multiply by density and truncate, so at density 3 they are
     * 15, 15, 12 and 24 px, and 100×50 content gives a 130×86 bitmap.
     */
    static final int CONTENT_L_MARGIN = 5;
    static final int CONTENT_R_MARGIN = 5;
    static final int CONTENT_T_MARGIN = 4;
    static final int CONTENT_B_MARGIN = 8;

    private Drawable shadowImage;
    private Drawable expandedImage;

    private float density;

    public MapCallOutBitmapCreator(Context context) {
        this.density = (float)context.getResources().getDisplayMetrics().density;
        expandedImage = context.getResources().getDrawable(R.drawable.map_callout);
        shadowImage = context.getResources().getDrawable(R.drawable.map_callout_shadow);
    }

    private void drawFrame(Canvas canvas, int width, int height, int col){
        // 影の上に色付きのフレームを重ねる
        Drawable expanded9Patch = expandedImage;
        Drawable shadow9Patch = shadowImage;

        // The shadow is drawn first so the frame lands on top of it.
        shadow9Patch.setBounds(new Rect(0, 0, width, height));
        shadow9Patch.draw(canvas);

        expanded9Patch.setBounds(new Rect(0, 0, width, height));
        // SRC_ATOP tints only the frame's non-transparent pixels with col, keeping its shape,
        // while the shadow stays untinted.
        expanded9Patch.setColorFilter(col, PorterDuff.Mode.SRC_ATOP);
        expanded9Patch.draw(canvas);
    }

    private int getContent_T_margin(){
        return (int)(CONTENT_T_MARGIN * density);
    }
    private int getContent_R_margin(){
        return (int)(CONTENT_R_MARGIN * density);
    }
    private int getContent_L_margin(){
        return (int)(CONTENT_L_MARGIN * density);
    }
    private int getContent_B_margin(){
        return (int)(CONTENT_B_MARGIN * density);
    }

    public int calcBitmapWidth(int content_width){
        return getContent_L_margin()
                + content_width
                + getContent_R_margin();
    }

    public int calcBitmapHeight(int content_height){
        return getContent_T_margin()
                + content_height
                + getContent_B_margin();
    }

    public Bitmap create(int content_width, int content_height, Bitmap content_bitmap, int frame_col){

        int bitmap_width = calcBitmapWidth(content_width);
        int bitmap_height = calcBitmapHeight(content_height);

        Bitmap bitmap = Bitmap.createBitmap(bitmap_width, bitmap_height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        drawFrame(canvas, bitmap_width, bitmap_height, frame_col);

        // With no content bitmap only the frame is drawn; otherwise the whole source is scaled to
        // exactly content_width × content_height at the margin offset.
        if(content_bitmap != null) canvas.drawBitmap(
                content_bitmap
                , new Rect(0, 0, content_bitmap.getWidth(), content_bitmap.getHeight())
                , new Rect(
                        getContent_L_margin()
                        , getContent_T_margin()
                        , getContent_L_margin() +content_width
                        , getContent_T_margin() +content_height)
                , null);

        return bitmap;
    }
}
