/*
 * Renders a map marker badge: a filled circle with a border and a bold number in the centre, where
 * the circle and text grow in steps as the number gets larger. createBitmap is the entry point and
 * passes base multipliers of 1 to create, which reads the frame size, stroke and font size from
 * dimension resources.
 */
package jp.lanlebex.card.ui.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import jp.lanlebex.jiriri.R;

public class CircleMarkerDrawer {

    /**
     * 丸に文字をいれたビットマップを生成する。
     * ここでfactorによってメモリを大量に利用するので注意が必要。
     * @param size_hex     文字サイズの倍率
     * @param size_factor  丸のサイズの倍率
     */
    private static Bitmap create(Context context, int value_text, float size_hex, float size_factor, int font_color, int bg_color) {
        // The multipliers are rescaled from a base of 26 for the circle and 14 for the text. For
        // example, 150 makes the circle 40/26 ≈ 1.54 and the text 18/14 ≈ 1.29 times the resource
        // sizes. Values below 2, including zero and negatives, keep both multipliers at their
        // passed values, and below 10 the text is not scaled.
        if(value_text >= 1000) {
            size_factor = size_factor / 26f * 46f;
            size_hex = size_hex / 14f * 18f;
        }
        else if(value_text >= 500) {
            size_factor = size_factor / 26f * 44f;
            size_hex = size_hex / 14f * 18f;
        }
        else if(value_text >= 200) {
            size_factor = size_factor / 26f * 42f;
            size_hex = size_hex / 14f * 18f;
        }
        else if(value_text >= 100) {
            size_factor = size_factor / 26f * 40f;
            size_hex = size_hex / 14f * 18f;
        }
        else if(value_text >= 50) {
            size_factor = size_factor / 26f * 36f;
            size_hex = size_hex / 14f * 17f;
        }
        else if(value_text >= 20) {
            size_factor = size_factor / 26f * 34f;
            size_hex = size_hex / 14f * 16f;
        }
        else if(value_text >= 10) {
            size_factor = size_factor / 26f * 32f;
            size_hex = size_hex / 14f * 15f;
        }
        else if(value_text >= 5) {
            size_factor = size_factor / 26f * 28f;
        }
        else if(value_text >= 2) {
            size_factor = size_factor / 26f * 27f;
        }
        final float badge_size_min = context.getResources().getDimension(R.dimen.map_marker_frame_size);
        // The size is truncated to whole pixels, and the bitmap is a square of this size.
        int badge_size = (int)(badge_size_min * size_factor);

        float badge_stroke = context.getResources().getDimension(R.dimen.map_marker_frame_stroke);
        float stroke_b = badge_stroke/2f;

        //ビットマップを作成
        Bitmap bitmap = Bitmap.createBitmap(badge_size, badge_size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        //塗りつぶし描画の作成
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(bg_color);
        paint.setStyle( Paint.Style.FILL );

        //塗りつぶしの描画
        canvas.drawCircle(bitmap.getWidth()/2, bitmap.getHeight()/2, bitmap.getWidth()/2, paint);

        //縁取り描画の作成
        paint.setStrokeWidth(badge_stroke);
        // The border reuses the font colour. Its radius is reduced by half the stroke so the whole
        // stroke stays inside the bitmap instead of being clipped at the edge.
        paint.setColor(font_color);
        paint.setStyle(Paint.Style.STROKE);

        //縁取り描画の描画
        canvas.drawCircle(bitmap.getWidth()/2, bitmap.getHeight()/2, bitmap.getWidth()/2-stroke_b, paint);

        //文字の描画
        Paint font_paint = new Paint( Paint.ANTI_ALIAS_FLAG );
        font_paint.setTextAlign( Paint.Align.CENTER);
        font_paint.setColor(font_color);
        font_paint.setTextSize(context.getResources().getDimension(R.dimen.map_marker_font_size) * size_hex);
        font_paint.setTypeface(Typeface.DEFAULT_BOLD);

        Rect hex_text_r = new Rect();

        String text = String.valueOf(value_text);
        // The measured glyph height centres the digits vertically: the baseline sits half the text
        // height below the middle, while Align.CENTER handles the horizontal centre.
        font_paint.getTextBounds(text, 0, text.length(), hex_text_r);

        canvas.drawText(text, bitmap.getWidth()/2
                , (bitmap.getHeight()+hex_text_r.height())/2
                , font_paint );

        return bitmap;

    }

    public static Bitmap createBitmap(Context context, int value_text, int font_color, int bg_color) {
        return create(context, value_text, 1, 1, font_color, bg_color);
    }
}
