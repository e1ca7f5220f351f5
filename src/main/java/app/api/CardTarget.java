/*
 * Describes what a card request is aimed at, as one of four immutable subclasses that the static
 * factories pick. The base getters all return null or false, and each subclass overrides only the
 * values it holds. Callers must therefore null-check whatever they read. Every target also carries
 * a key. It is fixed to "__coupon" or "__shopCard" for two subclasses and supplied by the caller
 * for the other two.
 */
package app.api;

import jp.lanlebex.card.sdk.data.CardSerialId;

public abstract class CardTarget {
    /**
     * Defaults for every getter; a subclass that does not override one yields null here, or false
     * for isShopCard.
     */
    public Long getPrimaryId() { return null; }
    public Integer getKind() { return null; }
    public Long getSecondaryId() { return null; }
    public String getCode() { return null; }
    public UploadSource getDesign() { return null; }
    public boolean isShopCard() { return false; }
    public String getLabel() { return null; }

    public String getKey() {
        return key;
    }

    /**
     * Set once in the constructor. For CodedTarget and LabelledTarget it is the caller's string,
     * so it can be null.
     */
    final String key;


    public static CardTarget ofCoupon(long secondaryId, long primaryId) {
        return new CouponTarget(secondaryId, primaryId);
    }
    /**
     * Only card type 0 is handled, and it becomes a ShopCardTarget. Any other type throws a
     * RuntimeException whose message includes the type, e.g. "unknown card type=2".
     */
    public static CardTarget ofShopCard(CardSerialId cardId, boolean jidou) {
        switch (cardId.getType()) {
            case 0:
                return new ShopCardTarget(cardId.getSerialId(), jidou);
        }
        throw new RuntimeException("unknown card type=" + cardId.getType());
    }
    /**
     * The database string becomes the key and the payload becomes the code returned by getCode.
     */
    public static CardTarget ofServerCard(String database, UploadSource design, String payload) {
        return new CodedTarget(database, design, payload);
    }
    /**
     * The code argument becomes the key, and the header becomes the label returned by getLabel.
     */
    public static CardTarget ofCard(String code, String header) {
        return new LabelledTarget(code, header);
    }

    /**
     * Package-private, so only subclasses in this package can extend CardTarget.
     */
    CardTarget(String key) {
        this.key = key;
    }


    public static class CouponTarget extends CardTarget {
        final Long secondaryId;
        final Long primaryId;

        /**
         * The long arguments are boxed into Long fields, so both id getters return non-null for a
         * coupon target.
         */
        CouponTarget(long secondaryId, long primaryId) {
            super("__coupon");
            this.secondaryId = secondaryId;
            this.primaryId = primaryId;
        }

        @Override
        public Long getPrimaryId() {
            return primaryId;
        }

        @Override
        public Integer getKind() {
            // Kind is 0 for both coupon and shop-card targets, so it alone does not tell them
            // apart; the key does.
            return 0;
        }

        @Override
        public Long getSecondaryId() {
            return secondaryId;
        }
    }

    public static class ShopCardTarget extends CardTarget {
        final Long primaryId;
        final boolean shopCard;

        /**
         * The jidou flag from ofShopCard lands here and is what isShopCard returns.
         */
        ShopCardTarget(long primaryId, boolean shopCard) {
            super("__shopCard");
            this.primaryId = primaryId;
            this.shopCard = shopCard;
        }

        @Override
        public Long getPrimaryId() {
            return primaryId;
        }

        @Override
        public Integer getKind() {
            return 0;
        }

        @Override
        public boolean isShopCard() {
            return shopCard;
        }
    }

    public static class CodedTarget extends CardTarget {
        final UploadSource design;
        final String code;

        CodedTarget(String key, UploadSource design, String code) {
            super(key);
            this.design = design;
            this.code = code;
        }

        @Override
        public String getCode() {
            return code;
        }

        @Override
        public UploadSource getDesign() {
            return design;
        }
    }


    public static class LabelledTarget extends CardTarget {
        final String label;

        LabelledTarget(String key, String label) {
            super(key);
            this.label = label;
        }

        @Override
        public String getLabel() {
            return label;
        }
    }
}
