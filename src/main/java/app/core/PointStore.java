package app.core;

import java.util.HashMap;
import java.util.Map;

import app.coupon.StampCard;
import jp.lanlebex.card.sdk.data.BackupConnect;

/**
 * The latest points of each stamp card, as the card server last reported them.
 */
public class PointStore {

    private static final PointStore instance = new PointStore();

    public static PointStore getInstance() {
        return instance;
    }

    private final Map<Long, StampCard> points = new HashMap<>();

    /** The logins the user registered as backups, as the card server last reported them. */
    private BackupConnect[] backups = new BackupConnect[0];

    /**
     * A reply without a stamp card changes nothing.
     */
    public synchronized void update(StampCard pointInfo) {
        if (pointInfo != null) {
            points.put(pointInfo.serialId, pointInfo);
        }
    }

    public synchronized void updateBackups(BackupConnect[] backups) {
        this.backups = backups;
    }

    public synchronized BackupConnect[] getBackups() {
        return backups;
    }
}
