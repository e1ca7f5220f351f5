package jp.lanlebex.card.ui.calendar;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/** A card's picture in the card strip, with the image view its loading goes to. */
public class CardThumbnail {

    private final ImageView imageView;
    private Bitmap bitmap;

    public CardThumbnail(Context context) {
        imageView = new ImageView(context);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public ImageView getImageView() {
        return imageView;
    }
}
