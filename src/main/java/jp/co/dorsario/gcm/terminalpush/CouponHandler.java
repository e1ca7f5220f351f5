/*
 * Coupon-issued pushes are routed through PushHandlerManager with a fixed title and subtext and
 * the coupon name as body.
 */
package jp.co.dorsario.gcm.terminalpush;

import android.content.Context;

public class CouponHandler {

	public static void handleCoupon(Context c, PushCoupon data) {
		if(data == null) return;
		PushHandlerManager.getInstance().handleGcmPush(c,data, "クーポンが発行されました", data.name, "クーポンが発行されました", data.shopCardSerialId);
	}
}
