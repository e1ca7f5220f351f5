package jp.co.dorsario.gcm.terminalpush;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Payload for a coupon-used push, mirroring PushCoupon but carrying usedDate instead of
 * availability dates. UsedCouponHandler shows name as the body and needs shopCardSerialId to be
 * non-null.
 */
@Keep
public class PushUsedCoupon extends PushMessageFromTerminal implements Serializable {
    @Keep
    public Long couponId;
    @Keep
    public Long couponSerialId;
    @Keep
    public Long shopCardSerialId;
    @Keep
    public Long couponGetType;
    @Keep
    public Long showTermMinutes;
    @Keep
    public String usedDate;
    @Keep
    public Long issueCountQuantityTotal;
    @Keep
    public Long availableCount;
    @Keep
    public Long couponGetSubType;
    @Keep
    public Long usedPoint;
    @Keep
    public Long stampType;
    @Keep
    public String name;
}
