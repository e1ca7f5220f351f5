/*
 * Immutable holder of four int channels (alpha, red, green, blue) with value-based equality,
 * hashing and a readable string form.
 */
package app.card;

/**
 * ARGB color.
 */
public final class ArgbColor {

    private final int alpha;
    private final int red;
    private final int green;
    private final int blue;

    /**
     * Stores each channel exactly as given, with no clamping or range check, so values outside 0
     * to 255 are kept unchanged.
     */
    public ArgbColor(int alpha, int red, int green, int blue) {
        this.alpha = alpha;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public final int getAlpha() {
        return this.alpha;
    }

    public final int getBlue() {
        return this.blue;
    }

    public final int getGreen() {
        return this.green;
    }

    public final int getRed() {
        return this.red;
    }

    @Override
    public boolean equals(Object other) {
        if (this  == other) {
            return true;
        }
        if (!(other instanceof ArgbColor)) {
            return false;
        }

        ArgbColor o = (ArgbColor) other;
        if (this.alpha != o.alpha) {
            return false;
        }
        if (this.red != o.red) {
            return false;
        }
        if (this.green != o.green) {
            return false;
        }
        if (this.blue != o.blue) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = Integer.hashCode(this.alpha);
        result = result * 31 + Integer.hashCode(this.red);
        result = result * 31 + Integer.hashCode(this.green);
        result = result * 31 + Integer.hashCode(this.blue);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ARGBColor");
        sb.append('(');
        sb.append("alpha=");
        sb.append(this.alpha);
        sb.append(", ");
        sb.append("red=");
        sb.append(this.red);
        sb.append(", ");
        sb.append("green=");
        sb.append(this.green);
        sb.append(", ");
        sb.append("blue=");
        sb.append(this.blue);
        sb.append(')');
        return sb.toString();
    }

}
