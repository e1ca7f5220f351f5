/*
 * A mutable holder of counters and state values, plus a few shopCoupon columns; every field is
 * boxed, so unset values read as null.
 */
package app.model;

public class Counter {
    public Long forecast;
    
    public Long controlNumber;
    
    public Long winnerCount;
    
    public Integer designState;

    public Long dailyDrawCount;

    // Columns of the shopCoupon table.
    public Long shopCardSerialId;
    public Long updated;
    public Long id;
    public Integer couponId;
    public Long couponSerialId;
}
