/*
 * Draws a card image stretched into a box whose height follows a ratio from resources, with a 1px
 * frame border over a coloured background. The held bitmap comes either from a full image (cached
 * in setImageUrl, or delivered to onResult as ImageLoader2's callback) or from a placeholder
 * offered through setBitmapIfNotLoadedYet, which is ignored once any bitmap is held.
 * bitmapIsPlaceholder records which kind is held, and recycling is skipped for placeholders.
 * onMeasure sizes the view from the width, an optional visible height or the full parent size, and
 * onDraw paints the bitmap and border itself.
 */
package jp.lanlebex.card.ui.floatingcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import imageloader.ImageLoader2;

import jp.lanlebex.card.sdk.data.CardId;
import jp.lanlebex.jiriri.R;

public class ViewFloatingCardImageView extends AppCompatImageView implements ImageLoader2.LoadCallback {
    /**
     * Height divided by width of the image box. For example, ratios of 16 wide and 9 high give
     * 0.5625, so a 320px-wide content area gets 180px of image height.
     */
    private float aspectRatio;
    private Bitmap bitmap;
    /**
     * True when bitmap came from setBitmapIfNotLoadedYet; every recycle call here skips such
     * bitmaps, since they are also used elsewhere (the thumbnail ImageView, or the create view's
     * reused placeholder).
     */
    private boolean bitmapIsPlaceholder;
    private Paint bitmapPaint;
    private Paint borderPaint;
    /**
     * -1 makes onMeasure use the aspect-ratio height; any value of 0 or more is used as the
     * content height instead.
     */
    private int visibleHeight = -1;
    private boolean frameSet;
    private boolean matchParentMode = false;

    private CardId shopId;

    private final Rect srcRect = new Rect();
    private final Rect dstRect = new Rect();

    public ViewFloatingCardImageView(Context context) {
        super(context);

        initPaints(context);
    }

