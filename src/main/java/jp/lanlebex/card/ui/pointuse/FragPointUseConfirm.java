package jp.lanlebex.card.ui.pointuse;

/**
 * The point-use confirmation screen. Only the point data it checks is here.
 */
public class FragPointUseConfirm {

    /**
     * The points held and the least and most points one use may take.
     */
    public static class PointUseInfo {
        public int stampSum;
        public int usePointMin;
        public int usePointMax;
    }
}
