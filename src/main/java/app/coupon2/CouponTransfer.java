package app.coupon2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.api.ApiClient;
import app.core.AppComponent;

import jp.lanlebex.card.sdk.data.CardSerialId;
import jp.lanlebex.card.sdk.data.CouponId;
import jp.lanlebex.jiriri.ZErr;

/**
 * After a coupon was handed to a peer by sound, asks the card server to settle the prepared
 * coupon; the listener gets the outcome on the main thread (null when settled).
 */
public class CouponTransfer {

    public interface Listener {
        void onCheckResult(ZErr zErr);
    }

    private final Context context;

    public CouponTransfer(Context context) {
        this.context = context.getApplicationContext();
    }

    public void start(CardSerialId cardSerialId, CouponId couponId, Listener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        CommHub.handler.post(() -> {
            ApiClient.RequestResult result = AppComponent.getInstance().getApiClient().requestFixCoupon(couponId);
            main.post(() -> listener.onCheckResult(ZErr.fromException(result.error)));
        });
    }
}
