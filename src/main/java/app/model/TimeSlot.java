/*
 * A serializable schedule slot of primitive ints and a long timestamp, which all start at 0.
 */
package app.model;

import java.io.Serializable;

public class TimeSlot implements Serializable {
    public long timestamp;
    public int repeatCount;
    public int durationMinutes;
    public int startHour;
}
