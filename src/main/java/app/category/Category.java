package app.category;

/** A shop category: its id, name, colour and its two icons (outline and filled). */
public class Category {
    public final int id;
    public final String name;
    public final int color;
    public final int iconRes;
    public final int iconFillRes;

    public Category(int id, String name, int color, int iconRes, int iconFillRes) {
        this.id = id;
        this.name = name;
        this.color = color;
        this.iconRes = iconRes;
        this.iconFillRes = iconFillRes;
    }
}
