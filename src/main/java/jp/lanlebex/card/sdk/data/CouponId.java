/*
 * Holds a coupon's master id and serial id as an immutable value, made through create and carried
 * between Android components by Parcel or Java serialization. writeToParcel writes the int and
 * then the long, and CREATOR reads them back in that same order, so the two must change together.
 */
package jp.lanlebex.card.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A coupon: its master id (the coupon id) and its coupon serial id.
 */
public class CouponId implements Serializable, Parcelable {

    private static final long serialVersionUID = 1L;

    private final int masterId;
    private final long serialId;

    private CouponId(int masterId, long serialId) {
        this.masterId = masterId;
        this.serialId = serialId;
    }

    public static CouponId create(int masterId, long serialId) {
        return new CouponId(masterId, serialId);
    }

    public int getMasterId() {
        return masterId;
    }

    public long getSerialId() {
        return serialId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CouponId)) {
            return false;
        }
        CouponId other = (CouponId) o;
        return masterId == other.masterId && serialId == other.serialId;
    }

    @Override
    public int hashCode() {
        // Both fields feed the hash, so equal ids hash alike: master id 2 and serial id 5 give
        // 2*31+5 = 67.
        return masterId * 31 + Long.hashCode(serialId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(masterId);
        dest.writeLong(serialId);
    }

    public static final Creator<CouponId> CREATOR = new Creator<CouponId>() {
        @Override
        public CouponId createFromParcel(Parcel in) {
            // Reads in writeToParcel's order: the int master id, then the long serial id.
            return new CouponId(in.readInt(), in.readLong());
        }

        @Override
        public CouponId[] newArray(int size) {
            return new CouponId[size];
        }
    };
}
