package jp.lanlebex.card.sdk.data;

import android.os.Parcel;

/**
 * A card: its type, its master id (the shop card id, -1 while unknown) and its shop card serial
 * id (-1 for a card that has none). Used as Serializable and as Parcelable.
 */
public class CardId extends CardSerialId {

    private static final long serialVersionUID = 1L;

    private final int shopId;

    CardId(int type, int shopId, long serialId) {
        super(type, serialId);
        this.shopId = shopId;
    }

    public int getShopId() {
        return shopId;
    }

    /** The card (master) id. */
    public int getCardId() {
        return shopId;
    }

    public long getShopCardSerialId() {
        return getSerialId();
    }

    /** The card type; the calendar stores a card as this and {@link #getLongPart()}. */
    public int getIntPart() {
        return getType();
    }

    /** The shop card serial id. */
    public long getLongPart() {
        return getSerialId();
    }

    /** The master id made unique across card types; see {@link CardIdFactory#createUniqueMasterId}. */
    public long getUniqueMasterId() {
        return CardIdFactory.createUniqueMasterId(getType(), shopId);
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && shopId == ((CardId) o).shopId;
    }

    @Override
    public int hashCode() {
        return super.hashCode() * 31 + shopId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(shopId);
    }

    public static final Creator<CardId> CREATOR = new Creator<CardId>() {
        @Override
        public CardId createFromParcel(Parcel in) {
            int type = in.readInt();
            long serialId = in.readLong();
            return new CardId(type, in.readInt(), serialId);
        }

        @Override
        public CardId[] newArray(int size) {
            return new CardId[size];
        }
    };
}
