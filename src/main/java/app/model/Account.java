/*
 * A plain mutable data holder with public fields and no behaviour: account-style fields come
 * first, followed by a block of mission-table columns. Every field has a boxed or reference type,
 * so each one stays null until it is set.
 */
package app.model;

public class Account {
    public String note;
    public Long id;
    public Long userId;
    public Integer type;
    public String name;
    public String nickname;
    public String avatar;
    public Long createTime;
    public Long updateTime;
    public Long balance;
    public Long frozenBalance;
    public String currency;
    public Integer status;
    public Integer level;
    public Integer vipLevel;
    public String phone;
    public String email;
    public String address;
    public Long lastLoginTime;
    public Long registerTime;
    public Long expireTime;
    /**
     * Unlike prevScore further down, this score is not part of the mission column block.
     */
    public Integer score;
    public String token;
    public Integer role;
    public String region;
    public String language;
    public String extra;

    // Columns of the mission table.
    public Long _id;
    public Long stampSerialId;
    public Integer hasCurrentMission;
    public String missionTitle;
    public String missionDescription;
    public String missionImageUrl;
    /**
     * Each mission and result window is stored as a start/end pair of Long values, and nothing
     * here checks that the start comes before the end.
     */
    public Long missionStartDate;
    public Long missionEndDate;
    public Long resultStartDate;
    public Long resultEndDate;
    public String missionType;
    public Integer stageId;
    public Integer hasPrevMission;
    /**
     * The prev-prefixed fields repeat the current mission's title, description, image URL, date
     * pairs and type, so one row can hold both missions side by side.
     */
    public String prevMissionTitle;
    public String prevMissionDescription;
    public String prevMissionImageUrl;
    public Long prevMissionStartDate;
    public Long prevMissionEndDate;
    public Long prevResultStartDate;
    public Long prevResultEndDate;
    public String prevMissionType;
    public Integer prevScore;
    public String prevStageTitle;
    public String prevStageImageUrl;
    public String prevStageDescription;
    /**
     * The coupon ids are held in a single String rather than a collection.
     */
    public String prevMissionCouponIds;
}
