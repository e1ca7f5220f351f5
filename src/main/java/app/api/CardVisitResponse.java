/*
 * Shared response parsing for requests that record a shop visit. A subclass calls parseVisitField
 * for the current field and handles the field itself when that call returns false. Recognised
 * fields go either into this object's own fields or into the nested CardVisitResult, which groups
 * the card, stamp, coupon and mission outcome of the visit. Each field keeps its default until the
 * server sends a non-null value for it.
 */
package app.api;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;

import app.coupon.CouponSerial;
import app.coupon.CouponSerialIds;
import app.coupon.MessageInfo;
import app.coupon.ShopCard;
import app.coupon.StampCampaign;
import app.coupon.StampCard;
import app.coupon.StampCardParser;
import app.coupon.StampHistoryEntry;
import app.coupon.StampRallyStatus;

public abstract class CardVisitResponse extends ApiRequest {

    /**
     * Card level from the server's "type" field; isPlatinum treats 1 as platinum, and the level
     * stays 0 when the field is absent.
     */
    private int level = 0;
    private boolean rankUp = false;
    /**
     * Boxed so callers can tell three states apart: null when registeredBackupFlag was never sent,
     * TRUE only for the value 1, and FALSE for any other number.
     */
    private Boolean registeredBackup = null;
    private StampHistoryEntry history;
    /**
     * Created eagerly, so getVisitResult and getCardData never return null even if no visit field
     * arrives; both return this same object.
     */
    CardVisitResult visitResult = new CardVisitResult();

    public CardVisitResult getVisitResult() { return visitResult; }
    public StampHistoryEntry getHistory() { return history; }
    public int getLevel() { return level; }
    public boolean isRankUp() { return rankUp; }
    public Boolean isRegisteredBackup() { return registeredBackup; }
    public CardVisitResult getCardData() { return visitResult; }
    public boolean isPlatinum() { return level == 1; }
    public StampHistoryEntry getLastEntry() { return history; }
    public int getResultCode() { return resultCode; }
    public StampCard getPointInfo() { return visitResult.stamp; }
    private int resultCode = 0;
    public String transferId = null;
    public ArrayList stampHistories = null;
    public StampCampaign[] availableCampaigns = null;

