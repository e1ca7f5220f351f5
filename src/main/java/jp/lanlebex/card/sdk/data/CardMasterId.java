package jp.lanlebex.card.sdk.data;

import android.os.Parcel;

/**
 * A card known only by its type and master id (shop card id); it has no serial id (-1).
 */
public class CardMasterId extends CardId {

    private static final long serialVersionUID = 1L;

    CardMasterId(int type, int shopId) {
        super(type, shopId, -1);
    }

    public static final Creator<CardMasterId> CREATOR = new Creator<CardMasterId>() {
        @Override
        public CardMasterId createFromParcel(Parcel in) {
            int type = in.readInt();
            in.readLong();
            return new CardMasterId(type, in.readInt());
        }

        @Override
        public CardMasterId[] newArray(int size) {
            return new CardMasterId[size];
        }
    };
}
