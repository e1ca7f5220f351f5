/*
 * Holds one push message, parsed from a Bundle whose values arrive as strings, plus the user ID,
 * server date and receipt time from the caller. getPayloadKind sorts the message into one shop,
 * one group or possibly several, using the message count, shop ID and shop card count.
 * PushNotifier uses that kind to pick the title and icon. Missing or unparsable numbers get
 * defaults, and -1 marks an absent shop ID or serial ID.
 */
package app.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.Serializable;

public class PushPayload implements Serializable {

    public long sstUserId;
    public String serverDate;
    public long receivedDate;
    public String messageTitle;
    public int shopCardNum;
    public int shopId;
    public String shopName;
    public int messageCount;
    public long messageSerialId;
    public String imageUrl;

    public enum PayloadKind {
        ONE_SHOP,
        ONE_GROUP,
        MAYBE_MULTIPLE
    }

    /**
     * Reads a number stored as text. It returns defaultValue when the key is missing or the text
     * is not a valid long, so "12a" gives the default and "42" gives 42.
     */
    public static long readBundleLong(Bundle bundle, String key, long defaultValue) {
        long value = defaultValue;
        String strValue = bundle.getString(key);
        if (strValue != null) {
            try {
                value = Long.parseLong(strValue);
            }
            catch (Exception e) {
            }
        }
        return value;
    }

    public PushPayload(long receivedDate, long sstUserId, String serverDate, Bundle bundle) {
        this.receivedDate = receivedDate;

        // Counts are parsed as long and then narrowed to int, so an out-of-range value wraps;
        // 4294967297 becomes 1. With no counts in the Bundle, the message count is 1, so the kind
        // depends on the shop ID alone.
        int msgCnt = (int)readBundleLong(bundle, "MessageCount", 1);
        long msgSerId = readBundleLong(bundle, "MessageSerialID", -1);
        String msgTtl = bundle.getString("MessageTitle");
        int shopCardNum = (int)readBundleLong(bundle, "ShopCardNum", 1);
        int shopId = (int)readBundleLong(bundle, "ShopID", -1);
        String shopName = bundle.getString("ShopName");
        String imageUrl = bundle.getString("ImageUrl");

        this.sstUserId = sstUserId;
        this.serverDate = serverDate;
        this.messageCount = msgCnt;
        this.messageSerialId = msgSerId;
        this.shopCardNum = shopCardNum;
        this.messageTitle = msgTtl;
        this.shopId = shopId;
        this.shopName = shopName;
        this.imageUrl = imageUrl;
    }

    public abstract static class PayloadPrefs {

        /**
         * Removes only the payload key from the private "PREF" file. apply writes in the
         * background, so the removal may reach disk after this returns.
         */
        public static void clearPayloadPrefs(Context context) {
            SharedPreferences payloadPrefs = context
                    .getSharedPreferences(
                            "PREF",
                            Context.MODE_PRIVATE
                    );

            SharedPreferences.Editor prefsEd = payloadPrefs.edit();
            prefsEd.remove(
                    "pushPayloadJsonV2"
            );
            prefsEd.apply();
        }
    }

    public long getMessageSerialId() {
        return messageSerialId;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getShopName() {
        return shopName;
    }

    /**
     * A single message is ONE_SHOP when it has a shop ID and ONE_GROUP when it does not. With
     * several messages, a shop card count of exactly 1 still gives ONE_SHOP. For example,
     * messageCount 3 with shopCardNum 2 gives MAYBE_MULTIPLE.
     */
    public PayloadKind getPayloadKind() {
        PayloadKind result;

        if (messageCount == 1) {
            if (shopId != -1) {
                result = PayloadKind.ONE_SHOP;
            }
            else {
                result = PayloadKind.ONE_GROUP;
            }
        }
        else if (shopCardNum == 1) {
            result = PayloadKind.ONE_SHOP;
        }
        else {
            result = PayloadKind.MAYBE_MULTIPLE;
        }
        return result;
    }

    public int getShopId() {
        return shopId;
    }

    @Override
    public String toString() {
        // imageUrl is left out of this text.
        return "PushPayload{" +
                "sstUserID=" + sstUserId +
                ", serverDate='" + serverDate + '\'' +
                ", receivedDate='" + receivedDate + '\'' +
                ", MessageCount=" + messageCount +
                ", MessageSerialID=" + messageSerialId +
                ", MessageTitle='" + messageTitle + '\'' +
                ", ShopCardNum=" + shopCardNum +
                ", ShopID=" + shopId +
                ", ShopName='" + shopName + '\'' +
                '}';
    }

    /**
     * Builds a single-message payload directly from values, without a Bundle. Because messageCount
     * is 1, getPayloadKind depends only on shopNo, and receivedDate stays 0.
     */
    public PushPayload(long serialId, String messageTitle, int shopNo, String shopName, String imageUrl) {
        this.sstUserId = -1;
        this.serverDate = "2021/11/11";
        this.messageCount = 1;
        this.messageSerialId = serialId;
        this.messageTitle = messageTitle;
        this.shopCardNum = -1;
        this.shopId = shopNo;
        this.shopName = shopName;
        this.imageUrl = imageUrl;
    }

}
