/*
 * Immutable key that pairs a card, identified by id and shop card serial, with a coupon,
 * identified by id and serial, and compares by value so it can be used in sets and as a map key.
 */
package app.card;

public final class CardIdAndCouponId {

    private final int cardId;
    private final long shopCardSerialId;
    private final int couponId;
    private final long couponSerialId;

    /**
     * The serialId argument is stored as shopCardSerialId; all four values are kept as given.
     */
    public CardIdAndCouponId(int cardId, long serialId, int couponId, long couponSerialId) {
        this.cardId = cardId;
        this.shopCardSerialId = serialId;
        this.couponId = couponId;
        this.couponSerialId = couponSerialId;
    }

    /**
     * カード ID。
     *
     * @return カードID
     */
    public final int getCardId() {
        return this.cardId;
    }

    /**
     * クーポン ID。
     *
     * @return クーポン ID
     */
    public final int getCouponId() {
        return this.couponId;
    }

    public final long getCouponSerialId() {
        return this.couponSerialId;
    }

    public final long getShopCardSerialId() {
        return this.shopCardSerialId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CardIdAndCouponId)) {
            return false;
        }

        CardIdAndCouponId o = (CardIdAndCouponId) other;
        if (this.cardId != o.cardId) {
            return false;
        }
        if (this.shopCardSerialId != o.shopCardSerialId) {
            return false;
        }
        if (this.couponId != o.couponId) {
            return false;
        }
        if (this.couponSerialId != o.couponSerialId) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = Integer.hashCode(this.cardId);
        result = result * 31 + Long.hashCode(this.shopCardSerialId);
        result = result * 31 + Integer.hashCode(this.couponId);
        result = result * 31 + Long.hashCode(this.couponSerialId);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CardIdAndCouponId");
        sb.append('(');
        sb.append("cardId=");
        sb.append(this.cardId);
        sb.append(", ");
        sb.append("shopCardSerialId=");
        sb.append(this.shopCardSerialId);
        sb.append(", ");
        sb.append("couponId=");
        sb.append(this.couponId);
        sb.append(", ");
        sb.append("couponSerialId=");
        sb.append(this.couponSerialId);
        sb.append(')');
        return sb.toString();
    }

}
