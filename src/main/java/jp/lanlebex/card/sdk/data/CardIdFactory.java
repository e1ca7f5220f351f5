package jp.lanlebex.card.sdk.data;

/**
 * Makes the card ids. A master id left out is -1 (unknown, looked up by serial id later); a serial
 * id left out is -1 (a card with no shop card).
 */
public final class CardIdFactory {

    private CardIdFactory() {
    }

    public static CardId create(int type, int shopId, long serialId) {
        return new CardId(type, shopId, serialId);
    }

    /** A card whose master id is not known yet. */
    public static CardId create(int type, long serialId) {
        return new CardId(type, -1, serialId);
    }

    public static CardSerialId createSerialId(int type, long serialId) {
        return new CardSerialId(type, serialId);
    }

    public static CardMasterId createMasterId(int type, int shopId) {
        return new CardMasterId(type, shopId);
    }

    /** The type in the high 32 bits, the master id in the low 32 bits. */
    public static long createUniqueMasterId(int type, int shopId) {
        return ((long) type << 32) | (shopId & 0xffffffffL);
    }
}
