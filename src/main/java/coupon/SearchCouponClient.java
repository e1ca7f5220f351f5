/*
 * Parses coupons exactly as CouponClient does, but the constructor relabels the resulting list's
 * type as "search".
 */
package coupon;

import response.ResponseErrorListener;
import response.ResponseListener;

public class SearchCouponClient extends CouponClient {

    public SearchCouponClient(String mUrl, ResponseListener listener, ResponseErrorListener errorListener) {
        super(mUrl, listener, errorListener);
        coupons.setType("search");
    }

}
