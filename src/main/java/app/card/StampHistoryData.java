/*
 * Immutable record of one stamp history entry: its own serial, the shop card id, a time value, the
 * stamp serial, a type and a gained value, compared and hashed by all six fields.
 */
package app.card;

public final class StampHistoryData {

    private final long stampHistorySerialId;
    private final int shopCardId;
    /**
     * A long holding the gotAt argument as given; nothing here converts or checks it.
     */
    private final long date;
    private final long stampSerialId;
    /**
     * Has no getter, yet it still takes part in equals, hashCode and toString, so two entries
     * differing only in type are unequal.
     */
    private final int type;
    private final int value;

    /**
     * The short parameter names map to fields in order: id to stampHistorySerialId, shop to
     * shopCardId, gotAt to date, prodId to stampSerialId, gotValue to value.
     */
    public StampHistoryData(long id, int shop, long gotAt, long prodId, int type, int gotValue) {
        this.stampHistorySerialId = id;
        this.shopCardId = shop;
        this.date = gotAt;
        this.stampSerialId = prodId;
        this.type = type;
        this.value = gotValue;
    }

    public final long getDate() {
        return this.date;
    }

    public final int getShopCardId() {
        return this.shopCardId;
    }

    public final long getStampHistorySerialId() {
        return this.stampHistorySerialId;
    }

    public final long getStampSerialId() {
        return this.stampSerialId;
    }

    public final int getValue() {
        return this.value;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StampHistoryData)) {
            return false;
        }

        StampHistoryData o = (StampHistoryData) other;
        if (this.stampHistorySerialId != o.stampHistorySerialId) {
            return false;
        }
        if (this.shopCardId != o.shopCardId) {
            return false;
        }
        if (this.date != o.date) {
            return false;
        }
        if (this.stampSerialId != o.stampSerialId) {
            return false;
        }
        if (this.type != o.type) {
            return false;
        }
        if (this.value != o.value) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = Long.hashCode(this.stampHistorySerialId);
        result = result * 31 + Integer.hashCode(this.shopCardId);
        result = result * 31 + Long.hashCode(this.date);
        result = result * 31 + Long.hashCode(this.stampSerialId);
        result = result * 31 + Integer.hashCode(this.type);
        result = result * 31 + Integer.hashCode(this.value);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("StampHistoryData");
        sb.append('(');
        sb.append("stampHistorySerialId=");
        sb.append(this.stampHistorySerialId);
        sb.append(", ");
        sb.append("shopCardId=");
        sb.append(this.shopCardId);
        sb.append(", ");
        sb.append("date=");
        sb.append(this.date);
        sb.append(", ");
        sb.append("stampSerialId=");
        sb.append(this.stampSerialId);
        sb.append(", ");
        sb.append("type=");
        sb.append(this.type);
        sb.append(", ");
        sb.append("value=");
        sb.append(this.value);
        sb.append(')');
        return sb.toString();
    }

}
