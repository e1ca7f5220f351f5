/*
 * A serializable range description with primitive bounds, step, precision and scale, plus format
 * and unit strings.
 */
package app.model;

import java.io.Serializable;

public class ValueRange implements Serializable {
    public int min;
    public int max;
    public int step;
    public int precision;
    public String format;
    public String unit;
    public int scale;
}
