/*
 * Sends a coupon use request for one coupon serial ID, with its available count and shop card, and
 * parses the response into public result fields. Each recognised response field goes to its own
 * parser, and the rest are skipped with their children. Fields stay null when absent or JSON null,
 * so callers must check each one before use.
 */
package app.api;

import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;
import com.fasterxml.jackson.core.JsonToken;

import java.util.ArrayList;

import app.coupon.Coupon;
import app.coupon.ShopCard;
import app.coupon.StampCampaign;
import app.coupon.StampCard;
import app.coupon.StampCardParser;
import app.coupon.StampRallyStatus;

public class CouponUseRequest extends ApiRequest {

    public ShopCard shopCard = null;

    public StampCard stamp = null;
    public Coupon usedCoupon = null;
    public StampRallyStatus mission = null;
    /**
     * Raw list filled by StampCardParser.parseCardList from the lotteries field; its element type
     * is not declared here.
     */
    public ArrayList lotteries =null;
    public StampCampaign[] surveys = null;

    public CouponUseRequest(String appId,
                            String appName,
                            String appVersion,
                            String osInfo,
                            String token,
                            long sstUserId,
                            long couponSerialId,
                            int availableCount,
                            long shopCardSerialId) {
        params.put("appId", appId);
        params.put("appName", appName);
        params.put("appVersion", appVersion);
        params.put("osInfo", osInfo);
        params.put("token", token);
        params.put("sstUserId", sstUserId);
        params.put("couponSerialId", couponSerialId);
        params.put("availableCount", availableCount);
        params.put("shopCardSerialId", shopCardSerialId);
    }


    @Override
    public String getPath() {
        return "/useCouponViaButton.do";
    }

    @Override
    protected void parseField(JsonParser p) throws IOException {
        // A JSON null returns early and leaves the matching field at its current value, which is
        // null on a fresh request.
        if (p.getCurrentToken() == JsonToken.VALUE_NULL) return;

        if ("shopCard".equals(p.getCurrentName())) {
            shopCard = ShopCard.fromJsonOrNull(p);
        } else if ("stamp".equals(p.getCurrentName())) {
            stamp = StampCard.fromJson(p);
        } else if ("usedCoupon".equals(p.getCurrentName())) {
            usedCoupon = Coupon.parse(p);
        } else if ("mission".equals(p.getCurrentName())) {
            mission = StampRallyStatus.parse(p);
        } else if ("lotteries".equals(p.getCurrentName())) {
            lotteries = StampCardParser.parseCardList(p);
        } else if ("surveys".equals(p.getCurrentName())) {
            surveys = StampCampaign.parseList(p);
        } else {
            p.skipChildren();
        }
    }

    /**
     * Plain accessors for the parsed shop card and stamp, both null until the response supplies
     * them.
     */
    public  ShopCard getShopCard(){
        return shopCard;
    }
    public StampCard getStamp(){return stamp;}

}