    public ViewFloatingCardImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaints(context);
    }

    private void initPaints(Context context) {
        float widthRatio = context.getResources().getDimension(R.dimen.floatingcard_image_width_ratio);
        float heightRatio = context.getResources().getDimension(R.dimen.floatingcard_image_height_ratio);
        aspectRatio = heightRatio / widthRatio;

        bitmapPaint = new Paint();
        bitmapPaint.setFilterBitmap(true);

        borderPaint = new Paint();
        borderPaint.setStrokeWidth(1);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    private int getImageHeight() {
        return (int) ((getWidth() - getPaddingLeft() - getPaddingRight()) * aspectRatio);
    }

    @Override
    public void onResult(ImageLoader2.ResultCode result, ImageLoader2.LoadingDrawable drawable) {
        // The previous bitmap is recycled only if it differs from the new one and is not a
        // placeholder.
        if (bitmap != null && bitmap != drawable.getBitmap()) {
            if (!bitmapIsPlaceholder) {
                bitmap.recycle();
            }
        }
        bitmap = drawable.getBitmap();
        bitmapIsPlaceholder = false;
        invalidate();
    }

    public void clearBitmap() {
        // Drops the held bitmap; it is recycled only when it is neither the current drawable's
        // bitmap nor a placeholder, so a bitmap still shown by the ImageView is left intact.
        if (bitmap != null && getDrawable() != null && bitmap != ((BitmapDrawable) getDrawable()).getBitmap()) {
            if (!bitmapIsPlaceholder) {
                bitmap.recycle();
            }
        }
        bitmap = null;
        bitmapIsPlaceholder = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The destination box spans the padded width and the aspect-ratio height rather than the
        // measured height, so with a smaller visible height the bottom of the image is cut off.
        dstRect.left = getPaddingLeft();
        dstRect.top = getPaddingTop();
        dstRect.right = getWidth() - getPaddingRight();
        dstRect.bottom = getPaddingTop() + getImageHeight();

        // The whole bitmap is stretched into dstRect without keeping its own proportions, and
        // nothing is drawn unless the ImageView also has a drawable.
        if (getDrawable() != null && bitmap != null) {
            srcRect.left = 0;
            srcRect.top = 0;
            srcRect.right = bitmap.getWidth();
            srcRect.bottom = bitmap.getHeight();

            canvas.drawBitmap(bitmap, srcRect, dstRect, bitmapPaint);
        }

        // The border is drawn even without a bitmap, as a 1px stroke in the frame colour.
        canvas.drawRect(dstRect, borderPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Match-parent mode takes both sizes straight from the specs. Otherwise the width comes
        // from the spec and the height from visibleHeight or the ratio, plus vertical padding. For
        // example, width 340 with 10px left and right padding and a ratio of 0.5625 gives 180 plus
        // top and bottom padding.
        if (matchParentMode) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        } else {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height;
            if (visibleHeight >= 0) {
                height = visibleHeight;
            } else {
                height = (int) ((width - getPaddingLeft() - getPaddingRight()) * aspectRatio);
            }

            setMeasuredDimension(width, getPaddingTop() + height + getPaddingBottom());
        }
    }

    /**
     * Acts only when no bitmap is held. A loader drawable already in place is swapped for a new
     * LoadingDrawable with the same URL and result but the given bitmap, so the URL and result
     * stay attached to the shown drawable.
     */
    public void setBitmapIfNotLoadedYet(Bitmap bmp) {
        if (bitmap == null) {
            Drawable drawable = getDrawable();
            if (drawable instanceof  ImageLoader2.LoadingDrawable) {
                ImageLoader2.LoadingDrawable ld = (ImageLoader2.LoadingDrawable) drawable;
                setImageDrawable(new ImageLoader2.LoadingDrawable(getResources(), bmp, ld.getUrl(), ld.getResult()));
            } else {
                setImageBitmap(bmp);
            }

            bitmap = bmp;
            bitmapIsPlaceholder = true;
            invalidate();
        }
    }

    public void setFrameAndBackgroundColor(long frameColor, long backgroundColor) {
        frameSet = true;
        // The background must be a GradientDrawable or the cast fails; both colours arrive as long
        // and are cut to int ARGB.
        GradientDrawable drawable = (GradientDrawable) getBackground();
        drawable.setColor((int) backgroundColor);
        borderPaint.setColor((int) frameColor);
        invalidate();
    }

    public void setImageUrl(String url) {
        // A cached bitmap is shown at once and replaces any placeholder. Otherwise load() starts
        // with this view as the callback; when it returns true, the held bitmap is dropped as in
        // clearBitmap, so a placeholder can still be accepted and onResult fills in the real image
        // later.
        Bitmap b = ImageLoader2.getInstance(getContext()).getCachedBitmap(url);
        if (b != null) {
            if (bitmap != null && bitmap != b) {
                if (!bitmapIsPlaceholder) {
                    bitmap.recycle();
                }
            }
            setImageBitmap(b);
            bitmap = b;
            bitmapIsPlaceholder = false;
            invalidate();
        } else {
            if (ImageLoader2.getInstance(getContext()).load(this, null, url, ImageLoader2.ImageType.TYPE_CARD_BIG, false, this)) {
                if (bitmap != null && getDrawable() != null && bitmap != ((BitmapDrawable) getDrawable()).getBitmap()) {
                    if (!bitmapIsPlaceholder) {
                        bitmap.recycle();
                    }
                }
                bitmap = null;
                bitmapIsPlaceholder = false;
            }
        }
    }

    public void setMatchParentMode() {
        // Only the first call requests a new layout; nothing here turns the mode off.
        if (!matchParentMode) {
            matchParentMode = true;
            requestLayout();
        }
    }

    public void setShopIdForDebug(CardId id) {
        shopId = id;
    }

    public void setVisibleHeight(int height) {
        // requestLayout makes onMeasure pick up the new height.
        visibleHeight = height;
        requestLayout();
    }
}