    /**
     * Returns true when the current field was recognised and consumed, and false when the value is
     * JSON null or the name is not a visit field, so the caller can try its own fields. Numbers
     * are read with getValueAsInt, so a non-numeric value yields 0 instead of failing. Flags are
     * true for any non-zero value; for example, isRankUp 2 gives true.
     */
    protected boolean parseVisitField (JsonParser jp) throws IOException {
        // A null value leaves the default untouched and is reported as unhandled.
        if (jp.getCurrentToken() == JsonToken.VALUE_NULL) return false;
        if ("type".equals(jp.getCurrentName())) {
            level = jp.getValueAsInt();
        }
        else if ("isRankUp".equals(jp.getCurrentName())) {
            rankUp = jp.getValueAsInt() != 0;

        } else if ("history".equals(jp.getCurrentName())) {
            history = StampHistoryEntry.parseOrNull(jp);

        } else if ("shopCard".equals(jp.getCurrentName())) {
            visitResult.shopCard = ShopCard.fromJsonOrNull(jp);

        } else if ("stamp".equals(jp.getCurrentName())) {
            visitResult.stamp = StampCard.fromJson(jp);

        } else if ("isIssuePoint".equals(jp.getCurrentName())) {
            visitResult.isIssuePoint = jp.getValueAsInt() != 0;

        } else if ("autoCouponSerialIds".equals(jp.getCurrentName()) && jp.getCurrentToken() == JsonToken.START_ARRAY) {
            // Boxed Long values are collected first because the count is only known at END_ARRAY,
            // then copied into a primitive array; an empty JSON array yields a zero-length array,
            // not null.
            ArrayList serialIds = new ArrayList();
            while (jp.nextToken() != JsonToken.END_ARRAY) {
                serialIds.add(jp.getLongValue());
            }
            visitResult.autoCouponSerialIds = new long[serialIds.size()];
            for (int i = 0; i < visitResult.autoCouponSerialIds.length; i ++) {
                visitResult.autoCouponSerialIds[i] = (long)serialIds.get(i);
            }
            // couponIds and autoCouponSerialIds refer to the same array, so a change to an element
            // through one is visible through the other.
            visitResult.couponIds = visitResult.autoCouponSerialIds;

        } else if ("touchStatus".equals(jp.getCurrentName())) {
            visitResult.touchStatus = jp.getValueAsInt();

        } else if ("isExpiredStamp".equals(jp.getCurrentName())) {
            visitResult.isExpiredStamp = jp.getValueAsInt() != 0;

        } else if ("mission".equals(jp.getCurrentName())) {
            visitResult.mission = StampRallyStatus.parse(jp);

        } else if ("registeredBackupFlag".equals(jp.getCurrentName())) {
            // The int is autoboxed before equals; for example, 1 gives TRUE, while 0 or 2 gives
            // FALSE.
            registeredBackup = Integer.valueOf(1).equals(jp.getValueAsInt());

        } else if ("lotteries".equals(jp.getCurrentName())) {
            lotteries = StampCardParser.parseCardList(jp);

        } else if ("visitLotteryResults".equals(jp.getCurrentName())) {
            visitLotteryResults = CouponSerialIds.parseList(jp);

        } else if ("visitCoupons".equals(jp.getCurrentName())) {
            visitCoupons = CouponSerial.parseList(jp);

        } else if ("visitMessages".equals(jp.getCurrentName())) {
            visitMessages = MessageInfo.parseList(jp);

        } else if ("surveys".equals(jp.getCurrentName())) {
            surveys = StampCampaign.parseList(jp);

        } else if ("resultCode".equals(jp.getCurrentName())) {
            resultCode = jp.getValueAsInt();
        } else if ("transferId".equals(jp.getCurrentName())) {
            transferId = jp.getText();
        } else if ("isNewCard".equals(jp.getCurrentName())) {
            visitResult.newCard = jp.getValueAsInt() != 0;
        } else if ("ageGroup".equals(jp.getCurrentName())) {
            visitResult.ageGroup = jp.getValueAsInt();
        } else if ("isPlatinumUpgrade".equals(jp.getCurrentName())) {
            visitResult.platinumUpgrade = jp.getValueAsInt() != 0;
        } else if ("stampHistories".equals(jp.getCurrentName())) {
            // The loop runs until END_ARRAY, so the value is expected to be an array. Entries for
            // which parseOrNull returns null stay in the list as null elements, which keeps
            // positions matched to the server list.
            stampHistories = new ArrayList();
            while (jp.nextToken() != JsonToken.END_ARRAY) {
                stampHistories.add(StampHistoryEntry.parseOrNull(jp));
            }
        } else if ("availableCampaigns".equals(jp.getCurrentName())) {
            availableCampaigns = StampCampaign.parseList(jp);

        } else {
            // An unrecognised name leaves the parser on the current token, so the subclass must
            // consume or skip it.
            return false;
        }
        return true;
    }


    public ArrayList lotteries = null;
    public ArrayList visitLotteryResults = null;
    public ArrayList visitCoupons = null;
    public ArrayList visitMessages = null;
    public StampCampaign[] surveys = null;

    /**
     * Visit outcome; its fields keep their defaults until the matching response field has been
     * parsed.
     */
    public static class CardVisitResult {
        public ShopCard shopCard = null;
        public StampCard stamp = null;
        public boolean isIssuePoint = false;
        public long[] autoCouponSerialIds = null;
        public int touchStatus = 0;
        public boolean isExpiredStamp = false;
        public StampRallyStatus mission = null;
        public boolean newCard = false;
        public long[] couponIds = null;
        public int ageGroup = 0;
        public boolean platinumUpgrade = false;

        public StampRallyStatus getMission() { return mission; }
        public StampCard getStampCard() { return stamp; }
        public StampRallyStatus getStampRallyStatus() { return mission; }

        public ShopCard getShopCard() {
            return shopCard;
        }

        public StampCard getStamp() { return stamp; }
    }

}
