package app.model;

/**
 * Plain data holder. Boxed fields start null until set, while name and remark start as empty
 * strings.
 */
public class ProfileRecord {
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
    public Integer maxRetries;

    public Integer pageSize;
    public Integer pageIndex;

    public String region;
    public Integer flags;
    public Integer height;
    /**
     * weightKg, attempts and depth are primitives. They default to 0 and can never be null, unlike
     * the boxed fields around them.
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
}
