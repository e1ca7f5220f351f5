package jp.lanlebex.card.model;

import jp.lanlebex.card.db.StampTypes;

/** A stored stamp card as the push notices read it: a stamp card, or a point card (stamp type 2). */
public class StampCardInfo {

    private final int stampType;

    public StampCardInfo(int stampType) {
        this.stampType = stampType;
    }

    public boolean isStamp() {
        return !StampTypes.isPointType(stampType);
    }
}
