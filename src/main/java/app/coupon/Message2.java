/*
 * Reads one message object, or an array of them, from a Jackson streaming parser into immutable
 * fields, and copies those fields into a MessageEntity. The private constructor consumes one JSON
 * object token by token, so parse and parseArray must be called with the parser already on the
 * object's or the array's opening token. parse turns any failure into null, and parseArray skips
 * past and drops such elements. toEntity converts dates to epoch milliseconds and reduces the
 * group flag to 0 or 1.
 */
package app.coupon;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.core.JsonToken;

import app.api.DateUtil;
import app.model.MessageEntity;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class Message2 implements Serializable {

	/** メッセージID */
	public final int messageId;
	/** メッセージ固有ID */
	public final long messageSerialId;
	/** メッセージ種別 */
	public final int messageType;
	/** メッセージタイトル */
	public final String messageTitle;
	/** メッセージ本文 */
	public final String message;
	/** メッセージ画像URL（NULLの可能性あり） */
	public final String visualContentsUrl;
	/** アクション URL（NULLの可能性あり） */
	public final String attachedUrl;
	/** アクションURL表示名（NULLの可能性あり） */
	public final String attachedUrlLabel;
	/** アクションタイプ */
	public final String actionType;
	/** アクションのラベル */
	public final String actionLabel;
	/** アクションの値 */
	public final String actionValue;
	/** クーポン固有ID */
	public final long couponSerialId;
	/** 既読フラグ */
	public final int alreadyReadFlag;
	/** メッセージの更新日 */
	public final Date modifyDate;
	/** 更新日時 */
	public final long updated;
	/** キャンペーン開始日 */
	public final Date campaignStartDate;
	/** キャンペーン終了日 */
	public final Date campaignEndDate;
	/** キャンペーンタイトル */
	public final String campaignTitle;
	/** グループ利用フラグ */
	public final int useGroupFlag;
	/** グループラベル */
	public final String groupLabel;
	/** 抽選ID */
	public final int lotteryId;
	/** アンケートID */
	public final int surveyId;

	/**
	 * Precondition: the current token is START_OBJECT, otherwise JsonParseException; on return the
	 * parser sits on this object's matching END_OBJECT.
	 */
	private Message2(final JsonParser parser) throws IOException {
        if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
            throw new JsonParseException("no {", parser.getCurrentLocation());
        }
		
		// Keys that are absent or null keep these defaults: -1 for most numbers, 0 for lotteryId,
		// null for text and dates.
		int messageId = -1;
		String messageTitle = null;
		String message = null;
		int messageType = -1;
		String visualContentUrl = null;
		String attachedUrl = null;
		String attachedUrlLabel = null;
		String actionType = null;
		String actionLabel = null;
		String actionValue = null;
		long messageSerialId = -1;
		long couponSerialId = -1;
		int alreadyReadFlag = -1;
		Date modifyDate = null;
		long updated = -1;
		Date campaignStartDate = null;
		Date campaignEndDate = null;
		String campaignTitle = null;
		int useGroupFlag = -1;
		String groupLabel = null;
		int lotteryId = 0;
		int surveyId = -1;
		
		JsonToken token;
		String key;
		// Each pass reads a field name, then advances onto its value; the loop stops at the
		// closing brace of this object.
		while ((token = parser.nextToken()) != JsonToken.END_OBJECT) {
			key = parser.getCurrentName();
			token = parser.nextToken();
			
			// A JSON null keeps the default; skipChildren does nothing on a scalar token.
			if (token == JsonToken.VALUE_NULL) {
				parser.skipChildren();
			} else if ("messageId".equals(key)) {
				// getValueAsInt coerces: "7" becomes 7, and text that is not a number becomes 0
				// instead of failing.
				messageId = parser.getValueAsInt();
			} else if ("messageSerialId".equals(key)) {
				// getLongValue needs a numeric token, so a quoted "42" throws here and parse
				// yields null for the whole message.
				messageSerialId = parser.getLongValue();
			} else if ("messageType".equals(key)) {
				messageType = parser.getValueAsInt();
			} else if ("messageTitle".equals(key)) {
				messageTitle = parser.getText();
			} else if ("message".equals(key)) {
				message = parser.getText();
			} else if ("visualContentsUrl".equals(key)) {
				visualContentUrl = parser.getText();
			} else if ("attachedUrl".equals(key)) {
				attachedUrl = parser.getText();
			} else if ("attachedUrlLabel".equals(key)) {
				attachedUrlLabel = parser.getText();
			} else if ("actionType".equals(key)) {
				actionType = parser.getText();
			} else if ("actionLabel".equals(key)) {
				actionLabel = parser.getText();
			} else if ("actionValue".equals(key)) {
				actionValue = parser.getText();
			} else if ("couponSerialId".equals(key)) {
				couponSerialId = parser.getLongValue();
			} else if ("alreadyReadFlag".equals(key)) {
				alreadyReadFlag = parser.getValueAsInt();
			} else if ("modifyDate".equals(key)) {
				// Date text goes through DateUtil.parseDate; any exception it throws ends this
				// message's parse.
				modifyDate = DateUtil.parseDate(parser.getText());
			} else if ("updated".equals(key)) {
				updated = parser.getValueAsLong();
			} else if ("campaignStartDate".equals(key)) {
				campaignStartDate = DateUtil.parseDate(parser.getText());
			} else if ("campaignEndDate".equals(key)) {
				campaignEndDate = DateUtil.parseDate(parser.getText());
			} else if ("campaignTitle".equals(key)) {
				campaignTitle = parser.getText();
			} else if ("useGroupFlag".equals(key)) {
				useGroupFlag = parser.getValueAsInt();
			} else if ("groupLabel".equals(key)) {
				groupLabel = parser.getText();
			} else if ("lotteryId".equals(key)) {
				lotteryId = parser.getValueAsInt();
			} else if ("surveyId".equals(key)) {
				surveyId = parser.getValueAsInt();
			} else {
				// Unknown keys are skipped together with any nested object or array, which keeps
				// the loop at this object's depth.
				parser.skipChildren();
			}
		}
		
		// Assigned only after the loop so each final field is set exactly once.
		this.messageId = messageId;
		this.messageSerialId = messageSerialId;
		this.messageType = messageType;
		this.messageTitle = messageTitle;
		this.message = message;
		this.visualContentsUrl = visualContentUrl;
		this.attachedUrl = attachedUrl;
		this.attachedUrlLabel = attachedUrlLabel;
		this.actionType = actionType;
		this.actionLabel = actionLabel;
		this.actionValue = actionValue;
		this.couponSerialId = couponSerialId;
		this.alreadyReadFlag = alreadyReadFlag;
		this.modifyDate = modifyDate;
		this.updated = updated;
		this.campaignStartDate = campaignStartDate;
		this.campaignEndDate = campaignEndDate;
		this.campaignTitle = campaignTitle;
		this.useGroupFlag = useGroupFlag;
		this.groupLabel = groupLabel;
		this.lotteryId = lotteryId;
		this.surveyId = surveyId;
	}
	
	/**
	 * Any exception during construction, I/O errors included, gives null rather than propagating.
	 */
	public static Message2 parse(final JsonParser parser) {
		try {
			return new Message2(parser);
		} catch (final Exception e) {
			return null;
		}
	}
	
	/**
	 * Expects the parser on START_ARRAY; each nextToken moves onto the next element until
	 * END_ARRAY. Returns the elements that parsed, in input order; an empty JSON array gives a
	 * zero-length result.
	 */
	public static Message2[] parseArray(final JsonParser parser) {
		final ArrayList<Message2> conts = new ArrayList<Message2>();
		
		try {
			// Captured before the first element is read, so it identifies the array level that
			// skipping must return to.
			final JsonStreamContext arrayContext = parser.getParsingContext();
			for (Message2 entity; (parser.nextToken()) != JsonToken.END_ARRAY;) {
				entity = Message2.parse(parser);
				if (entity != null) {
					conts.add(entity);
				} else {
					// Move past the rest of the element so the next advance lands on the following one.
					JsonResync.skipTo(parser, arrayContext);
				}
			}
		} catch (final IOException e) {
			// The original IOException reaches the caller even though this method declares no
			// checked exception.
			throw rethrowUnchecked(e);
		}
		
		return conts.toArray(new Message2[0]);
	}
	
	public MessageEntity toEntity() {
		final MessageEntity entity = new MessageEntity();
		
		// Widened from int to the entity's long field.
		entity.messageId = (long) messageId;
		entity.messageSerialId = messageSerialId;
		entity.messageType = messageType;
		entity.messageTitle = messageTitle;
		entity.message = message;
		entity.visualContentsUrl = visualContentsUrl;
		entity.attachedUrl = attachedUrl;
		entity.attachedUrlLabel = attachedUrlLabel;
		entity.actionType = actionType;
		entity.actionLabel = actionLabel;
		entity.actionValue = actionValue;
		entity.couponSerialId = couponSerialId;
		entity.alreadyReadFlag = alreadyReadFlag;
		// alreadyReadFlagSent always starts at 0 here, whatever the JSON held.
		entity.alreadyReadFlagSent = 0;
		// Dates become epoch milliseconds; a missing date stays null.
		entity.modifyDate = modifyDate != null ? Long.valueOf(modifyDate.getTime()) : null;
		entity.updated = updated;
		entity.campaignStartDate = campaignStartDate != null ? Long.valueOf(campaignStartDate.getTime()) : null;
		entity.campaignEndDate = campaignEndDate != null ? Long.valueOf(campaignEndDate.getTime()) : null;
		entity.campaignTitle = campaignTitle;
		// Only exactly 1 maps to 1; the default -1, and 0, 2 or any other value, map to 0.
		entity.useGroupFlag = useGroupFlag == 1 ? 1 : 0;
		entity.groupLabel = groupLabel;
		entity.lotteryId = lotteryId;
		entity.surveyId = surveyId;
		
		return entity;
	}

	/** Rethrows the given exception unchanged without declaring it. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(final Throwable thrown) throws T {
		throw (T) thrown;
	}
}
