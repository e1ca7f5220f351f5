package jp.lanlebex.card.alarm;

/**
 * One alarm of a schedule entry: when it rings, the entry's time (and the time the alarm was
 * counted from), what the notification says.
 */
public class AlarmEntry {

    private final long alarmId;
    private final long targetId;
    private final long targetSubId;
    private final long alarmTime;
    private final long eventTime;
    private final boolean active;

    long adjustedEventTime;
    String trigger;
    String targetStrId;
    private int eventType;
    private int subType;
    private String title;
    private String body;

    public AlarmEntry(long alarmId, long targetId, long targetSubId, long alarmTime, long eventTime, boolean active) {
        this.alarmId = alarmId;
        this.targetId = targetId;
        this.targetSubId = targetSubId;
        this.alarmTime = alarmTime;
        this.eventTime = eventTime;
        this.active = active;
        this.adjustedEventTime = eventTime;
    }

    /** The entry's type and subtype, and the notification's title (the shop) and text. */
    public void setDisplayInfo(int eventType, int subType, String shopName, String title) {
        this.eventType = eventType;
        this.subType = subType;
        this.title = shopName;
        this.body = title;
    }

    long getAlarmId() {
        return alarmId;
    }

    long getTargetId() {
        return targetId;
    }

    boolean isActive() {
        return active;
    }

    public long getAlarmTime() {
        return alarmTime;
    }

    public long getEventTime() {
        return eventTime;
    }

    public long getAdjustedEventTime() {
        return adjustedEventTime;
    }

    public String getTrigger() {
        return trigger;
    }

    public int getEventType() {
        return eventType;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }
}
