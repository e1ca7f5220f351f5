/*
 * Parses lottery stamp cards from a streaming Jackson parser. parseCardList walks a JSON array and
 * calls parseCardOrNull for each element. parseCardOrNull wraps parseCard, and on any failure it
 * resynchronises the parser with JsonResync and drops the card. parseCard fills a Lottery and,
 * through parseStamp, a StampCardBundle whose rewards and histories come from parseReward and
 * parseHistory; each of these consumes exactly one object and stops on its END_OBJECT. The values
 * are stored in Lottery, Category, ValueRange and TimeSlot fields whose names differ from the JSON
 * keys, so the mapping is visible only in the if-chains.
 */
package app.coupon;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.core.JsonToken;

import app.api.DateUtil;
import app.model.Category;
import app.model.Lottery;
import app.model.TimeSlot;
import app.model.ValueRange;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class StampCardParser implements Serializable {

    // カードデータ解析
	public static LotteryCard parseCardOrNull(JsonParser jp) {
		// Captured while the parser is still on the card's START_OBJECT. A failure anywhere in the
		// card, including the nested stamp data, can then be recovered to that level.
		JsonStreamContext outer = JsonResync.outerOf(jp);
		try {
			return parseCard(jp);
		} catch (Exception e) {
			// 読みかけのカードの終わりまで読み飛ばす
			JsonResync.skipTo(jp, outer);
			return null;
		}
	}
	/**
	 * Requires the parser on START_ARRAY and ends on END_ARRAY. Returns an ArrayList of
	 * LotteryCard, which may be empty.
	 */
	public static ArrayList parseCardList(JsonParser jp) throws IOException {
		ArrayList list = new ArrayList();
		while (jp.nextToken() != JsonToken.END_ARRAY) {
			LotteryCard card = parseCardOrNull(jp);
			if (card != null) {
				list.add(card);
			}
		}
		return list;
	}
	/**
	 * The counts and startDate start at -1, so an absent or null key can be told apart from a real
	 * zero. Other fields keep whatever the Lottery constructor sets.
	 */
	static LotteryCard parseCard(JsonParser jp) throws IOException {
		Lottery card = new Lottery();
		card.rewardLotteryCount = -1;
		card.lotteryAvailableCount = -1;
		card.rewardLotteryAvailableCount = -1;
		card.bonusLotteryCount = -1;
		card.startDate = -1;  // 未設定

		StampCardBundle stampBundle = null;

		JsonToken tcItemCur;
		String key = "";
		if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
			while (jp.nextToken() != JsonToken.END_OBJECT) {
				key = jp.getCurrentName();
				tcItemCur = jp.nextToken();
				if (tcItemCur == JsonToken.VALUE_NULL) {
					jp.skipChildren();
					continue;
				}
				if ("stampFormatId".equals(key)) {
					card.stampFormatId = jp.getValueAsInt();
				} else if ("cardId".equals(key)) {
					card.cardId = jp.getValueAsInt();
				} else if ("lotteryId".equals(key)) {
					card.lotteryId = jp.getValueAsInt();
				} else if ("drawable".equals(key)) {
					// getBooleanValue requires a true or false token. Anything else throws, and
					// the whole card is dropped.
					card.drawable = jp.getBooleanValue();
				} else if ("useLimitType".equals(key)) {
					card.useLimitType = jp.getText();
				} else if ("endDate".equals(key)) {
					// Any exception from parsing the date, or from getTime on a null Date,
					// propagates to parseCardOrNull and drops the card.
					card.endDate = DateUtil.parseDate(jp.getText()).getTime();
				} else if ("nextDrawableDate".equals(key)) {
					card.nextDrawableDate = DateUtil.parseDate(jp.getText()).getTime();
				} else if ("lotteryCount".equals(key)) {
					card.lotteryCount = jp.getValueAsInt();
				} else if ("rewardLotteryCount".equals(key)) {
					card.rewardLotteryCount = jp.getValueAsInt();
				} else if ("lotteryAvailableCount".equals(key)) {
					card.lotteryAvailableCount = jp.getValueAsInt();
				} else if ("rewardLotteryAvailableCount".equals(key)) {
					card.rewardLotteryAvailableCount = jp.getValueAsInt();
				} else if ("bonusLotteryCount".equals(key)) {
					card.bonusLotteryCount = jp.getValueAsInt();
				} else if ("lotteryStamp".equals(key)) {  // object
					// parseStamp checks that it is on an object and throws otherwise, which fails
					// the card.
					stampBundle = parseStamp(jp);
				} else if ("startDate".equals(key)) {
					card.startDate = DateUtil.parseDate(jp.getText()).getTime();
				} else {
					jp.skipChildren();
				}
			}
		} else {
			throw new JsonParseException(jp, "no {", jp.getCurrentLocation());
		}

		// 抽選IDがある場合のみスタンプ情報を付ける
		if (stampBundle != null && card.lotteryId > 0) {
			// For example, lotteryId 7 sets the stamp's level to 7. With lotteryId 0 or absent,
			// any parsed stamp data is discarded.
			Category prof = stampBundle.stamp;
			prof.level = card.lotteryId;
			return new LotteryCard(card, prof, stampBundle.rewards, stampBundle.histories);
		} else {
			return new LotteryCard(card, null, null, null);
		}
	}

	/**
	 * Holds the three results of parseStamp. The lists are raw and hold ValueRange rewards and
	 * TimeSlot histories.
	 */
	static class StampCardBundle {
		Category stamp;
		ArrayList rewards;
		ArrayList histories;

		public StampCardBundle(Category stamp, ArrayList rewards, ArrayList histories) {
			this.stamp = stamp;
			this.rewards = rewards;
			this.histories = histories;
		}
	}
	/**
	 * Expects the parser on the START_OBJECT of the lotteryStamp value. Stamp fields not found
	 * keep Category's defaults, and both lists may end up empty.
	 */
	private static StampCardBundle parseStamp(JsonParser jp) throws IOException {
		Category stamp = new Category();
		ArrayList rewards = new ArrayList();
		ArrayList histories = new ArrayList();

		JsonToken tcItemCur;
		String key = "";

		if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
			while (jp.nextToken() != JsonToken.END_OBJECT) {
				key = jp.getCurrentName();
				tcItemCur = jp.nextToken();
				if (tcItemCur == JsonToken.VALUE_NULL) {
					jp.skipChildren();
					continue;
				}
				if ("lotteryStampId".equals(key)) {
					stamp.code = jp.getValueAsInt();
				} else if ("issueType".equals(key)) {
					stamp.label = jp.getText();
				} else if ("notes".equals(key)) {
					stamp.description = jp.getText();
				} else if ("stampNum".equals(key)) {
					stamp.priority = jp.getValueAsInt();
				} else if ("lotteryStampRewardList".equals(key) && jp.getCurrentToken() == JsonToken.START_ARRAY) {
					while (jp.nextToken() != JsonToken.END_ARRAY) {
						// Each element is parsed directly. One element that is not an object
						// throws and fails the whole card, instead of being skipped.
						rewards.add(parseReward(jp));
					}
				} else if ("lotteryStampHistoryList".equals(key) && jp.getCurrentToken() == JsonToken.START_ARRAY) {
					while (jp.nextToken() != JsonToken.END_ARRAY) {
						histories.add(parseHistory(jp));
					}
				} else {
					jp.skipChildren();
				}
			}
		} else {
			throw new JsonParseException(jp, "no {", jp.getCurrentLocation());
		}
		// For example, lotteryStampId 12 gives every reward a scale of 12 and every history a
		// repeatCount of 12. A code of 0 or less, or an absent one, leaves those fields untouched.
		if (stamp.code > 0) {
			Object item;
			Iterator iter = rewards.iterator();
			while (iter.hasNext()) {
				item = iter.next();
				((ValueRange)item).scale = stamp.code;
			}
			iter = histories.iterator();
			while (iter.hasNext()) {
				item = iter.next();
				((TimeSlot)item).repeatCount = stamp.code;
			}
		}
		return new StampCardBundle(stamp, rewards, histories);
	}

	/**
	 * Maps lotteryStampHistoryId to startHour, stampDate to timestamp in epoch milliseconds, and
	 * issuedLotteryStampRewardId to durationMinutes; other keys are skipped.
	 */
	private static TimeSlot parseHistory(JsonParser jp) throws IOException {
		TimeSlot h = new TimeSlot();

		JsonToken tcItemCur;
		String key = "";

		if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
			while (jp.nextToken() != JsonToken.END_OBJECT) {
				key = jp.getCurrentName();
				tcItemCur = jp.nextToken();
				if (tcItemCur == JsonToken.VALUE_NULL) {
					jp.skipChildren();
					continue;
				}
				if ("lotteryStampHistoryId".equals(key)) {
					h.startHour = jp.getValueAsInt();
				} else if ("stampDate".equals(key)) {
					h.timestamp = DateUtil.parseDate(jp.getText()).getTime();
				} else if ("issuedLotteryStampRewardId".equals(key)) {
					h.durationMinutes = jp.getValueAsInt();
				} else {
					jp.skipChildren();
				}
			}
		} else {
			throw new JsonParseException(jp, "no {", jp.getCurrentLocation());
		}
		return h;
	}

	/**
	 * Maps lotteryStampRewardId to min, issueStampNum to max, rewardType to unit,
	 * rewardAvailableDays to step, rewardBeginType to format and lotteryBonusNum to precision.
	 */
	private static ValueRange parseReward(JsonParser jp) throws IOException {
		ValueRange r = new ValueRange();
		r.step = -1;  // 空き値

		JsonToken tcItemCur;
		String key = "";

		if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
			while (jp.nextToken() != JsonToken.END_OBJECT) {
				key = jp.getCurrentName();
				tcItemCur = jp.nextToken();
				if (tcItemCur == JsonToken.VALUE_NULL) {
					jp.skipChildren();
					continue;
				}
				if ("lotteryStampRewardId".equals(key)) {
					r.min = jp.getValueAsInt();
				} else if ("issueStampNum".equals(key)) {
					r.max = jp.getValueAsInt();
				} else if ("rewardType".equals(key)) {
					r.unit = jp.getText();
				} else if ("rewardAvailableDays".equals(key)) {
					// step keeps -1 when the key is absent or null.
					r.step = jp.getValueAsInt();
				} else if ("rewardBeginType".equals(key)) {
					r.format = jp.getText();
				} else if ("lotteryBonusNum".equals(key)) {
					r.precision = jp.getValueAsInt();
				} else {
					jp.skipChildren();
				}
			}
		} else {
			throw new JsonParseException(jp, "no {", jp.getCurrentLocation());
		}
		return r;
	}
}
