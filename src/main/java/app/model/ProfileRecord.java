/*
 * A mutable record of public fields that mixes general profile and session values with a large
 * block of coupon-table columns. Most fields are boxed and start as null; name and remark start as
 * empty strings, and the primitive int fields start at 0, so "not set" cannot be told apart from a
 * real 0 for those.
 */
package app.model;

public class ProfileRecord {
    /**
     * Along with remark, this is the only String that starts non-null, so code reading either
     * field can skip a null check.
     */
    public String name = "";
    public Integer age;
    public String email;
    public String phone;
    public String avatarUrl;
    public String remark = "";

    public Long createdAt;
    public Long updatedAt;
    public Long lastLoginAt;
    public Integer loginCount;

    public Long accountId;
    public Long userId;
    public String sessionToken;
    public Long expiresAt;
    public Integer level;
    public Integer score;
    public Integer rank;
    public Integer points;
    public Integer coins;

    public Integer status;
    public Long startTime;
    public Long endTime;
    public Long lastSyncTime;
    public Integer retryCount;
    /**
     * The retry count and its maximum are separate nullable fields, and nothing here compares
     * them.
     */
    public Integer maxRetries;

    public Integer pageSize;
    public Integer pageIndex;

    public String region;
    public Integer flags;
    public Integer height;
    /**
     * weightKg, attempts and depth are primitive ints and read as 0 when unset, unlike their boxed
     * neighbours.
     */
    public int weightKg;
    public Long gameId;
    public int attempts;
    public Integer width;
    public int depth;

    public Long modifiedAt;
    public String theme;
    public Integer version;
    public String locale;
    public Integer tier;
    public Long quota;
    public Integer weight;
    public Integer sortOrder;
    public Integer count;
    public Integer limit;
    public Long deadline;
    public Integer page;
    public Integer total;

    public Long accountNumber;
    public Long memberNo;
    public String contactEmail;
    public Integer experience;

    public String nickname;
    public Long balance;
    public Long credit;
    public Long debt;
    public String memo;
    public Long reward;
    public Long bonus;
    public Long cost;

    public Integer mode;
    public Long size;
    public Long offset;
    public Long seed;
    public String title;
    public String subtitle;

    // Columns of the coupon table.
    public Long id;
    /**
     * Each coupon has an Integer couponId and a Long couponSerialId, and shop cards follow the
     * same pattern with shopCardId and shopCardSerialId.
     */
    public Integer couponId;
    public Long couponSerialId;
    public Integer shopCardId;
    public Long shopCardSerialId;
    public Integer shopCardIdForOldCoupon;
    public Integer serviceProviderId;
    public Integer availableMultiShop;
    public Integer format;
    public Integer couponGetType;
    public Integer couponGetSubType;
    /**
     * The issue, availability and per-user availability windows are each a start/end pair of Long
     * values.
     */
    public Long issueStartDate;
    public Long issueEndDate;
    public Long availableStartDate;
    public Long availableEndDate;
    public Integer couponAvailableTerm;
    public Long createDate;
    public Long modifyDate;
    public Long userCouponCreateDate;
    public Long userCouponModifyDate;
    public String nameSearch;
    public String nameFurigana;
    /**
     * Each image URL is paired with its own update-date field.
     */
    public String imageUrl1;
    public Long imageUrl1UpdateDate;
    public String imageUrl2;
    public Long imageUrl2UpdateDate;
    public String message1;
    public String message2;
    public String noticeMessage;
    public Integer transferType;
    public Long userAvailableStartDate;
    public Long userAvailableEndDate;
    public Long showTermDate;
    public Integer showTermMinutes;
    public Long lastUsedDate;
    public Integer availableCount;
    public Integer transferCount;
    public Integer fixed;
    public Integer available;
    /**
     * The read and bookmark flags each have a NotSent twin, so the local value and whether it
     * still needs sending are stored separately.
     */
    public Integer alreadyReadFlag;
    public Integer alreadyReadFlagNotSent;
    /**
     * The issue and usage totals are Long, while availableCount and transferCount are Integer.
     */
    public Long issueCountInitial;
    public Long issueCountQuantityTotal;
    public Long usingCountQuantityTotal;
    public Integer bookmarkFlag;
    public Integer bookmarkFlagNotSent;
    public Integer couponIssueStampCount;
    public Integer introduceThreshold;
    public String introduceCouponType;
    public Integer useGroupFlag;
    public String groupLabel;
    public String imageKey;
    /**
     * imageWidth, imageHeight and remainingTransferCount are primitive ints that default to 0
     * rather than null.
     */
    public int imageWidth;
    public int imageHeight;
    public int remainingTransferCount;
    public String webCouponUrl;
    public String webCouponCode;
    public Long updated;
    public Integer issued;
    public Integer terminalId;
    public Long usedDate;
    public Integer stampType;
    /**
     * The history date and type sit alongside the coupon columns in the same record.
     */
    public Long historyDate;
    public String historyType;
    public Long parentShopId;
}
