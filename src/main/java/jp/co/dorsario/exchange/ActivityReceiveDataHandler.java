/*
 * Lists receive-history rows in one of two modes, chosen by whether the intent carries
 * "receiveTime". With it, the rows whose addedDate equals that time are queried in _id order using
 * ViewReceiveHistory.COLUMNS. Without it, the grouped URI is queried newest first with the
 * provider's default columns. Each cursor row becomes a ViewReceiveHistory that shares one
 * placeholder bitmap and reports taps back to this activity. The activity passes opens of texts,
 * URIs, photo groups, file groups and cards on to ShareIntents or ActivityNavigator. The other
 * actions do nothing here.
 */
package jp.co.dorsario.exchange;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import ads.InterstitialAdSlot;
import app.navigation.ActivityNavigator;
import app.receive.ReceiveItem;
import app.receive.TextItem;
import app.share.ShareIntents;

import java.util.ArrayList;

import jp.lanlebex.card.db.provider.ReceiveHistoryProvider;
import jp.lanlebex.card.sdk.data.CardId;
import jp.lanlebex.card.sdk.data.CouponId;
import jp.lanlebex.card.ui.card.ActivityCard;
import jp.lanlebex.jiriri.R;

/**
 * Shows what was just received by sound (texts, URLs, photos and files), as the receive history
 * stored them at that receive time, or the whole receive history grouped by receive; a tap opens,
 * views or shares the item.
 */
public class ActivityReceiveDataHandler extends AppCompatActivity implements ViewReceiveHistory.ItemActionListener {

    /**
     * Returns null when none of the items is shown in the history (cards, hidden texts).
     */
    public static Intent createIntent(Context context, ArrayList<ReceiveItem> items, long receiveTime, boolean checkExists) {
        // The loop does not stop at the first match, but the result only depends on whether any
        // item matched. For example, items of types 1 and a hidden type 2 leave this false, so
        // null is returned.
        boolean shown = false;
        for (ReceiveItem item : items) {
            int type = item.getType();
            // The cast to TextItem assumes every type-2 item is a TextItem. Thanks to the && it is
            // only evaluated once the type is known to be 2.
            if (type == 6 || type == 7 || (type == 2 && !((TextItem) item).hidden)) {
                shown = true;
            }
        }
        if (!shown) {
            return null;
        }
        // onCreate matches receiveTime exactly against each row's addedDate. checkExists is handed
        // unchanged to every row's setData.
        return new Intent(context, ActivityReceiveDataHandler.class)
                .putExtra("receiveTime", receiveTime)
                .putExtra("checkExists", checkExists);
    }

    /** The receive history: every receive, newest first, one row each (the send tab's history). */
    public static Intent createHistoryIntent(Context context) {
        // With no extras, onCreate's hasExtra check is false, so the grouped history query is used
        // and checkExists defaults to false.
        return new Intent(context, ActivityReceiveDataHandler.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_receive_data_handler);
        LinearLayout list = findViewById(R.id.receive_list);
        // This is decoded once and shared by every row, rather than decoded per row.
        Bitmap placeholder = BitmapFactory.decodeResource(getResources(), R.drawable.blank_card_small);
        boolean checkExists = getIntent().getBooleanExtra("checkExists", false);
        // The 0 default of getLongExtra is never reached, because this branch only runs when the
        // extra exists. The long is turned into a string because query selection arguments are
        // strings.
        Cursor c = !getIntent().hasExtra("receiveTime")
                ? getContentResolver().query(ReceiveHistoryProvider.ReceiveHistoryColumns.CONTENT_GROUPED_URI,
                        null, null, null, "addedDate DESC")
                : getContentResolver().query(ReceiveHistoryProvider.ReceiveHistoryColumns.CONTENT_URI,
                ViewReceiveHistory.COLUMNS, "addedDate = ?",
                new String[]{String.valueOf(getIntent().getLongExtra("receiveTime", 0))}, "_id");
        // A provider can return null instead of a cursor. The layout is then left with no rows.
        if (c == null) {
            return;
        }
        // The finally block closes the cursor even when building a row throws.
        try {
            // moveToNext starts before the first row, so an empty cursor adds no rows.
            while (c.moveToNext()) {
                ViewReceiveHistory row = new ViewReceiveHistory(this);
                // setData reads the cursor's current row, so it must run before the loop moves the
                // cursor on.
                row.setData(c, checkExists, placeholder);
                row.setListener(this);
                list.addView(row);
            }
        } finally {
            c.close();
        }
    }

