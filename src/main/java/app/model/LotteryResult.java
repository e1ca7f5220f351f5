/*
 * A mutable record of one draw result whose boxed fields start as null, while winnerCount and
 * ticketCount are primitive ints that start at 0.
 */
package app.model;

public class LotteryResult {
    public Long id;
    public Long drawId;
    public Integer type;
    public Integer status;
    public String title;
    /**
     * The drawn numbers are kept together in one String.
     */
    public String numbers;
    public String description;
    public Long drawTime;
    public Long createTime;
    public Integer prizeLevel;
    public String prizeName;
    public String imageUrl;
    public String remark;
    public int winnerCount;
    public int ticketCount;
}
