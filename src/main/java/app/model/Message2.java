/*
 * A mutable holder that mixes setting-like fields with shopImage table columns; each field is
 * boxed or a String and starts as null.
 */
package app.model;

public class Message2 {
    public Long id;
    /**
     * The time is held as a String, unlike the Long timestamps used in the other model classes.
     */
    public String time;
    public String type;
    public String color;
    public Integer priority;
    public Integer value;
    public Long targetId;
    public Integer enabled;
    public Long threshold;

    // Columns of the shopImage table.
    public String url;
    public String thumbnailUrl;
    public String memo;
    /**
     * The image order is a nullable Integer, so rows with no order set read as null.
     */
    public Integer imageOrder;
    public Integer cardId;
    public Long shopCardSerialId;
    public Integer cardType;
    public Long parentShopId;
}
