package app.coupon3;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import com.bumptech.glide.Glide;

/** Binding adapters of the card, coupon and message layouts: images from URLs, colors and tints. */
public class BindingAdapters {

    /** Loads the image at url into the view; an empty url clears it. */
    public static void loadImage(ImageView view, String url) {
        if (TextUtils.isEmpty(url)) {
            Glide.with(view).clear(view);
            view.setImageDrawable(null);
            return;
        }
        Glide.with(view).load(url).into(view);
    }

    public static void loadIcon(ImageView view, String url) {
        loadImage(view, url);
    }

    public static void setImageUrl(ImageView view, String url) {
        loadImage(view, url);
    }

    /** Loads the image with the view's bounds following the image's aspect ratio. */
    public static void loadAdjustedImage(ImageView view, String url) {
        view.setAdjustViewBounds(true);
        loadImage(view, url);
    }

    public static void setStatusIcon(ImageView view, String url) {
        loadImage(view, url);
    }

    public static void setStatusLabel(ImageView view, String label) {
        view.setContentDescription(label);
    }

    public static void setImageLabel(ImageView view, String label) {
        view.setContentDescription(label);
    }

    public static void applyBackgroundColor(View view, int color) {
        view.setBackgroundColor(color);
    }

    public static void applyBackgroundTint(View view, int color) {
        view.setBackgroundTintList(ColorStateList.valueOf(color));
    }

    public static void setBackgroundTintColor(View view, int color) {
        view.setBackgroundTintList(ColorStateList.valueOf(color));
    }

    public static void setButtonTint(TextView view, int color) {
        view.setBackgroundTintList(ColorStateList.valueOf(color));
    }

    public static void applyColor(TextView view, int color) {
        view.setTextColor(color);
    }

    public static void setTextColor(TextView view, int color) {
        view.setTextColor(color);
    }

    public static void applyTextTint(TextView view, int color) {
        view.setTextColor(color);
    }

    /** The footer's drawables take the footer color. */
    public static void setFooterColor(TextView view, int color) {
        view.setCompoundDrawableTintList(ColorStateList.valueOf(color));
    }

    public static void setLabelText(TextView view, String text) {
        view.setText(text);
    }

    public static void applyImageColor(ImageView view, int color) {
        view.setColorFilter(color);
    }

    public static void applyImageTint(ImageView view, int color) {
        view.setImageTintList(ColorStateList.valueOf(color));
    }

    public static void setImageTint(ImageView view, int color) {
        view.setImageTintList(ColorStateList.valueOf(color));
    }

    public static void setTint(ImageView view, int color) {
        view.setImageTintList(ColorStateList.valueOf(color));
    }

    /** Tints an image's drawable, a text's color, or any other view's background. */
    public static void setTintColor(View view, int color) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageTintList(ColorStateList.valueOf(color));
        } else if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        } else {
            view.setBackgroundTintList(ColorStateList.valueOf(color));
        }
    }

    public static void setTintColor(ImageView view, ColorStateList colors) {
        view.setImageTintList(colors);
    }

    /** Puts the drawable, tinted with color, at the start of the text. */
    public static void setDrawableTint(TextView view, Drawable drawable, int color) {
        setStartIcon(view, drawable, color);
    }

    public static void setStartIcon(TextView view, Drawable drawable, int color) {
        Drawable icon = drawable == null ? null : drawable.mutate();
        if (icon != null) {
            icon.setTint(color);
        }
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
    }

    /** Fills the view from its start edge to percent (0 to 100) of its width. */
    public static void setPercent(View view, float percent) {
        view.setPivotX(0f);
        view.setScaleX(percent / 100f);
    }
}
