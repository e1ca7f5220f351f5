package app.adapters;

/** Color conversion for binding expressions. */
public class ColorConverters {

    public static int toColor(int color) {
        return color;
    }
}
