package app.api;

/**
 * The key a coupon is handed over with by sound (see ShopCardColors).
 */
public class CouponColors {

    public static String createFromAuthKey(long couponSerialId, long shopCardSerialId, long sstUserId, String token) {
        return ShopCardColors.sha256Hex(couponSerialId + ":" + shopCardSerialId + ":" + sstUserId + ":" + token);
    }
}