    /** Leaving the screen shows the interstitial ad the card screen loaded before opening it. */
    @Override
    public void finish() {
        // This runs before super.finish, so showAd receives the activity before it is marked as
        // finishing.
        InterstitialAdSlot.receiveAdSlot().showAd(this);
        super.finish();
    }

    @Override
    public void onTextOpen(ViewReceiveHistory view, String contentStr, long itemId, long addedDate) {
        // A tapped text goes to ShareIntents.shareText; itemId and addedDate are not used.
        ShareIntents.shareText(this, contentStr);
    }

    @Override
    public void onUriOpen(ViewReceiveHistory view, Uri uri, long itemId, long addedDate) {
        ShareIntents.openUri(this, uri);
    }

    @Override
    public void onPhotoOpen(ViewReceiveHistory view, long addedDate) {
    }

    @Override
    public void onPhotoGroupOpen(ViewReceiveHistory view, String mimeType, String contentPath, long itemId, long addedDate) {
        // Photo groups and file groups are both opened through ShareIntents.viewFile with the
        // row's path and MIME type.
        ShareIntents.viewFile(this, contentPath, mimeType);
    }

    @Override
    public void onVCardOpen(ViewReceiveHistory view, long addedDate) {
    }

    @Override
    public void onVCardGroupOpen(ViewReceiveHistory view, String contentPath, long itemId, long addedDate) {
    }

    @Override
    public void onFileOpen(ViewReceiveHistory view, long addedDate) {
    }

    @Override
    public void onFileGroupOpen(ViewReceiveHistory view, String mimeType, String contentPath, long itemId, long addedDate) {
        ShareIntents.viewFile(this, contentPath, mimeType);
    }

    @Override
    public void onCardOpen(ViewReceiveHistory view, CardId cardId, String cardName, long itemId, long addedDate) {
        // The card screen opens from the card id alone; the name, itemId and addedDate are not
        // used. startActivitySafely does the launch.
        ActivityNavigator.startActivitySafely(this, ActivityCard.createIntent(this, cardId, true, false));
    }

    @Override
    public void onCardLongPress(ViewReceiveHistory view, CardId cardId, String cardName, long itemId, long addedDate) {
    }

    @Override
    public void onCouponOpen(ViewReceiveHistory view, CouponId couponId, long itemId, long addedDate) {
    }

    @Override
    public void onCouponLongPress(ViewReceiveHistory view, CouponId couponId, long itemId, long addedDate) {
    }

    @Override
    public void onTextLongPress(ViewReceiveHistory view, String contentStr, long itemId, long addedDate) {
    }

    @Override
    public void onUriLongPress(ViewReceiveHistory view, Uri uri, long itemId, long addedDate) {
    }

    @Override
    public void onPhotoLongPress(ViewReceiveHistory view, long addedDate) {
    }

    @Override
    public void onPhotoGroupLongPress(ViewReceiveHistory view, String mimeType, String contentPath, long itemId, long addedDate) {
    }

    @Override
    public void onVCardLongPress(ViewReceiveHistory view, long addedDate) {
    }

    @Override
    public void onVCardGroupLongPress(ViewReceiveHistory view, String contentPath, long itemId, long addedDate) {
    }

    @Override
    public void onFileLongPress(ViewReceiveHistory view, long addedDate) {
    }

    @Override
    public void onFileGroupLongPress(ViewReceiveHistory view, String mimeType, String contentPath, long itemId, long addedDate) {
    }
}
