package jp.lanlebex.jiriri;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.util.ArrayList;

import app.api.ApiClient;
import app.api.SstException;
import app.browser.CustomTabLauncher;
import app.core.AppComponent;
import app.coupon.ShopCard;
import app.coupon.StampCampaign;
import app.coupon.StampCard;
import app.coupon.StampHistoryEntry;
import app.coupon.StampRallyStatus;
import app.coupon.SurveyWithQuestions;
import app.coupon2.CommHub;
import app.receive.CardItem;
import jp.lanlebex.card.sdk.data.CardId;
import jp.lanlebex.card.sdk.data.CardIdFactory;
import jp.lanlebex.card.ui.card.ActivityCard;
import jp.lanlebex.card.ui.home.ActivityMain;

/**
 * Where links enter the app: its intent scheme, its app links under the card server and its short
 * URLs. ApiClient.handleLink does the link's work; once its result arrives the home screen is
 * brought forward, with the card the link gave stored and opened over it, or the error is shown. A link the app does not know opens in a Custom Tab when
 * the starter asked for that. The activity shows nothing of its own.
 */
public class ActivityUrlHandling extends Activity implements ApiClient.ShopCardListener {

    private static final String EXTRA_OPEN_EXTERNAL = "openExternal";

    public static Intent createIntent(Context context, Uri uri, Boolean openExternal) {
        Intent intent = new Intent(context, ActivityUrlHandling.class);
        intent.setData(uri);
        intent.putExtra(EXTRA_OPEN_EXTERNAL, openExternal != null && openExternal);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Uri uri = getIntent().getData();
        if (uri == null) {
            finish();
            return;
        }
        if (!ApiClient.isKnownLink(uri)) {
            if (getIntent().getBooleanExtra(EXTRA_OPEN_EXTERNAL, false)) {
                try {
                    CustomTabLauncher.launch(this, uri);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, R.string.error_no_activity, Toast.LENGTH_LONG).show();
                }
            }
            finish();
            return;
        }
        if (!AppComponent.getInstance().getApiClient().handleLink(uri.toString(), this, this)) {
            finish();
        }
    }

    @Override
    public void onShopCardResult(ShopCard result1, StampCard result2, StampRallyStatus result3, boolean result4,
            long[] couponIds, int ageGroup, boolean platinumUpgrade, boolean isPlatinum, StampHistoryEntry lastEntry,
            int cancelStatus, int canceledStamps, String transferId, ArrayList stampHistories, ArrayList lotteries,
            StampCampaign[] availableCampaigns, ArrayList visitCoupons, ArrayList visitMessages,
            SurveyWithQuestions surveyWithQuestions, SstException error) {
        if (isFinishing()) {
            return;
        }
        Intent home = new Intent(this, ActivityMain.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (error != null) {
            Toast.makeText(this, ZErr.fromException(error).getMessage(this), Toast.LENGTH_LONG).show();
        } else if (result1 != null) {
            // The card got is stored as a card received by sound is, then opened over the home with it.
            CardItem item = CardItem.create(result1, result2, result3, result4, couponIds, ageGroup, platinumUpgrade,
                    isPlatinum, lastEntry, cancelStatus, canceledStamps, transferId, stampHistories, lotteries,
                    availableCampaigns, visitCoupons, visitMessages, surveyWithQuestions);
            CardId id = CardIdFactory.create(result1.cardType, result1.cardId, result1.shopCardSerialId);
            Handler caller = new Handler(Looper.getMainLooper());
            CommHub.handler.post(() -> {
                item.save(getApplicationContext(), true);
                caller.post(() -> {
                    startActivities(new Intent[]{home, ActivityCard.createIntentWithHandler(this, id, true, false, item)});
                    finish();
                });
            });
            return;
        } else {
            startActivity(home);
        }
        finish();
    }
}
