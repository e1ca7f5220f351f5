/*
 * Builds an immutable stamp-card snapshot from a JSON object read token by token, then maps it
 * onto an Order record. The private constructor walks the object once, matching each key to a
 * local, and sets the final fields only after the closing brace, so a half-read card is never
 * built. fromJsonList calls fromJson for each array element, and fromJson drops any card that
 * throws while parsing. toRecord then turns the -1 and null defaults into stored values: clamped
 * counts, epoch-millisecond dates and 0/1 flags.
 */
package app.coupon;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.core.JsonToken;

import app.api.DateUtil;
import app.model.Order;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class StampCard implements Serializable {
	public final long serialId;
	public final int formatId;
	public final int serviceProviderId;
	public final String description;
	public final int type;
	public final String ptsLoginUrl;
	public final String ptsPointUrl;
	public final String ptsTouchUrl;
	public final int stampColumns;
	public final int stampRows;
	public final String stampOnPicUrl;
	public final String stampOffPicUrl;
	public final Date stampModifyDate;
	public final String rankString1;
	public final String rankString2;
	public final String rankImageUrl1;
	/**
	 * Per-rank stamp counts in array order; null when the key is absent, JSON null or not an
	 * array.
	 */
	public final int[] rankStampCounts;
	public final int rankPlatinum;
	public final Date stampPicModifyDate;
	public final int stampCardCount;
	public final int stampSum;
	public final int stampSumTotal;
	public final int issueCount;
	public final int lastIssuedStampCount;
	public final Date lastIssuedDate;
	public final int stampExpireDiv;
	public final Date stampExpireDate;
	public final int stampExpireTerm;
	public final String groupLabel;
	public final String groupImageUrl;
	public final Date modifyDate;
	public final String stampUserId;
	public final String stampUserBarcodeUrl;
	/**
	 * Null when the key is absent, when it is JSON null, or when ExpiredStampInfo.fromJson
	 * returned null for its value.
	 */
	public final ExpiredStampInfo expiredInfo;
	public final int availableUsePoint;
	public final int usePointMin;
	public final int usePointMax;
	public final String termsOfServiceUrl;

	private StampCard(JsonParser json) throws IOException {
		// Locals start at -1 or null to mean the key was not sent; toRecord clamps or flags these
		// values, so changing a default changes what gets stored.
		long serialId = -1;
		int formatId = -1;
		int serviceProviderId = -1;
		String description = null;
		int type = -1;
		String ptsLoginUrl = null;
		String ptsPointUrl = null;
		String ptsTouchUrl = null;
		int stampColumns = -1;
		int stampRows = -1;
		String stampOnPicUrl = null;
		String stampOffPicUrl = null;
		Date stampModifyDate = null;
		String rankString1 = null;
		String rankString2 = null;
		String rankImageUrl1 = null;
		int[] rankStampCounts = null;
		int rankPlatinum = -1;
		Date stampPicModifyDate = null;
		int stampCardCount = -1;
		int stampSum = -1;
		int stampSumTotal = -1;
		int issueCount = -1;
		int lastIssuedStampCount = -1;
		Date lastIssuedDate = null;
		int stampExpireDiv = -1;
		Date stampExpireDate = null;
		int stampExpireTerm = -1;
		String groupLabel = null;
		String groupImageUrl = null;
		Date modifyDate = null;
		String stampUserId = null;
		String stampUserBarcodeUrl = null;
		ExpiredStampInfo expiredInfo = null;
		int availableUsePoint = -1;
		int usePointMin = -1;
		int usePointMax = -1;
		String termsOfServiceUrl = null;

		// The caller must leave the parser on the card's START_OBJECT; any other token throws, and
		// fromJson turns that into null.
		if (json.getCurrentToken() != JsonToken.START_OBJECT)
			throw new JsonParseException(json, "no {", json.getCurrentLocation());

		// Each pass reads a FIELD_NAME and then moves to its value. The getters consume scalar
		// values, and skipChildren moves past any unmatched object or array, so the next nextToken
		// lands on a key or on the closing brace.
		while (json.nextToken() != JsonToken.END_OBJECT) {
			String name = json.getCurrentName();
			JsonToken token = json.nextToken();
			// A JSON null keeps the default; skipChildren does nothing on a scalar token.
			if (token == JsonToken.VALUE_NULL) {
				json.skipChildren();
				continue;
			}
			// getValueAsInt gives 0 instead of throwing for a value it cannot read as an int.
			// getLongValue throws on a non-numeric token, which fails the whole card.
			if ("stampSerialId".equals(name))
				serialId = json.getLongValue();
			else if ("stampFormatId".equals(name))
				formatId = json.getValueAsInt();
			else if ("serviceProviderId".equals(name))
				serviceProviderId = json.getValueAsInt();
			else if ("description".equals(name))
				description = json.getText();
			else if ("stampType".equals(name))
				type = json.getValueAsInt();
			else if ("ptsLoginUrl".equals(name))
				ptsLoginUrl = json.getText();
			else if ("ptsPointUrl".equals(name))
				ptsPointUrl = json.getText();
			else if ("ptsTouchUrl".equals(name))
				ptsTouchUrl = json.getText();
			else if ("stampColumns".equals(name))
				stampColumns = json.getValueAsInt();
			else if ("stampRows".equals(name))
				stampRows = json.getValueAsInt();
			else if ("stampOnPicUrl".equals(name))
				stampOnPicUrl = json.getText();
			else if ("stampOffPicUrl".equals(name))
				stampOffPicUrl = json.getText();
			else if ("stampModifyDate".equals(name))
				stampModifyDate = DateUtil.parseDate(json.getText());
			else if ("rankString1".equals(name))
				rankString1 = json.getText();
			else if ("rankString2".equals(name))
				rankString2 = json.getText();
			else if ("rankImageUrl1".equals(name))
				rankImageUrl1 = json.getText();
			else if ("rankStampCount".equals(json.getCurrentName())
					&& json.getCurrentToken() == JsonToken.START_ARRAY) {
				// Only an array value reaches this branch; any other rankStampCount value matches
				// no key and is skipped. Elements are read until END_ARRAY, so [3, 5, 10] becomes
				// {3, 5, 10} and [] becomes an empty array.
				ArrayList<Integer> list = new ArrayList<Integer>();
				while (json.nextToken() != JsonToken.END_ARRAY)
					list.add(json.getValueAsInt());
				int count = list.size();
				rankStampCounts = new int[count];
				for (int i = 0; i < count; i++)
					rankStampCounts[i] = list.get(i);
			} else if ("rankPlatinum".equals(name))
				rankPlatinum = json.getValueAsInt();
			else if ("stampPicModifyDate".equals(name))
				stampPicModifyDate = DateUtil.parseDate(json.getText());
			else if ("stampCardCount".equals(name))
				stampCardCount = json.getValueAsInt();
			else if ("stampSum".equals(name))
				stampSum = json.getValueAsInt();
			else if ("stampSumTotal".equals(name))
				stampSumTotal = json.getValueAsInt();
			else if ("issueCount".equals(name))
				issueCount = json.getValueAsInt();
			else if ("lastIssuedStampCount".equals(name))
				lastIssuedStampCount = json.getValueAsInt();
			else if ("lastIssuedDate".equals(name)) {
				// An object value is skipped so lastIssuedDate stays null; only a scalar is handed
				// to the date parser.
				if (token == JsonToken.START_OBJECT)
					json.skipChildren();
				else
					lastIssuedDate = DateUtil.parseDate(json.getText());
			} else if ("stampExpireDiv".equals(name))
				stampExpireDiv = json.getValueAsInt();
			else if ("stampExpireDate".equals(name))
				stampExpireDate = DateUtil.parseDate(json.getText());
			else if ("stampExpireTerm".equals(name))
				stampExpireTerm = json.getValueAsInt();
			else if ("groupLabel".equals(name))
				groupLabel = json.getText();
			else if ("groupImageUrl".equals(name))
				groupImageUrl = json.getText();
			else if ("modifyDate".equals(name))
				modifyDate = DateUtil.parseDate(json.getText());
			else if ("stampUserId".equals(name))
				stampUserId = json.getText();
			else if ("stampUserBarcodeUrl".equals(name))
				stampUserBarcodeUrl = json.getText();
			else if ("expiredInfo".equals(name))
				expiredInfo = ExpiredStampInfo.fromJson(json);
			else if ("availableUsePoint".equals(name))
				availableUsePoint = json.getValueAsInt();
			else if ("usePointMin".equals(name))
				usePointMin = json.getValueAsInt();
			else if ("usePointMax".equals(name))
				usePointMax = json.getValueAsInt();
			else if ("termsOfServiceUrl".equals(name))
				termsOfServiceUrl = json.getText();
			else
				json.skipChildren();
		}

		// Fields are assigned only here, once the loop has reached END_OBJECT, which leaves the
		// parser on the card's closing brace for the caller.
		this.serialId = serialId;
		this.formatId = formatId;
		this.serviceProviderId = serviceProviderId;
		this.description = description;
		this.type = type;
		this.ptsLoginUrl = ptsLoginUrl;
		this.ptsPointUrl = ptsPointUrl;
		this.ptsTouchUrl = ptsTouchUrl;
		this.stampColumns = stampColumns;
		this.stampRows = stampRows;
		this.stampOnPicUrl = stampOnPicUrl;
		this.stampOffPicUrl = stampOffPicUrl;
		this.stampModifyDate = stampModifyDate;
		this.rankString1 = rankString1;
		this.rankString2 = rankString2;
		this.rankImageUrl1 = rankImageUrl1;
		this.rankStampCounts = rankStampCounts;
		this.rankPlatinum = rankPlatinum;
		this.stampPicModifyDate = stampPicModifyDate;
		this.stampCardCount = stampCardCount;
		this.stampSum = stampSum;
		this.stampSumTotal = stampSumTotal;
		this.issueCount = issueCount;
		this.lastIssuedStampCount = lastIssuedStampCount;
		this.lastIssuedDate = lastIssuedDate;
		this.stampExpireDiv = stampExpireDiv;
		this.stampExpireDate = stampExpireDate;
		this.stampExpireTerm = stampExpireTerm;
		this.groupLabel = groupLabel;
		this.groupImageUrl = groupImageUrl;
		this.modifyDate = modifyDate;
		this.stampUserId = stampUserId;
		this.stampUserBarcodeUrl = stampUserBarcodeUrl;
		this.expiredInfo = expiredInfo;
		this.availableUsePoint = availableUsePoint;
		this.usePointMin = usePointMin;
		this.usePointMax = usePointMax;
		this.termsOfServiceUrl = termsOfServiceUrl;
	}

	public static StampCard fromJson(JsonParser json) {
		// The enclosing context is captured before any parsing, so the recovery below knows the
		// level this card was read from.
		JsonStreamContext outer = JsonResync.outerOf(json);
		try {
			return new StampCard(json);
		} catch (Exception e) {
			// Move on to the card's END_OBJECT so a list continues at the next element.
			JsonResync.skipTo(json, outer);
			// Null marks a skipped card, which fromJsonList filters out.
			return null;
		}
	}

	/**
	 * Expects the parser on the list's START_ARRAY, so each nextToken lands on an element's
	 * START_OBJECT. Cards that fail are dropped, so the result can be shorter than the JSON array,
	 * and an empty array yields a zero-length result. IOExceptions thrown while advancing between
	 * elements still propagate.
	 */
	public static StampCard[] fromJsonList(JsonParser json) throws IOException {
		ArrayList<StampCard> list = new ArrayList<StampCard>();
		while (json.nextToken() != JsonToken.END_ARRAY) {
			StampCard card = StampCard.fromJson(json);
			if (card != null)
				list.add(card);
		}
		return list.toArray(new StampCard[0]);
	}

	/**
	 * Copies the fields into a new Order. The ids, type, stampExpireDiv and stampExpireTerm pass
	 * through unchanged, so they can still hold -1.
	 */
	public Order toRecord() {
		Order order = new Order();
		order.stampSerialId = serialId;
		order.stampFormatId = formatId;
		order.serviceProviderId = serviceProviderId;
		order.description = description;
		order.stampType = type;
		order.ptsLoginUrl = ptsLoginUrl;
		order.ptsPointUrl = ptsPointUrl;
		order.ptsTouchUrl = ptsTouchUrl;
		// Clamped to at least 1: a missing -1 or a 0 becomes 1, while 4 stays 4.
		order.stampColumns = Math.max(stampColumns, 1);
		order.stampRows = Math.max(stampRows, 1);
		order.stampOnPicUrl = stampOnPicUrl;
		order.stampOffPicUrl = stampOffPicUrl;
		// Dates are stored as epoch milliseconds and boxed, so a missing date stays null instead
		// of 0.
		order.stampModifyDate = stampModifyDate != null ? Long.valueOf(stampModifyDate
				.getTime()) : null;
		order.rankString1 = rankString1;
		order.rankString2 = rankString2;
		order.rankImageUrl1 = rankImageUrl1;
		// stored as a comma-separated list
		if (rankStampCounts != null) {
			// Each count gets a leading comma and the first comma is then cut: {3, 5, 10} gives
			// ",3,5,10" and then "3,5,10". An empty array leaves the builder empty and stores "",
			// the same as a null array.
			StringBuilder sb = new StringBuilder();
			for (int count : rankStampCounts)
				sb.append(",").append(count);
			if (sb.length() > 0)
				sb = new StringBuilder(sb.substring(1));
			order.rankStampCount = sb.toString();
		} else {
			order.rankStampCount = "";
		}
		// Only 1 counts as set; a -1 from a missing key, or any other number, stores 0.
		order.rankPlatinum = rankPlatinum == 1 ? 1 : 0;
		order.stampPicModifyDate = stampPicModifyDate != null ? Long
				.valueOf(stampPicModifyDate.getTime()) : null;
		// Counts have a floor of 0, so the -1 for a missing key is stored as 0.
		order.stampCardCount = Math.max(stampCardCount, 0);
		order.stampSum = Math.max(stampSum, 0);
		order.stampSumTotal = Math.max(stampSumTotal, 0);
		order.issueCount = Math.max(issueCount, 0);
		order.lastIssuedStampCount = Math.max(lastIssuedStampCount, 0);
		order.lastIssuedDate = lastIssuedDate != null ? Long.valueOf(lastIssuedDate
				.getTime()) : null;
		order.stampExpireDiv = stampExpireDiv;
		order.stampExpireDate = stampExpireDate != null ? Long.valueOf(stampExpireDate
				.getTime()) : null;
		order.stampExpireTerm = stampExpireTerm;
		order.groupLabel = groupLabel;
		order.groupImageUrl = groupImageUrl;
		order.modifyDate = modifyDate != null ? Long.valueOf(modifyDate.getTime())
				: null;
		order.stampUserId = stampUserId;
		order.stampUserBarcodeUrl = stampUserBarcodeUrl;
		// Without expiry info the record gets no date and a stamp count of 0. With it, the same
		// millisecond conversion and 0 floor apply to its fields.
		if (expiredInfo != null) {
			order.lastExpiredDate = expiredInfo.lastExpiredDate != null ? Long.valueOf(expiredInfo.lastExpiredDate.getTime()) : null;
			order.lastExpiredStamp = Math.max(expiredInfo.lastExpiredStamp, 0);
		} else {
			order.lastExpiredDate = null;
			order.lastExpiredStamp = 0;
		}
		// Same 0/1 normalization as rankPlatinum.
		order.availableUsePoint = availableUsePoint == 1 ? 1 : 0;
		order.usePointMin = Math.max(usePointMin, 0);
		order.usePointMax = Math.max(usePointMax, 0);
		order.termsOfServiceUrl = termsOfServiceUrl;
		return order;
	}

}
