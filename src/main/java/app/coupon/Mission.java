/*
 * Reads one mission JSON object from a streaming parser into final fields: text, four dates
 * through DateUtil.parseDate, two integers and a nested stage list. The parser must sit on the
 * object's START_OBJECT. Keys are matched one by one, unknown or null values are skipped, and the
 * fields are assigned after the closing brace. parse turns any failure into a null result.
 */
package app.coupon;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import app.api.DateUtil;

import java.io.IOException;
import java.io.Serializable;
import java.util.Date;

public class Mission implements Serializable {
	
	public final String missionTitle;
	public final String missionDescription;
	public final String missionImageUrl;
	public final Date missionStartDate;
	public final Date missionEndDate;
	public final Date resultStartDate;
	public final Date resultEndDate;
	public final String missionType;
	/**
	 * score and stageId keep -1 when the key is missing or null; a non-numeric string gives 0 from
	 * getValueAsInt instead.
	 */
	public final int score;
	public final int stageId;
	public final Stage[] missionStages;
	
	private Mission(final JsonParser jp) throws IOException {
		String missionTitle = null;
		String missionDescription = null;
		String missionImageUrl = null;
		Date missionStartDate = null;
		Date missionEndDate = null;
		Date resultStartDate = null;
		Date resultEndDate = null;
		String missionType = null;
		int score = -1;
		int stageId = -1;
		Stage[] missionStages = null;
		// must be {
		if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
			throw new JsonParseException(jp, "no {", jp.getCurrentLocation());
		}
		while (jp.nextToken() != JsonToken.END_OBJECT) {
			String propName = jp.getCurrentName();
			JsonToken jt = jp.nextToken();
			if (jt == JsonToken.VALUE_NULL) {
				jp.skipChildren();
			} else if ("missionTitle".equals(propName)) {
				missionTitle = jp.getText();
			} else if ("missionDescription".equals(propName)) {
				missionDescription = jp.getText();
			} else if ("missionImageUrl".equals(propName)) {
				missionImageUrl = jp.getText();
			} else if ("missionStartDate".equals(propName)) {
				missionStartDate = DateUtil.parseDate(jp.getText());
			} else if ("missionEndDate".equals(propName)) {
				missionEndDate = DateUtil.parseDate(jp.getText());
			} else if ("resultStartDate".equals(propName)) {
				resultStartDate = DateUtil.parseDate(jp.getText());
			} else if ("resultEndDate".equals(propName)) {
				resultEndDate = DateUtil.parseDate(jp.getText());
			} else if ("missionType".equals(propName)) {
				missionType = jp.getText();
			} else if ("score".equals(propName)) {
				score = jp.getValueAsInt();
			} else if ("stageId".equals(propName)) {
				stageId = jp.getValueAsInt();
			} else if ("missionStages".equals(propName) && (jt == JsonToken.START_ARRAY)) {
				missionStages = Stage.parseList(jp);
			} else {
				jp.skipChildren();
			}
		}
		this.missionTitle = missionTitle;
		this.missionDescription = missionDescription;
		this.missionImageUrl = missionImageUrl;
		this.missionStartDate = missionStartDate;
		this.missionEndDate = missionEndDate;
		this.resultStartDate = resultStartDate;
		this.resultEndDate = resultEndDate;
		this.missionType = missionType;
		this.score = score;
		this.stageId = stageId;
		this.missionStages = missionStages;
	}//Mission()
	/**
	 * Returns null on any exception; one thrown while reading the stage list also drops the whole
	 * mission.
	 */
	public static Mission parse(JsonParser jp) {
		try {
			return new Mission(jp);
		} catch (Exception ex) {
			// 想定外の構造のときには無視する
		}
		return null;
	}
	
}//class Mission
