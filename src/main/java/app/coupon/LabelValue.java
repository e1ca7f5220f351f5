/*
 * Reads a JSON object with a title string and an integer value into two final fields; other keys
 * and nested values are skipped, and a missing or null value stays -1.
 */
package app.coupon;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

import java.io.Serializable;

public class LabelValue implements Serializable {
	
	public final String title;
	public final int value;	
	
	private LabelValue(final JsonParser jp) throws IOException {
		String title = null;
		int value = -1;
		// must be {
		if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
			throw new JsonParseException(jp, "no {", jp.getCurrentLocation());
		}
		while (jp.nextToken() != JsonToken.END_OBJECT) {
			String propName = jp.getCurrentName();
			JsonToken jt = jp.nextToken();
			if (jt == JsonToken.VALUE_NULL) {
				jp.skipChildren();
			} else if ("title".equals(propName)) {
				title = jp.getText();
			} else if ("value".equals(propName)) {
				value = jp.getValueAsInt();
			} else {
				jp.skipChildren();
			}
		}
		this.title = title;
		this.value = value;
	}//LabelValue()
	
	/**
	 * Returns null instead of throwing when the current token is not START_OBJECT or reading
	 * fails, so callers must check the result.
	 */
	public static LabelValue parse(final JsonParser jp) {
		try {
			return new LabelValue(jp);
		} catch (Exception ex) {
			// 想定外の構造のときには無視する
		}
		return null;
	}
	
}//class LabelValue
