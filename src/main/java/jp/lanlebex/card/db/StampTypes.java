package jp.lanlebex.card.db;

/**
 * The stamp types the stamp table's stampType holds; type 2 is a point card (its stamps count as
 * points), as the stamp and point screens read it.
 */
public final class StampTypes {

    private StampTypes() {
    }

    public static boolean isPointType(int stampType) {
        return stampType == 2;
    }
}
