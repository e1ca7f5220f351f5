package jp.lanlebex.card.ui.calendar;

import java.util.LinkedHashMap;
import java.util.Map;

/** A map keeping at most its size's most recently used entries. */
public class BitmapLruMap<K, V> extends LinkedHashMap<K, V> {

    private int maxSize;

    public BitmapLruMap(int maxSize) {
        super(16, 0.75f, true);
        this.maxSize = maxSize;
    }

    public void resize(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > maxSize;
    }
}
