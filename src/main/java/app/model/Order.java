/*
 * A serializable, mutable order record made of many public boxed fields, followed by a block of
 * stamp-table columns. Its only behaviour is a pair of static helpers that sort a state code into
 * one of two groups using four private constants. Because the helpers take an int, a caller
 * passing the Integer state field unboxes it first.
 */
package app.model;

import java.io.Serializable;

public class Order implements Serializable {

    public Long id;

    public Long timestamp;

    public Integer category;

    public Integer quantity;

    public String generatedTime;

    public Integer hidden;

    public String action;

    public String location;

    public String response;

    public Integer paid;

    public Integer gap;

    public String reply;

    public String addition;

    public Long index;

    public String credentials;

    public Integer amount;

    public Long totalAmount;

    public Integer bubbleCount;

    public Integer level;

    public Integer rangeStart;

    public Integer rangeNumber;

    public Integer rangeCount;

    public Long balance;

    public Integer money;

    public Long successCount;

    public Integer mode;

    public String receipt;

    public String receiver;

    public Long successTotal;

    public String duration;

    public String signal;

    public Long startTime;

    public Integer price;

    public Integer range;

    /**
     * This field is an Integer, so passing it to isPendingState or isActiveState while it is null
     * throws NullPointerException during unboxing.
     */
    public Integer state;

    public Integer checkpoint;

    public String url;

    public String title;

    public String description;

    public String remark;

    /**
     * The four codes form two pairs: 1 and 2 count as pending, and 3 and 4 count as active.
     */
    private static final int STATUS_PENDING_OPEN = 1;
    private static final int STATUS_PENDING_CLOSE = 2;
    private static final int STATUS_ACTIVE_OPEN = 3;
    private static final int STATUS_ACTIVE_CLOSE = 4;

    /**
     * Returns true only for 1 or 2. For example, 3 gives false here but true from isActiveState,
     * while 0 or 5 give false from both helpers.
     */
    public static boolean isPendingState(int state) {
        return state == STATUS_PENDING_OPEN || state == STATUS_PENDING_CLOSE;
    }

    /**
     * Returns true only for 3 or 4; no code matches both this helper and isPendingState.
     */
    public static boolean isActiveState(int state) {
        return state == STATUS_ACTIVE_OPEN || state == STATUS_ACTIVE_CLOSE;
    }

    // Columns of the stamp table.
    public Long stampSerialId;
    public Integer stampFormatId;
    public Integer serviceProviderId;
    public Integer stampType;
    public String ptsLoginUrl;
    public String ptsPointUrl;
    public String ptsTouchUrl;
    public Integer stampColumns;
    public Integer stampRows;
    public String stampOnPicUrl;
    public String stampOffPicUrl;
    public Long stampModifyDate;
    public String rankString1;
    public String rankString2;
    public String rankImageUrl1;
    /**
     * The rank stamp count is a String, not a number, so any arithmetic on it requires parsing
     * first.
     */
    public String rankStampCount;
    public Integer rankPlatinum;
    public Long stampPicModifyDate;
    public Integer stampCardCount;
    public Integer stampSum;
    public Integer stampSumTotal;
    public Integer issueCount;
    public Integer lastIssuedStampCount;
    public Long lastIssuedDate;
    /**
     * The expiry is described by three fields, a division code, a fixed date and a term, and the
     * class does not say which one applies.
     */
    public Integer stampExpireDiv;
    public Long stampExpireDate;
    public Integer stampExpireTerm;
    public String groupLabel;
    public String groupImageUrl;
    public Long modifyDate;
    public String stampUserId;
    public String stampUserBarcodeUrl;
    public Long lastExpiredDate;
    public Integer lastExpiredStamp;
    public Integer availableUsePoint;
    public Integer usePointMin;
    public Integer usePointMax;
    public String termsOfServiceUrl;
}
