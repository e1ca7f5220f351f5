/*
 * Reads a JSON object holding a review label and URL into two final strings, each left null when
 * its key is missing or null; other keys, including nested objects and arrays, are skipped.
 */
package app.coupon;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

import java.io.Serializable;

public class ReviewLink implements Serializable {
	
	public final String reviewLabel;
	public final String reviewUrl;
	
	private ReviewLink(final JsonParser jp) throws IOException {
		String reviewLabel = null;
		String reviewUrl = null;
		// must be {
		if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
			throw new JsonParseException(jp, "no {", jp.getCurrentLocation());
		}
		while (jp.nextToken() != JsonToken.END_OBJECT) {
			String propName = jp.getCurrentName();
			JsonToken jt = jp.nextToken();
			if (jt == JsonToken.VALUE_NULL) {
				jp.skipChildren();
			} else if ("reviewLabel".equals(propName)) {
				reviewLabel = jp.getText();
			} else if ("reviewUrl".equals(propName)) {
				reviewUrl = jp.getText();
			} else {
				jp.skipChildren();
			}
		}
		this.reviewLabel = reviewLabel;
		this.reviewUrl = reviewUrl;
	}//ReviewLink()
	
	/**
	 * Gives null rather than an exception when the current token is not START_OBJECT or reading
	 * fails.
	 */
	public static ReviewLink parse(final JsonParser jp) {
		try {
			return new ReviewLink(jp);
		} catch (Exception ex) {
			// 想定外の構造のときには無視する
		}
		return null;
	}
	
}//class ReviewLink
