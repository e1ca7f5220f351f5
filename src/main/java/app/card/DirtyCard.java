/*
 * Serializable snapshot of one card's settings, three on/off flags each paired with an int unsent
 * value, compared and hashed over all nine fields.
 */
package app.card;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so Java serialization derives one from the class shape, and
 * changing the fields changes it.
 */
public final class DirtyCard implements Serializable {

    /**
     * cardType, cardId and shopCardSerialId together identify the card that the flags below belong
     * to.
     */
    private final int cardType;
    private final int cardId;
    private final long shopCardSerialId;
    /**
     * Each boolean flag has a matching int NotSent field; the two are stored independently and are
     * never derived from each other.
     */
    private final boolean bookmarkFlag;
    private final int bookmarkFlagNotSent;
    private final boolean pushNotify;
    private final int pushNotifyNotSent;
    private final boolean locationNotify;
    private final int locationNotifyNotSent;

    /**
     * Stores every argument as given; the unsent values may be any int, and nothing ties them to
     * their flags.
     */
    public DirtyCard(
        int cardType,
        int cardId,
        long shopCardSerialId,
        boolean bookmarkFlag,
        int bookmarkFlagNotSent,
        boolean pushNotify,
        int pushNotifyNotSent,
        boolean locationNotify,
        int locationNotifyNotSent) {
        this.cardType = cardType;
        this.cardId = cardId;
        this.shopCardSerialId = shopCardSerialId;
        this.bookmarkFlag = bookmarkFlag;
        this.bookmarkFlagNotSent = bookmarkFlagNotSent;
        this.pushNotify = pushNotify;
        this.pushNotifyNotSent = pushNotifyNotSent;
        this.locationNotify = locationNotify;
        this.locationNotifyNotSent = locationNotifyNotSent;
    }

    /**
     * Get the bookmarked state.
     * @return true if bookmarked
     */
    public final boolean isBookmarkFlag() {
        return this.bookmarkFlag;
    }

    /**
     * Get bookmarked flag left unsent.
     */
    public final int getBookmarkFlagNotSent() {
        return this.bookmarkFlagNotSent;
    }

    /**
     * Get the card ID.
     */
    public final int getCardId() {
        return this.cardId;
    }

    /**
     * Get the card type.
     */
    public final int getCardType() {
        return this.cardType;
    }

    /**
     * Get the value of the location notification flag.
     */
    public final boolean isLocationNotify() {
        return this.locationNotify;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DirtyCard)) {
            return false;
        }

        DirtyCard o = (DirtyCard) other;
        if (this.cardType != o.cardType) {
            return false;
        }
        if (this.cardId != o.cardId) {
            return false;
        }
        if (this.shopCardSerialId != o.shopCardSerialId) {
            return false;
        }
        if (this.bookmarkFlag != o.bookmarkFlag) {
            return false;
        }
        if (this.bookmarkFlagNotSent != o.bookmarkFlagNotSent) {
            return false;
        }
        if (this.pushNotify != o.pushNotify) {
            return false;
        }
        if (this.pushNotifyNotSent != o.pushNotifyNotSent) {
            return false;
        }
        if (this.locationNotify != o.locationNotify) {
            return false;
        }
        if (this.locationNotifyNotSent != o.locationNotifyNotSent) {
            return false;
        }

        return true;
    }

    /**
     * Get the unsent value of the location notification flag.
     */
    public final int getLocationNotifyNotSent() {
        return this.locationNotifyNotSent;
    }

    /**
     * Get the value of the push notification on/off switch.
     */
    public final boolean isPushNotify() {
        return this.pushNotify;
    }

    /**
     * Get the unsent value of the push notification flag.
     */
    public final int getPushNotifyNotSent() {
        return this.pushNotifyNotSent;
    }

    @Override
    public int hashCode() {
        int result = Integer.hashCode(this.cardType);
        result = result * 31 + Integer.hashCode(this.cardId);
        result = result * 31 + Long.hashCode(this.shopCardSerialId);
        result = result * 31 + Boolean.hashCode(this.bookmarkFlag);
        result = result * 31 + Integer.hashCode(this.bookmarkFlagNotSent);
        result = result * 31 + Boolean.hashCode(this.pushNotify);
        result = result * 31 + Integer.hashCode(this.pushNotifyNotSent);
        result = result * 31 + Boolean.hashCode(this.locationNotify);
        result = result * 31 + Integer.hashCode(this.locationNotifyNotSent);
        return result;
    }

    /**
     * Get the serial ID of the shop card.
     * @return serial ID
     */
    public final long getShopCardSerialId() {
        return this.shopCardSerialId;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("DirtyCard");
        sb.append('(');
        sb.append("cardType=");
        sb.append(this.cardType);
        sb.append(", ");
        sb.append("cardId=");
        sb.append(this.cardId);
        sb.append(", ");
        sb.append("shopCardSerialId=");
        sb.append(this.shopCardSerialId);
        sb.append(", ");
        sb.append("bookmarkFlag=");
        sb.append(this.bookmarkFlag);
        sb.append(", ");
        sb.append("bookmarkFlagNotSent=");
        sb.append(this.bookmarkFlagNotSent);
        sb.append(", ");
        sb.append("pushNotify=");
        sb.append(this.pushNotify);
        sb.append(", ");
        sb.append("pushNotifyNotSent=");
        sb.append(this.pushNotifyNotSent);
        sb.append(", ");
        sb.append("locationNotify=");
        sb.append(this.locationNotify);
        sb.append(", ");
        sb.append("locationNotifyNotSent=");
        sb.append(this.locationNotifyNotSent);
        sb.append(')');
        return sb.toString();
    }

}
