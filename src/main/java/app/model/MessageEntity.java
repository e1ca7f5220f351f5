/*
 * Holds one message row as plain public fields with no logic; the code that stores and shows
 * messages fills and reads them directly.
 */
package app.model;

/**
 * A row of the message table. Boxed fields stay null until assigned and are stored as NULL.
 */
public class MessageEntity {
    public Long id;
    public Long messageId;
    public Long messageSerialId;
    public Integer messageType;
    public String messageTitle;
    public String message;
    public String visualContentsUrl;
    public String attachedUrl;
    public String attachedUrlLabel;
    public String actionType;
    public String actionLabel;
    public String actionValue;
    public Long couponSerialId;
    public Integer alreadyReadFlag;
    public Integer alreadyReadFlagSent;
    public Long modifyDate;
    public Long updated;
    public Long campaignStartDate;
    public Long campaignEndDate;
    public String campaignTitle;
    public Integer useGroupFlag;
    public String groupLabel;
    /**
     * lotteryId and surveyId are primitives, so they read 0, not null, until set.
     */
    public long lotteryId;
    public int surveyId;
    public Integer cardId;
    public Long cardSerialId;
    public Long parentShopId;
}
