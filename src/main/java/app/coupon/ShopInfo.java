/*
 * Builds a shop detail record from one JSON object on a streaming Jackson parser. The shopImages
 * and coupons arrays go to ShopImage.parseList and Coupon2.parseList on the same parser, and date
 * strings go to DateUtil.parseDate. The constructor walks field/value pairs until the object's
 * END_OBJECT. The static parse wraps the constructor, so any failure in this object or a nested
 * one yields null for the whole shop. Both color values get a fixed alpha byte of 0xFF.
 */
package app.coupon;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import app.api.DateUtil;

import java.io.IOException;
import java.io.Serializable;
import java.util.Date;

public class ShopInfo implements Serializable {

    public final int cardId;
    public final String freeSpace;
    public final String zip;
    public final String tel;
    public final String fax;
    public final String businessHours;
    public final String closed;
    public final String url;
    public final ShopImage[] shopImages;
    public final Coupon2[] coupons;
    public final Date modifyDate;
    public final String visualContentsUrl;
    public final String groupImageUrl;

    /**
     * These fields are not final, so code outside the constructor can overwrite them after
     * parsing; the final fields above cannot change.
     */
    public int stampFormatId;
    public String name;
    public String thumbnailUrl;
    public int categoryId;
    public String address;
    public String genre;
    public Double lon;
    public Double lat;
    public int oemType;
    public final Date serviceStartDate;
    public final long imageBackgroundColor;
    public final long imagePrimaryColor;

	private ShopInfo(JsonParser jp) throws IOException {
		int cardId = -1;
	    String freeSpace = null;
	    String zip = null;
	    String tel = null;
	    String fax = null;
	    String businessHours = null;
	    String closed = null;
	    String url = null;
		ShopImage[] shopImages = null;
		Coupon2[] coupons = null;
        Date modifyDate = null;
        String visualContentUrl = null;
        String groupImageUrl = null;

	    // Defaults differ by group: stampFormatId, categoryId and oemType fall back to 0, cardId
	    // to -1, lat and lon to null, and both colors to -1.
	    int stampFormatId = 0;
	    String name = null;
	    String thumbnailUrl = null;
	    int categoryId = 0;
	    String address = null;
	    String genre = null;
	    Double lon = null;
	    Double lat = null;
	    int oemType = 0;
	    Date serviceStartDate = null;
	    long imageBackgroundColor = -1;
	    long imagePrimaryColor = -1;

		JsonToken tcItemCur;
		String key = "";

		if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
			while (jp.nextToken() != JsonToken.END_OBJECT) {
				key = jp.getCurrentName();
				// After this call the parser sits on the value token, so a VALUE_NULL leaves the
				// default in place.
				tcItemCur = jp.nextToken();
				if (tcItemCur == JsonToken.VALUE_NULL) {
					jp.skipChildren();
					continue;
				}
				if ("cardId".equals(key)) {
					cardId = jp.getValueAsInt();
				} else if ("freeSpace".equals(key)) {
					freeSpace = jp.getText();
				} else if ("zip".equals(key)) {
					zip = jp.getText();
				} else if ("tel".equals(key)) {
					tel = jp.getText();
				} else if ("fax".equals(key)) {
					fax = jp.getText();
				} else if ("businessHours".equals(key)) {
					businessHours = jp.getText();
				} else if ("closed".equals(key)) {
					closed = jp.getText();
				} else if ("url".equals(key)) {
					url = jp.getText();
				} else if ("visualContentsUrl".equals(key)) {
					visualContentUrl = jp.getText();
				} else if ("groupImageUrl".equals(key)) {
					groupImageUrl = jp.getText();
				} else if ("shopImages".equals(key) && tcItemCur == JsonToken.START_ARRAY) {
					shopImages = ShopImage.parseList(jp);
				} else if ("coupons".equals(key) && tcItemCur == JsonToken.START_ARRAY) {
					coupons = Coupon2.parseList(jp);
				} else if ("modifyDate".equals(key)) {
					modifyDate = DateUtil.parseDate(jp.getText());
				} else if ("stampFormatId".equals(key)) {
					// getIntValue, unlike the getValueAsInt used above, requires a numeric token.
					// A quoted number here throws, and parse then returns null for the whole shop.
					stampFormatId = jp.getIntValue();
				} else if ("name".equals(key)) {
					name = jp.getText();
				} else if ("thumbnailUrl".equals(key)) {
					thumbnailUrl = jp.getText();
				} else if ("categoryId".equals(key)) {
					categoryId = jp.getIntValue();
				} else if ("address".equals(key)) {
					address = jp.getText();
				} else if ("genre".equals(key)) {
					genre = jp.getText();
				} else if ("lon".equals(key)) {
					// getDoubleValue's primitive result is boxed into the Double field, so lat and
					// lon stay null only when the key is absent or null.
					lon = jp.getDoubleValue();
				} else if ("lat".equals(key)) {
					lat = jp.getDoubleValue();
				} else if ("oemType".equals(key)) {
					oemType = jp.getIntValue();
				} else if ("serviceStartDate".equals(key)) {
					serviceStartDate = DateUtil.parseDate(jp.getText());
				} else if ("freeSpace".equals(key)) {
					freeSpace = jp.getText();
				} else if ("imageBackgroundColor".equals(key)) {
					// alpha を 0xff に固定
					imageBackgroundColor = 0xFF000000L | jp.getLongValue();
				} else if ("imagePrimaryColor".equals(key)) {
					// alpha を 0xff に固定
					imagePrimaryColor = 0xFF000000L | jp.getLongValue();
				} else {
					// For a scalar this does nothing. For a nested object or array it leaves the
					// parser on the closing token, so the next nextToken reads a field name.
					jp.skipChildren();
				}
			}
		} else {
			// Reached when the parser was not on START_OBJECT, for example when a caller did not
			// advance onto the object first.
			throw new JsonParseException(jp, "no {", jp.getCurrentLocation());
		}

	    this.cardId = cardId;
	    this.freeSpace = freeSpace;
	    this.zip = zip;
	    this.tel = tel;
	    this.fax = fax;
	    this.businessHours = businessHours;
	    this.closed = closed;
	    this.url = url;
		this.shopImages = shopImages;
		this.coupons = coupons;
        this.modifyDate = modifyDate;
        this.visualContentsUrl = visualContentUrl;
        this.groupImageUrl = groupImageUrl;

	    this.stampFormatId = stampFormatId;
	    this.name = name;
	    this.thumbnailUrl = thumbnailUrl;
	    this.categoryId = categoryId;
	    this.address = address;
	    this.genre = genre;
	    this.lon = lon;
	    this.lat = lat;
	    this.oemType = oemType;
	    this.serviceStartDate = serviceStartDate;
	    this.imageBackgroundColor = imageBackgroundColor;
	    this.imagePrimaryColor = imagePrimaryColor;
	}

	/**
	 * Any exception becomes null, whether it comes from this object, a nested coupon or image
	 * list, or a date string.
	 */
	public static ShopInfo parse(JsonParser jp) {
		try {
			return new ShopInfo(jp);
		} catch (Exception e) {
			return null;
		}
	}
}
