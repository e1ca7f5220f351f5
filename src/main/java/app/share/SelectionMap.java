/*
 * Tracks a selection over arbitrary keys as a default state plus per-key exceptions. selectAll and
 * clear reset the exceptions to an empty map, and isSelected falls back to defaultSelected for any
 * key that is not stored.
 */
package app.share;

import java.util.HashMap;
import java.util.Set;

/**
 * 選択状態を管理するためのクラスです。
 */
public class SelectionMap {
    /**
     * Raw map from key to Boolean. setSelected stores only values that are the opposite of
     * defaultSelected.
     */
    HashMap entries;
    boolean defaultSelected;

    public SelectionMap() {
        entries = new HashMap();
        defaultSelected = false;
    }

    public SelectionMap(SelectionMap selectionMap) {
        entries = new HashMap(selectionMap.entries);
        defaultSelected = selectionMap.defaultSelected;
    }

    public void clear() {
        defaultSelected = false;
        entries.clear();
    }

    public boolean isDefaultSelected() {
        return defaultSelected;
    }

    public Set getKeys() {
        return entries.keySet();
    }

    public boolean isSelected(Object key) {
        Boolean selection = (Boolean) entries.get(key);
        if (selection != null) {
            return selection;
        } else {
            return defaultSelected;
        }
    }

    public void selectAll() {
        defaultSelected = true;
        entries.clear();
    }

    /**
     * Example: with defaultSelected true, setSelected(k, false) stores k→false, and a later
     * setSelected(k, true) removes it again, so isSelected(k) returns true through the default.
     */
    public void setSelected(Object key, boolean selected) {
        if (defaultSelected) {
            if (selected) {
                // デフォルト選択状態に反する選択状態は削除すれば良い
                entries.remove(key);
            } else {
                entries.put(key, selected);
            }
        } else {
            if (selected) {
                entries.put(key, selected);
            } else {
                // デフォルト非選択状態に反する選択状態は削除すれば良い
                entries.remove(key);
            }
        }
    }
}
