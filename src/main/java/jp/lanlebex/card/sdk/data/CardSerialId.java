package jp.lanlebex.card.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A card known by its type and shop card serial id. The serial id is -1 for a card that has no
 * shop card (a card known only by its master id).
 */
public class CardSerialId implements Serializable, Parcelable {

    private static final long serialVersionUID = 1L;

    private final int type;
    private final long serialId;

    CardSerialId(int type, long serialId) {
        this.type = type;
        this.serialId = serialId;
    }

    public int getType() {
        return type;
    }

    public long getSerialId() {
        return serialId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        CardSerialId other = (CardSerialId) o;
        return type == other.type && serialId == other.serialId;
    }

    @Override
    public int hashCode() {
        return type * 31 + Long.hashCode(serialId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeLong(serialId);
    }

    public static final Creator<CardSerialId> CREATOR = new Creator<CardSerialId>() {
        @Override
        public CardSerialId createFromParcel(Parcel in) {
            return new CardSerialId(in.readInt(), in.readLong());
        }

        @Override
        public CardSerialId[] newArray(int size) {
            return new CardSerialId[size];
        }
    };
}
