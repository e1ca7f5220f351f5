package app.core;

import java.util.HashMap;
import java.util.Map;

import app.coupon.StampCard;

/**
 * The latest points of each stamp card, as the card server last reported them.
 */
public class PointStore {

    private static final PointStore instance = new PointStore();

    public static PointStore getInstance() {
        return instance;
    }

    private final Map<Long, StampCard> points = new HashMap<>();

    /**
     * A reply without a stamp card changes nothing.
     */
    public synchronized void update(StampCard pointInfo) {
        if (pointInfo != null) {
            points.put(pointInfo.serialId, pointInfo);
        }
    }
}
