package jp.co.dorsario.gcm.terminalpush;

import android.content.Context;

/**
 * Coupon-used pushes are routed through PushHandlerManager, with the coupon name as body and fixed
 * title and subtext.
 */
public class UsedCouponHandler {

	public static void handleUsedCoupon(Context c, PushUsedCoupon data) {
		if(data == null) return;
		PushHandlerManager.getInstance().handleGcmPush(c,data, "クーポンを利用しました", data.name, "クーポンを利用しました", data.shopCardSerialId);
	}
}
