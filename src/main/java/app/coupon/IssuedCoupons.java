/*
 * Reads a wrapper object whose issuedCoupons array is handed to Coupon.parseList. parseList
 * collects such wrappers from a JSON array and drops any that fail to parse.
 */
package app.coupon;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

public class IssuedCoupons implements Serializable {
  public final Coupon[] issuedCoupons;

  private IssuedCoupons(JsonParser p) throws IOException {
    if (p.getCurrentToken() != JsonToken.START_OBJECT) {
      throw new JsonParseException(p, "no {", p.getCurrentLocation());
    }

    Coupon[] issuedCoupons = null;
    while (p.nextToken() != JsonToken.END_OBJECT) {
      String name = p.getCurrentName();
      if (p.nextToken() == JsonToken.VALUE_NULL) {
        p.skipChildren();
        continue;
      }

      // Only an array value is parsed. If the key is absent, null or holds any other value type,
      // issuedCoupons stays null, and a non-array value is skipped.
      if ("issuedCoupons".equals(name) && (p.getCurrentToken() == JsonToken.START_ARRAY)) {
        issuedCoupons = Coupon.parseList(p);
      } else {
        p.skipChildren();
      }
    }
    this.issuedCoupons = issuedCoupons;
  }

  public static IssuedCoupons parseOrNull(JsonParser p) {
    try {
      return new IssuedCoupons(p);
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Must start with the parser on START_ARRAY. IOException propagates, and an empty array gives a
   * zero-length result.
   */
  public static IssuedCoupons[] parseList(JsonParser p) throws IOException {
    ArrayList<IssuedCoupons> campaigns = new ArrayList<IssuedCoupons>();
    while (p.nextToken() != JsonToken.END_ARRAY) {
      IssuedCoupons campaign = parseOrNull(p);
      if (campaign != null) {
        campaigns.add(campaign);
      }
    }
    return campaigns.toArray(new IssuedCoupons[0]);
  }
}
