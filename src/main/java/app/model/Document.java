package app.model;

/**
 * Plain data holder. Every field is a reference type and starts null.
 */
public class Document {
    public Long id;
    public Integer type;
    public Integer category;
    public Integer color;
    public Long ownerId;
    public Integer frequency;
    public Long createTime;
    public Long updateTime;
    public Long publishTime;
    public Long expireTime;
    public String shortTitle;
    public String title;
    public String fullTitle;
    public String subtitle;
    public Integer sortOrder;
    public String author;
    public String source;
    public String summary;
    public String content;
    public String coverUrl;
    public String iconUrl;
    public String linkUrl;
    public String tags;
    /**
     * latitude and longitude are boxed Doubles, so an unset position reads as null rather than
     * 0.0.
     */
    public Double latitude;
    public Double longitude;
    public String address;
    public String city;
    public Long cityId;
    public String province;
    public Integer provinceCode;
    public Long schoolId;
    public String schoolName;
    public String className;
    public Integer grade;
    public String subject;
    public String teacherName;
    public String keywords;
    public Integer viewCount;
    public String language;
    public Integer likeCount;
    public Integer commentCount;
    public Integer shareCount;
    public Long fileSize;
    public Integer pageCount;
    public String fileUrl;
    public Integer width;
    public Integer height;
    public Integer duration;
    public Long groupId;
    public Long universityId;
    /**
     * modifiedTime and viewTime are Integer, while the other time fields are Long. creationTime
     * and viewAge are Strings.
     */
    public Integer modifiedTime;
    public Integer viewTime;
    public Integer modifiedAge;
    public String viewAge;
    public String creationTime;
    public String creationAge;
    public String defaultSort;
    public String editorToken;
    public String contributionOptions;
    public String deletionPermission;
    public String position;
    public String classLevel;
    public String classType;
    public Integer status;
    public Integer isbn;
    public Integer productionCount;
    public Integer frequencyCount;
    public Integer mainPage;
    public Integer featured;
    public Integer chapter;
    public Long startTime;
    public Long endTime;
    public Long logoId;
    public Long appIconId;
    public Integer settings;
    public Integer legacy;
    public String coordinate;
    public String oldCoordinate;
    public String listData;
    public String triggerCondition;
    public String appearance;
    public String visibility;
    public Integer shortNameType;
    public Integer nameType;
    public Integer fullNameType;
    public String signature;
}
