package app.model;

/**
 * Plain data holder. Boxed fields start null, description, caption and summary start empty, and
 * primitive fields start at 0.
 */
public class ProfileSettings {
    public Integer brightness;
    public Integer contrast;
    public Integer volume;
    public String language;
    public Long pollInterval;
    public Long timeout;
    public Integer fontSize;
    public Integer lineSpacing;
    public Integer tabWidth;
    public Long retentionDays;
    public Long maxSize;
    public Long minSize;
    public Integer wrapMode;
    public Integer zoom;
    public Long lastOpened;
    public String backupPath;
    public Integer historyLimit;
    public Long syncInterval;
    public String themeName;
    public Long startDelay;
    public Long endDelay;
    public Integer priority;
    public Long expiry;
    public Long lastChecked;
    public String notes;
    public Integer mode;
    public String hint;
    public String tag;
    public Integer gain;
    public int gainStep;
    public Integer delay;
    public int delayStep;
    public Long cacheTtl;
    public int cacheLevel;
    public Integer radius;
    public String shape;
    public Integer scale;
    public String skin;
    public Long anchor;
    public long anchorOffset;
    public String icon;
    public String iconPath;
    public Long ticks;
    public String prefix;
    public Integer columns;
    public String suffix;
    public Integer rows;
    public Integer sides;
    public Long stride;
    public Long bias;
    public Long weightOffset;
    public Long margin;
    public Long padding;
    public Integer layer;
    public Integer depth;
    public Integer angle;
    public String label;
    public String description = "";
    public Long baseline;
    public Long duration;
    /**
     * This chained assignment also sets baseline to 0L, so baseline starts at 0 instead of null.
     */
    public Long origin = baseline = 0L;
    public String caption = "";
    public String summary = "";
}
