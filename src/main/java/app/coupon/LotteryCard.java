package app.coupon;

import app.model.Category;
import app.model.Lottery;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One lottery card read by StampCardParser: the lottery, and its lottery stamp with the stamp's
 * rewards and history when the lottery has one (else the last three are null).
 */
public class LotteryCard implements Serializable {

    public final Lottery coupon;
    public final Category category;
    public final ArrayList images;
    public final ArrayList items;

    public LotteryCard(Lottery coupon, Category category, ArrayList images, ArrayList items) {
        this.coupon = coupon;
        this.category = category;
        this.images = images;
        this.items = items;
    }
}
