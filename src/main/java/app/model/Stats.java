/*
 * A mutable holder of ids, delays and state codes, followed by stampHistory columns; every field
 * is boxed and starts as null, including the count.
 */
package app.model;

public class Stats {
    
    public Long id;
    
    public Long delaySeconds;

    public Long targetId;

    public Long typeId;

    public Integer playState;

    public Integer presaleState;

    public Integer sendState;

    public Integer status;

    public Long count;

    // Columns of the stampHistory table.
    public Long stampHistorySerialId;
    public Long stampSerialId;
    public Long shopCardSerialId;
    public Integer shopCardId;
    /**
     * The stampHistory type and value are nullable Integers, separate from the state fields above.
     */
    public Integer type;
    public Integer value;
    public Integer available;
    public Long date;
}
