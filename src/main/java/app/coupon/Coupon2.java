/*
 * Reads one coupon JSON object from a streaming Jackson parser into a value object whose fields
 * are final, and reads an array of such objects into an array. parseList advances the shared
 * parser through the array and hands each element to parse, which runs the constructor. Each
 * constructor call consumes tokens up to its object's END_OBJECT, so the next nextToken lands on
 * the following element. Objects that fail to parse are dropped instead of stopping the list.
 */
package app.coupon;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

public class Coupon2 implements Serializable {

	public final int couponGetType;
	public final int couponGetSubType;
	public final String name;
	public final String message;
	public final String noticeMessage;  // 注意事項
	public final String groupLabel;
    public final int useGroupFlag;
    public final String imageKey;
    public final int imageWidth;
    public final int imageHeight;

	/**
	 * Requires the parser to sit on START_OBJECT. Missing keys and explicit JSON nulls keep the
	 * defaults: -1 for ints and null for strings.
	 */
	private Coupon2(JsonParser jp) throws IOException {
	    int couponGetType = -1;
        int couponGetSubType = -1;
	    String name = null;
	    String message = null;
	    String noticeMessage = null;
	    String groupLabel = null;
	    int useGroupFlag = -1;
	    String imageKey = null;
	    int imageWidth = -1;
	    int imageHeight = -1;

	    JsonToken tcItemCur;
		String key = "";

		if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
			while (jp.nextToken() != JsonToken.END_OBJECT) {
				key = jp.getCurrentName();
				// Moves from the field name to its value. skipChildren on a null or unknown value
				// steps over a whole nested object or array, so the loop stays on field-name
				// tokens.
				tcItemCur = jp.nextToken();
				if (tcItemCur == JsonToken.VALUE_NULL) {
					jp.skipChildren();
					continue;
				}
				if ("couponGetType".equals(key)) {
					couponGetType = jp.getValueAsInt();
				} else if ("couponGetSubType".equals(key)) {
					couponGetSubType = jp.getValueAsInt();
				} else if("name".equals(key)) {
					name = jp.getText();
				} else if ("message1".equals(key)) {
					message = jp.getText();
				} else if ("noticeMessage".equals(key)) {
					noticeMessage = jp.getText();
				} else if ("groupLabel".equals(key)) {
					groupLabel = jp.getText();
				} else if ("useGroupFlag".equals(key)) {
					useGroupFlag = jp.getValueAsInt();
				} else if ("imageKey".equals(key)) {
					imageKey = jp.getText();
				} else if ("imageWidth".equals(key)) {
					imageWidth = jp.getValueAsInt();
				} else if ("imageHeight".equals(key)) {
					imageHeight = jp.getValueAsInt();
				} else {
					jp.skipChildren();
				}
			}
		} else {
			throw new JsonParseException(jp, "no {", jp.getCurrentLocation());
		}

		this.couponGetType = couponGetType;
		this.couponGetSubType = couponGetSubType;
		this.name = name;
		this.message = message;
		this.noticeMessage = noticeMessage;
		this.groupLabel = groupLabel;
		this.useGroupFlag = useGroupFlag;
		this.imageKey = imageKey;
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
	}

	/**
	 * Any exception, including the "no {" parse error, becomes null, so callers must check for
	 * null.
	 */
	public static Coupon2 parse(JsonParser jp) {
		try {
			return new Coupon2(jp);
		} catch (Exception e) {
			return null;
		}
	}

	// [Coupon2] の解析 (dataにはarray)
	public static Coupon2[] parseList(JsonParser jp) throws IOException {
		ArrayList list = new ArrayList();
		// The parser must already be on START_ARRAY. Each nextToken moves to the next element's
		// start, and the loop ends on the array's END_ARRAY.
		while (jp.nextToken() != JsonToken.END_ARRAY) {
			Coupon2 coupon2 = parse(jp);
			if (coupon2 != null) {
				list.add(coupon2);
			}
		}
		return (Coupon2[]) list.toArray(new Coupon2[0]);
	}
}
