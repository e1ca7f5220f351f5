/*
 * Turns a JSON coupon response into a CouponList. When status is "ok" and items is present, each
 * item becomes a Coupon whose fields are copied only from non-null keys, gets a derived discounted
 * price, and is appended to the list held in a field. The list's type is set at construction, so
 * subclasses can relabel it. Parse failures are logged, and the list is returned as filled so far.
 */
package coupon;

import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import model.Coupon;
import model.CouponList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import request.BaseJsonRequest;
import response.ResponseErrorListener;
import response.ResponseListener;

/**
 * Parses coupon responses into a coupon list.
 */
public class CouponClient extends BaseJsonRequest {

    /**
     * Shared by every parseCoupons call on this instance, so repeated calls append to the same
     * list rather than replacing it.
     */
    protected final CouponList coupons;

    public CouponClient(String mUrl, ResponseListener listener, ResponseErrorListener errorListener) {
        super(mUrl, listener, errorListener);
        coupons = new CouponList();
        coupons.setType("normal");
    }

    @Override
    public Object parseCoupons(JSONObject response) {

        try {
            // A missing or non-ok status, or null items, skips parsing and returns the list
            // unchanged.
            if (!response.isNull("status") && response.getString("status").equals("ok") && !response.isNull("items")) {
                JSONArray itemArray = response.getJSONArray("items");

                // The pattern has no zone field, so times are parsed in the device's default time
                // zone.
                DateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ENGLISH);
                for (int i = 0; i < itemArray.length(); i++) {
                    JSONObject item = itemArray.getJSONObject(i);
                    Coupon coupon = new Coupon();

                    if (!item.isNull("item_id")) coupon.setItemId(item.getString("item_id"));

                    if (!item.isNull("item_name")) coupon.setItemName(item.getString("item_name"));

                    if (!item.isNull("item_price")) coupon.setItemPrice(item.getInt("item_price"));

                    if (!item.isNull("item_image_url")) coupon.setItemImageUrl(item.getString("item_image_url"));

                    if (!item.isNull("redirect_url")) coupon.setRedirectUrl(item.getString("redirect_url"));

                    if (!item.isNull("discount_type")) coupon.setDiscountType(item.getInt("discount_type"));

                    if (!item.isNull("discount_amount")) coupon.setDiscountAmount(item.getInt("discount_amount"));

                    if (!item.isNull("shop_id")) coupon.setShopId(item.getString("shop_id"));

                    if (!item.isNull("shop_mng_id")) coupon.setShopMngId(item.getString("shop_mng_id"));

                    if (!item.isNull("shop_name")) coupon.setShopName(item.getString("shop_name"));

                    if (!item.isNull("start_time"))
                        coupon.setStartTime(dateformat.parse(item.getString("start_time")));

                    if (!item.isNull("end_time"))
                        coupon.setEndTime(dateformat.parse(item.getString("end_time")));

                    if (!item.isNull("sc_clid")) coupon.setScClid(item.getString("sc_clid"));

                    // Computed as price minus amount whatever the discount_type is; for example,
                    // price 1000 and amount 200 give 800.
                    coupon.setDiscountedPrice(coupon.getItemPrice() - coupon.getDiscountAmount());

                    coupons.addCoupon(coupon);
                }
            }

        } catch (JSONException e) {
            // Any failure stops the loop: coupons appended earlier stay in the list, while the
            // failing item and all later ones are dropped.
            Log.w("AdSDKCouponClient", "Coupon response format is wrong");
        } catch (ParseException e) {
            Log.w("AdSDKCouponClient", "Coupon date format is wrong");
        } catch (IllegalArgumentException e) {
            Log.w("AdSDKCouponClient", "Dateformat is wrong");
        }

        return coupons;
    }
}
