package app.model;

/**
 * A row of the missionCoupon table: a coupon offered at one stage of a mission.
 */
public class Session {
    public Long _id;
    public Long stampSerialId;
    public Integer stageId;
    public Integer couponId;
    public String name;
    public String message1;
    public String noticeMessage;
    public Long availableStartDate;
    public Long availableEndDate;
    public Integer availableCount;
    public String label;
    public String labelImageUrl;
    public String imageKey;
    public int imageWidth;
    public int imageHeight;
}
