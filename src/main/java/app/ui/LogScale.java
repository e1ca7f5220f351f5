/*
 * Maps |value| to an int on a log scale: 0.01 or less gives 0, and 1 gives 10000.
 */
package app.ui;

public abstract class LogScale {
    public static int logScale(float value) {
        int ret = 0;
        float v = Math.abs(value);
        if (v < 0.01f) {
            v = 0.01f;
        }
        ret = (int)((2.0 + Math.log10(v)) * 5000.0);
        return ret;
    }
}
