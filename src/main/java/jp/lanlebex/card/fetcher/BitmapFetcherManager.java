package jp.lanlebex.card.fetcher;

import android.graphics.Bitmap;

/** Hands fetched pictures to the views that consume them. */
public class BitmapFetcherManager {

    /** A view that shows a fetched picture. */
    public interface BitmapConsumer {
        void setBitmap(Bitmap bitmap);

        BitmapFetcherManager getBitmapFetcherManager();
    }
}
