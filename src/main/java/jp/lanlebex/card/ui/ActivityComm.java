package jp.lanlebex.card.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import jp.lanlebex.card.db.UserCardWriter;
import jp.lanlebex.card.sdk.data.CardData;
import jp.lanlebex.card.server.ServerHandler;
import jp.lanlebex.jiriri.ZErr;

/**
 * Saves a card the user made (written here only for that save, from its callers): the card goes
 * into the card database through {@link UserCardWriter}; the result carries "card",
 * "isSomeImageRemoved" and "err" on failure.
 */
public class ActivityComm extends Activity {

    public static Intent createIntent(Activity activity, CardData card, long backgroundColor, long primaryColor,
                                      long secondaryColor, long detailColor) {
        return new Intent(activity, ActivityComm.class)
                .putExtra("cardData", card)
                .putExtra("backgroundColor", backgroundColor)
                .putExtra("primaryColor", primaryColor)
                .putExtra("secondaryColor", secondaryColor)
                .putExtra("detailColor", detailColor);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        final Intent in = getIntent();
        final Handler main = new Handler(Looper.getMainLooper());
        ServerHandler.handler.post(() -> {
            Intent result = new Intent();
            try {
                UserCardWriter.save(this, (CardData) in.getSerializableExtra("cardData"),
                        in.getLongExtra("backgroundColor", 0), in.getLongExtra("primaryColor", 0),
                        in.getLongExtra("secondaryColor", 0), in.getLongExtra("detailColor", 0), result);
            } catch (Exception e) {
                result.putExtra("err", (android.os.Parcelable) ZErr.fromType(ZErr.ErrorType.ERR_INTERNAL));
            }
            main.post(() -> {
                setResult(RESULT_OK, result);
                finish();
            });
        });
    }
}
