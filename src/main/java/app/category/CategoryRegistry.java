/*
 * Holds a fixed table of categories, built once when the class loads, and maps a category id or a
 * type code to a background and text colour pair. The static block fills both the id lookup and
 * the ordered list before any static method can read them. Unknown ids fall back to category 800,
 * and colour lookups go through that same fallback. The shared collections are package-visible and
 * are never copied when handed out.
 */
package app.category;

import android.graphics.Color;
import android.util.SparseArray;

import java.util.ArrayList;

import jp.lanlebex.jiriri.R;

public abstract class CategoryRegistry {
    /**
     * Maps id to Category; it shares each Category object with the list below.
     */
    static SparseArray categoriesById = new SparseArray();
    /**
     * Holds the categories in registration order, 100 through 800. getCategories returns this list
     * itself, so callers see and can change the registry's own list.
     */
    static ArrayList categories = new ArrayList();

    public CategoryRegistry() {
    }

    /**
     * Adds the category to both collections. A repeated id would replace the map entry but add a
     * second list entry.
     */
    private static void register(int id, String name, int color, int icon, int iconFill) {
        Category c = new Category(id, name, color, icon, iconFill);
        categoriesById.put(id, c);
        categories.add(c);
    }

    /**
     * When the id is not registered, this returns the entry for 800. The recursion ends only
     * because 800 is registered in the static block.
     */
    public static Category getCategory(int id) {
        Category category = (Category)categoriesById.get(id);
        if (category != null) {
            return category;
        } else {
            return getCategory(800);
        }
    }

    public static ArrayList getCategories() {
        return categories;
    }

    /**
     * type takes priority: 6, 7 and 8 return fixed pairs, and any other non-null type ignores
     * categoryId and uses category 100. With a null type, a null categoryId returns its own fixed
     * pair. Otherwise the category's colour becomes the text colour over background -1, so (300,
     * null) gives (-1, #88ce9b).
     */
    public static CategoryRegistry.ColorPair getColorsFor(Integer categoryId, Integer type) {
        int cid = 100;
        if (type != null) {
            switch(type) {
                case 6:
                    return new ColorPair(Color.parseColor("#E31E1B"), Color.parseColor("#FFDE00"));
                case 7:
                    return new ColorPair(-1, Color.parseColor("#AF282F"));
                case 8:
                    return new ColorPair(-1, Color.parseColor("#000000"));
            }
        } else if (categoryId == null) {
            return new ColorPair(-1, Color.parseColor("#ff9a96"));
        } else {
            cid = categoryId;
        }

        Category category = getCategory(cid);
        return category == null ? getColorsFor(800, null) : new ColorPair(-1, category.color);
    }

    static {
        // Runs once at class load. The order of these calls sets the order that getCategories
        // returns.
        register(100, "グルメ", Color.parseColor("#ff984c"), R.drawable.ic_category_gourmet, R.drawable.ic_category_gourmet_fill);
        register(200, "美容", Color.parseColor("#b1a8e9"), R.drawable.ic_category_beauty, R.drawable.ic_category_beauty_fill);
        register(300, "健康・医療", Color.parseColor("#88ce9b"), R.drawable.ic_category_health, R.drawable.ic_category_health_fill);
        register(400, "ファッション", Color.parseColor("#f76c93"), R.drawable.ic_category_fashion, R.drawable.ic_category_fashion_fill);
        register(500, "レッスン", Color.parseColor("#abdb60"), R.drawable.ic_category_lesson, R.drawable.ic_category_lesson_fill);
        register(600, "レジャー", Color.parseColor("#fbc136"), R.drawable.ic_category_leisure, R.drawable.ic_category_leisure_fill);
        register(700, "物販", Color.parseColor("#67c4d2"), R.drawable.ic_category_sales, R.drawable.ic_category_sales_fill);
        register(800, "その他", Color.parseColor("#aeaeae"), R.drawable.ic_category_other, R.drawable.ic_category_other_fill);
    }

    /**
     * An immutable pair of colour ints, both set once in the constructor.
     */
    public static class ColorPair {
        public final int background;
        public final int text;

        public ColorPair(int background, int text) {
            this.background = background;
            this.text = text;
        }
    }
}
