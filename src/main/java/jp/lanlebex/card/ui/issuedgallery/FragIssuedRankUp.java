package jp.lanlebex.card.ui.issuedgallery;

/**
 * The issued rank-up screen. Only the rank data it shows is here.
 */
public class FragIssuedRankUp {

    /**
     * The two rank labels and the rank image of one stamp card.
     */
    public static class RankUpInfo {
        public String rankString1;
        public String rankString2;
        public String rankImageUrl1;
    }
}
