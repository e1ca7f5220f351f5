package app.model;

/**
 * A row of the lottery table: one lottery of a card, its period and draw counts.
 */
public class Lottery {
    public int stampFormatId;
    public int cardId;
    public int lotteryId;
    public boolean drawable;
    public String useLimitType;
    public long endDate;
    public long nextDrawableDate;
    public int lotteryCount;
    public int rewardLotteryCount;
    public int lotteryAvailableCount;
    public int rewardLotteryAvailableCount;
    public int bonusLotteryCount;
    public long startDate;
}
