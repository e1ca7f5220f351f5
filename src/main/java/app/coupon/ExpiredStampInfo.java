/*
 * Reads a flat JSON object, with the parser on its opening brace, and keeps a last expired date
 * and a stamp count while skipping every other key. The final fields are set once, at the end of
 * the private constructor; fromJson is the only entry point and turns any exception into null.
 */
package app.coupon;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import app.api.DateUtil;

import java.io.IOException;
import java.io.Serializable;
import java.util.Date;

public class ExpiredStampInfo implements Serializable {
	public final Date lastExpiredDate;
	public final int lastExpiredStamp;
	
	private ExpiredStampInfo(JsonParser json) throws IOException {
		Date lastExpiredDate = null;
		// -1 and null mean the key was absent or JSON null, because a null value is skipped and
		// leaves the default.
		int lastExpiredStamp = -1;
		
		if (json.getCurrentToken() != JsonToken.START_OBJECT)
			throw new JsonParseException(json, "no {", json.getCurrentLocation());
		
		while (json.nextToken() != JsonToken.END_OBJECT) {
			String name = json.getCurrentName();
			JsonToken token = json.nextToken();
			if (token == JsonToken.VALUE_NULL) {
				json.skipChildren();
				continue;
			}
			if ("lastExpiredDate".equals(name))
				lastExpiredDate = DateUtil.parseDate(json.getText());
			else if ("lastExpiredStamp".equals(name))
				lastExpiredStamp = json.getValueAsInt();
			else
				json.skipChildren();
		}
		
		this.lastExpiredDate = lastExpiredDate;
		this.lastExpiredStamp = lastExpiredStamp;
	}
	
	public static ExpiredStampInfo fromJson(JsonParser json) {
		try {
			return new ExpiredStampInfo(json);
		} catch (Exception e) {
			return null;
		}
	}
}
