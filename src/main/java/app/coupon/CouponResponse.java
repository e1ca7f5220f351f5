package app.coupon;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holds a shop card serial id and two coupon lists. A list is null when its key is missing or
 * null, and zero-length when the JSON array is empty.
 */
public class CouponResponse implements Serializable {
	
	public final long shopCardSerialId;
	public final Coupon[] coupons;
	public final Coupon[] userActionMessageCoupons;
	
	private CouponResponse(final JsonParser jp) throws IOException {
		long shopCardSerialId = -1L;
		Coupon[] coupons = null;
		Coupon[] userActionMessageCoupons = null;
		// must be {
		if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
			throw new JsonParseException(jp, "no {", jp.getCurrentLocation());
		}
		while (jp.nextToken() != JsonToken.END_OBJECT) {
			String propName = jp.getCurrentName();
			JsonToken jt = jp.nextToken();
			if (jt == JsonToken.VALUE_NULL) {
				jp.skipChildren();
			} else if ("shopCardSerialId".equals(propName)) {
				shopCardSerialId = jp.getLongValue();
			} else if ("coupons".equals(propName)) {
				// The parser is on the array's START_ARRAY here, as Coupon.parseList expects.
				// Coupons that fail to parse are left out.
				coupons = Coupon.parseList(jp);
			} else if ("userActionMessageCoupons".equals(propName)) {
				userActionMessageCoupons = Coupon.parseList(jp);
			} else {
				jp.skipChildren();
			}
		}
		this.shopCardSerialId = shopCardSerialId;
		this.coupons = coupons;
		this.userActionMessageCoupons = userActionMessageCoupons;
	}
	
	public static CouponResponse parse(final JsonParser jp) {
		final JsonStreamContext outer = JsonResync.outerOf(jp);
		try {
			return new CouponResponse(jp);
		} catch (Exception ex) {
			// 想定外の構造のときには無視する
			// The rest of the object is passed over, so the next element is read from the right place.
			JsonResync.skipTo(jp, outer);
		}
		return null;
	}
	
	/**
	 * Follows the same contract as Coupon.parseList: it starts on START_ARRAY and drops failed
	 * elements.
	 */
	public static CouponResponse[] parseList(final JsonParser jp) throws IOException {
		final ArrayList<CouponResponse> list = new ArrayList<>();
		while (true) {
			if (jp.nextToken() == JsonToken.END_ARRAY) {
				break;
			}
			final CouponResponse obj = parse(jp);
			if (obj != null) {
				list.add(obj);
			}
		}
		return list.toArray(new CouponResponse[0]);
	}
	
}//class CouponResponse
