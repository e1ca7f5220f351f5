/*
 * Reads one coupon JSON object, or an array of them, from a streaming Jackson parser into a value
 * object, then copies it into the app's storage models. The constructor walks the object's fields
 * once. It keeps each known value in a local with a default, then assigns the final fields after
 * the closing brace. parse wraps the constructor so that a malformed element yields null and the
 * parser is moved past it, and parseList collects the non-null results of an array.
 * toCouponDisplay, toCouponDetail and toCouponUsage each build a fresh ProfileRecord,
 * ProfileSettings or Counter, turning dates into epoch milliseconds and forcing several flags and
 * counts into allowed ranges.
 */
package app.coupon;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.core.JsonToken;

import app.api.DateUtil;
import app.model.Counter;
import app.model.ProfileRecord;
import app.model.ProfileSettings;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * Every field is final and is set once by the JSON constructor, which is the only constructor.
 */
public class Coupon implements Serializable {
	
	/**
	 * Numeric fields hold -1 when the JSON omitted the key or sent null, except imageWidth,
	 * imageHeight and remainingTransferCount, which default to 0; object fields are then null.
	 */
	public final int couponId;
	public final long couponSerialId;
	public final int shopCardId;
	public final long shopCardSerialId;
	public final int serviceProviderId;
	public final int availableMultiShop;            //全店有効
	public final int format;
	public final int couponGetType;                         //獲得タイプ
	public final int couponGetSubType;                      //獲得サブタイプ
	public final Date issueStartDate;
	public final Date issueEndDate;
	public final Date availableStartDate;
	public final Date availableEndDate;
	public final int couponAvailableTerm;
	public final Date createDate;
	public final Date modifyDate;
	public final Date userCouponCreateDate;
	public final Date userCouponModifyDate;
	public final String name;
	public final String nameFurigana;
	public final String imageUrl1;
	public final Date imageUrl1UpdateDate;
	public final String imageUrl2;
	public final Date imageUrl2UpdateDate;
	public final String message1;
	public final String message2;
	public final String noticeMessage;
	public final int transferType;                          //譲渡可否
	public final Date userAvailableStartDate;       //ユーザクーポン利用可能期間（利用可能開始日時）
	public final Date userAvailableEndDate;         //ユーザクーポン利用可能期間（利用可能終了日時）
	public final Date showTermDate;                 //クーポンを非表示にする日時
	public final int showTermMinutes;               //クーポンを非表示にする日時 何分前
	public final Date lastUsedDate;                 //最後に利用された日時
	public final int availableCount;                        //ユーザーが利用可能な残数
	public final int transferCount;                         //ユーザーが獲得したクーポンの譲渡可能回数。ユーザーが残り何回譲渡できるかを返します。
	/**
	 * toCouponDisplay and toCouponDetail pass 0 and 1 through and turn any other value, including
	 * the missing default -1, into 1.
	 */
	public final int fixed;                                 //代表クーポン
	public final int available;                             //利用可能フラグ
	public final int alreadyReadFlag;                       //既読
	public final long issueCountInitial;                    //クーポン発行数（スタンプ数）
	public final long issueCountQuantityTotal;              //獲得数（全ユーザのクーポン獲得数（スタンプ数）の総和）
	public final long usingCountQuantityTotal;              //使用数（全ユーザのクーポン使用数（スタンプ数）の総和
	public final int bookmarkFlag;                          //お気に入り済み
	public final int couponIssueStampCount;                 //追付けスタンプ数
	public final int threshold;                             //特典表示用閾値
	public final String introduceCouponType;                //連続・全店用１枚目のクーポン種別
	public final int useGroupFlag;                          //店舗貯め機能利用フラグ
	public final String groupLabel;                         //店舗まとめ機能のグループ名
	public final String imageKey;
	public final int imageWidth;
	public final int imageHeight;
	public final long updated;
	public final int issued;
	public final int terminalId;
	public final Date usedDate;//coupon used.
	public final Date historyDate;//history
	public final String historyType;//history
	public final int remainingTransferCount;//remaining transfer count
	public final String webCouponUrl;
	public final String webCouponCode;
	
	/**
	 * Precondition: the parser's current token is the coupon's START_OBJECT. On normal return the
	 * current token is the matching END_OBJECT, so the caller's next nextToken() reads whatever
	 * follows the coupon.
	 */
	protected Coupon(final JsonParser jp) throws IOException {
		int couponId = -1;
		long couponSerialId = -1L;
		int shopCardId = -1;
		long shopCardSerialId = -1L;
		int serviceProviderId = -1;
		int availableMultiShop = -1;
		int format = -1;
		int couponGetType = -1;
		int couponGetSubType = -1;
		Date issueStartDate = null;
		Date issueEndDate = null;
		Date availableStartDate = null;
		Date availableEndDate = null;
		int couponAvailableTerm = -1;
		Date createDate = null;
		Date modifyDate = null;
		Date userCouponCreateDate = null;
		Date userCouponModifyDate = null;
		String name = null;
		String nameFurigana = null;
		String imageUrl1 = null;
		Date imageUrl1UpdateDate = null;
		String imageUrl2 = null;
		Date imageUrl2UpdateDate = null;
		String message1 = null;
		String message2 = null;
		String noticeMessage = null;
		int transferType = -1;
		Date userAvailableStartDate = null;
		Date userAvailableEndDate = null;
		Date showTermDate = null;
		int showTermMinutes = -1;
		Date lastUsedDate = null;
		int availableCount = -1;
		int transferCount = -1;
		int fixed = -1;
		int available = -1;
		int alreadyReadFlag = -1;
		long issueCountInitial = -1L;
		long issueCountQuantityTotal = -1L;
		long usingCountQuantityTotal = -1L;
		int bookmarkFlag = -1;
		int couponIssueStampCount = -1;
		int threshold = -1;
		String introduceCouponType = null;
		int useGroupFlag = -1;
		String groupLabel = null;
		String imageKey = null;
		int imageWidth = 0;
		int imageHeight = 0;
		long updated = -1L;
		int issued = -1;
		int terminalId = -1;
		Date usedDate = null;
		Date historyDate = null;
		String historyType = null;
		int remainingTransferCount = 0;
		String webCouponUrl = null;
		String webCouponCode = null;
		// must be {
		if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
			throw new JsonParseException(jp, "no {", jp.getCurrentLocation());
		}
		// Each pass reads one field: the loop's nextToken lands on the FIELD_NAME, and the second
		// nextToken moves to its value.
		while (jp.nextToken() != JsonToken.END_OBJECT) {
			String propName = jp.getCurrentName();
			JsonToken jt = jp.nextToken();
			// A JSON null leaves the default in place; skipChildren does nothing on a scalar
			// token, so this branch only consumes the null.
			if (jt == JsonToken.VALUE_NULL) {
				jp.skipChildren();
			} else if ("couponId".equals(propName)) {
				// getValueAsInt converts rather than fails: a numeric string such as "12" gives
				// 12, and a non-numeric string gives 0 rather than an exception.
				couponId = jp.getValueAsInt();
			} else if ("couponSerialId".equals(propName)) {
				// getLongValue, unlike getValueAsInt, accepts only number tokens: a quoted "12"
				// throws, the constructor fails and parse drops the whole coupon. The issue and
				// using totals below behave the same way.
				couponSerialId = jp.getLongValue();
			} else if ("shopCardId".equals(propName)) {
				shopCardId = jp.getValueAsInt();
			} else if ("shopCardSerialId".equals(propName)) {
				shopCardSerialId = jp.getLongValue();
			} else if ("serviceProviderId".equals(propName)) {
				serviceProviderId = jp.getValueAsInt();
			} else if ("availableMultiShop".equals(propName)) {
				availableMultiShop = jp.getValueAsInt();
			} else if ("format".equals(propName)) {
				format = jp.getValueAsInt();
			} else if ("couponGetType".equals(propName)) {
				couponGetType = jp.getValueAsInt();
			} else if ("couponGetSubType".equals(propName)) {
				couponGetSubType = jp.getValueAsInt();
			} else if ("issueStartDate".equals(propName)) {
				// The raw text goes to DateUtil.parseDate and its result is stored as is; if it
				// throws, parse discards the coupon.
				issueStartDate = DateUtil.parseDate(jp.getText());
			} else if ("issueEndDate".equals(propName)) {
				issueEndDate = DateUtil.parseDate(jp.getText());
			} else if ("availableStartDate".equals(propName)) {
				availableStartDate = DateUtil.parseDate(jp.getText());
			} else if ("availableEndDate".equals(propName)) {
				availableEndDate = DateUtil.parseDate(jp.getText());
			} else if ("couponAvailableTerm".equals(propName)) {
				couponAvailableTerm = jp.getValueAsInt();
			} else if ("createDate".equals(propName)) {
				createDate = DateUtil.parseDate(jp.getText());
			} else if ("modifyDate".equals(propName)) {
				modifyDate = DateUtil.parseDate(jp.getText());
			} else if ("userCouponCreateDate".equals(propName)) {
				userCouponCreateDate = DateUtil.parseDate(jp.getText());
			} else if ("userCouponModifyDate".equals(propName)) {
				userCouponModifyDate = DateUtil.parseDate(jp.getText());
			} else if ("name".equals(propName)) {
				name = jp.getText();
			} else if ("nameFurigana".equals(propName)) {
				nameFurigana = jp.getText();
			} else if ("imageUrl1".equals(propName)) {
				imageUrl1 = jp.getText();
			} else if ("imageUrl1UpdateDate".equals(propName)) {
				imageUrl1UpdateDate = DateUtil.parseDate(jp.getText());
			} else if ("imageUrl2".equals(propName)) {
				imageUrl2 = jp.getText();
			} else if ("imageUrl2UpdateDate".equals(propName)) {
				imageUrl2UpdateDate = DateUtil.parseDate(jp.getText());
			} else if ("message1".equals(propName)) {
				message1 = jp.getText();
			} else if ("message2".equals(propName)) {
				message2 = jp.getText();
			} else if ("noticeMessage".equals(propName)) {
				noticeMessage = jp.getText();
			} else if ("transferType".equals(propName)) {
				transferType = jp.getValueAsInt();
			} else if ("userAvailableStartDate".equals(propName)) {
				userAvailableStartDate = DateUtil.parseDate(jp.getText());
			} else if ("userAvailableEndDate".equals(propName)) {
				userAvailableEndDate = DateUtil.parseDate(jp.getText());
			} else if ("showTermDate".equals(propName)) {
				showTermDate = DateUtil.parseDate(jp.getText());
			} else if ("showTermMinutes".equals(propName)) {
				showTermMinutes = jp.getValueAsInt();
			} else if ("lastUsedDate".equals(propName)) {
				lastUsedDate = DateUtil.parseDate(jp.getText());
			} else if ("availableCount".equals(propName)) {
				availableCount = jp.getValueAsInt();
			} else if ("transferCount".equals(propName)) {
				transferCount = jp.getValueAsInt();
			} else if ("fixed".equals(propName)) {
				fixed = jp.getValueAsInt();
			} else if ("available".equals(propName)) {
				available = jp.getValueAsInt();
			} else if ("alreadyReadFlag".equals(propName)) {
				alreadyReadFlag = jp.getValueAsInt();
			} else if ("issueCountInitial".equals(propName)) {
				issueCountInitial = jp.getLongValue();
			} else if ("issueCountQuantityTotal".equals(propName)) {
				issueCountQuantityTotal = jp.getLongValue();
			} else if ("usingCountQuantityTotal".equals(propName)) {
				usingCountQuantityTotal = jp.getLongValue();
			} else if ("bookmarkFlag".equals(propName)) {
				bookmarkFlag = jp.getValueAsInt();
			} else if ("couponIssueStampCount".equals(propName)) {
				couponIssueStampCount = jp.getValueAsInt();
			} else if ("threshold".equals(propName)) {
				threshold = jp.getValueAsInt();
			} else if ("introduceCouponType".equals(propName)) {
				introduceCouponType = jp.getText();
			} else if ("useGroupFlag".equals(propName)) {
				useGroupFlag = jp.getValueAsInt();
			} else if ("groupLabel".equals(propName)) {
				groupLabel = jp.getText();
			} else if ("imageKey".equals(propName)) {
				imageKey = jp.getText();
			} else if ("imageWidth".equals(propName)) {
				imageWidth = jp.getValueAsInt();
			} else if ("imageHeight".equals(propName)) {
				imageHeight = jp.getValueAsInt();
			} else if ("updated".equals(propName)) {
				// updated uses getValueAsLong, which converts numeric strings and yields 0 for
				// other text instead of throwing as getLongValue does.
				updated = jp.getValueAsLong();
			} else if ("issued".equals(propName)) {
				issued = jp.getValueAsInt();
			} else if ("terminalId".equals(propName)) {
				terminalId = jp.getValueAsInt();
			} else if ("usedDate".equals(propName)) {
				usedDate = DateUtil.parseDate(jp.getText());
			} else if ("historyDate".equals(propName)) {
				historyDate = DateUtil.parseDate(jp.getText());
			} else if ("historyType".equals(propName)) {
				historyType = jp.getText();
			} else if ("remainingTransferCount".equals(propName)) {
				remainingTransferCount = jp.getValueAsInt();
			} else if ("webCouponUrl".equals(propName)) {
				webCouponUrl = jp.getText();
			} else if ("webCouponCode".equals(propName)) {
				webCouponCode = jp.getText();
			} else {
				// Unknown key: skipChildren passes over a nested object or array to its closing
				// token so its inner keys are not misread as coupon fields.
				jp.skipChildren();
			}
		}
		// Fields are set only here, after the loop, because they are final and each must be
		// assigned exactly once; a key repeated in the JSON just overwrites the local, so the last
		// occurrence wins.
		this.couponId = couponId;
		this.couponSerialId = couponSerialId;
		this.shopCardId = shopCardId;
		this.shopCardSerialId = shopCardSerialId;
		this.serviceProviderId = serviceProviderId;
		this.availableMultiShop = availableMultiShop;
		this.format = format;
		this.couponGetType = couponGetType;
		this.couponGetSubType = couponGetSubType;
		this.issueStartDate = issueStartDate;
		this.issueEndDate = issueEndDate;
		this.availableStartDate = availableStartDate;
		this.availableEndDate = availableEndDate;
		this.couponAvailableTerm = couponAvailableTerm;
		this.createDate = createDate;
		this.modifyDate = modifyDate;
		this.userCouponCreateDate = userCouponCreateDate;
		this.userCouponModifyDate = userCouponModifyDate;
		this.name = name;
		this.nameFurigana = nameFurigana;
		this.imageUrl1 = imageUrl1;
		this.imageUrl1UpdateDate = imageUrl1UpdateDate;
		this.imageUrl2 = imageUrl2;
		this.imageUrl2UpdateDate = imageUrl2UpdateDate;
		this.message1 = message1;
		this.message2 = message2;
		this.noticeMessage = noticeMessage;
		this.transferType = transferType;
		this.userAvailableStartDate = userAvailableStartDate;
		this.userAvailableEndDate = userAvailableEndDate;
		this.showTermDate = showTermDate;
		this.showTermMinutes = showTermMinutes;
		this.lastUsedDate = lastUsedDate;
		this.availableCount = availableCount;
		this.transferCount = transferCount;
		this.fixed = fixed;
		this.available = available;
		this.alreadyReadFlag = alreadyReadFlag;
		this.issueCountInitial = issueCountInitial;
		this.issueCountQuantityTotal = issueCountQuantityTotal;
		this.usingCountQuantityTotal = usingCountQuantityTotal;
		this.bookmarkFlag = bookmarkFlag;
		this.couponIssueStampCount = couponIssueStampCount;
		this.threshold = threshold;
		this.introduceCouponType = introduceCouponType;
		this.useGroupFlag = useGroupFlag;
		this.groupLabel = groupLabel;
		this.imageKey = imageKey;
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
		this.updated = updated;
		this.issued = issued;
		this.terminalId = terminalId;
		this.usedDate = usedDate;
		this.historyDate = historyDate;
		this.historyType = historyType;
		this.remainingTransferCount = remainingTransferCount;
		this.webCouponUrl = webCouponUrl;
		this.webCouponCode = webCouponCode;
	}//Coupon()
	/**
	 * Returns the parsed coupon, or null when the constructor throws for any reason, such as a
	 * non-object element or a quoted serial id. It declares no checked exception, so callers
	 * detect a bad element only by the null.
	 */
	public static Coupon parse(JsonParser jp) {
		// The enclosing context is captured before the constructor starts advancing, because after
		// a failure the parser may be at any depth inside the coupon and this is the fixed point
		// to resync against.
		final JsonStreamContext outer = JsonResync.outerOf(jp);
		try {
			return new Coupon(jp);
		} catch (Exception ex) {
			// 想定外の構造のときには無視する
			// Move on to the end of this object so the next element is read from the right place.
			JsonResync.skipTo(jp, outer);
		}
		return null;
	}
	/**
	 * Precondition: the current token is the array's START_ARRAY. Bad elements are dropped, so the
	 * result can be shorter than the JSON array, e.g. three elements with one quoted serial id
	 * give two coupons. An empty array gives an empty array, not null.
	 */
	public static Coupon[] parseList(JsonParser jp) throws IOException {
		final ArrayList<Coupon> couponList = new ArrayList<>();
		while (true) {
			// The constructor leaves the parser on each element's END_OBJECT, so this nextToken
			// moves to the next element's first token or to the closing bracket that ends the
			// loop.
			if (jp.nextToken() == JsonToken.END_ARRAY) {
				break;
			}
			final Coupon coupon = parse(jp);
			if (coupon != null) {
				couponList.add(coupon);
			}
		}//loop
		// new Coupon[0] only supplies the element type; toArray allocates a correctly sized array.
		return couponList.toArray(new Coupon[0]);
	}
	/**
	 * Builds a new ProfileRecord for list display and stores displayOrder in stampType. Most
	 * values are copied unchanged, including -1 defaults such as a missing availableCount.
	 * couponAvailableTerm, transferType, transferCount, fixed, threshold and useGroupFlag are
	 * normalised as below.
	 */
	public ProfileRecord toCouponDisplay(int displayOrder) {
		ProfileRecord record = new ProfileRecord();
		record.couponId = couponId;
		record.couponSerialId = couponSerialId;
		record.shopCardId = shopCardId;
		record.shopCardSerialId = shopCardSerialId;
		record.serviceProviderId = serviceProviderId;
		record.availableMultiShop = availableMultiShop;
		record.format = format;
		record.couponGetType = couponGetType;
		record.couponGetSubType = couponGetSubType;
		// Dates become epoch milliseconds via getTime(); a missing date stays null rather than 0.
		record.issueStartDate = (issueStartDate != null) ? issueStartDate.getTime() : null;
		record.issueEndDate = (issueEndDate != null) ? issueEndDate.getTime() : null;
		record.availableStartDate = (availableStartDate != null) ? availableStartDate.getTime() : null;
		record.availableEndDate = (availableEndDate != null) ? availableEndDate.getTime() : null;
		// A missing term (-1) becomes 0; a positive term passes through, e.g. 30 stays 30.
		record.couponAvailableTerm = Math.max(couponAvailableTerm, 0);
		record.createDate = (createDate != null) ? createDate.getTime() : null;
		record.modifyDate = (modifyDate != null) ? modifyDate.getTime() : null;
		record.userCouponCreateDate = (userCouponCreateDate != null) ? userCouponCreateDate.getTime() : null;
		record.userCouponModifyDate = (userCouponModifyDate != null) ? userCouponModifyDate.getTime() : null;
		record.name = name;
		// Search key is the name followed by the furigana, with null parts treated as empty: name
		// "Cafe" and no furigana give "Cafe", and both missing give an empty string, not null.
		record.nameSearch = (((name != null) ? name : "") + ((nameFurigana != null) ? nameFurigana : ""));
		record.nameFurigana = nameFurigana;
		record.message1 = message1;
		record.message2 = message2;
		record.noticeMessage = noticeMessage;
		// Only 0, 1 and 2 are kept; the missing default -1 or an out-of-range 5 become 0.
		record.transferType = ((transferType < 0) || (transferType > 2)) ? 0 : transferType;
		record.userAvailableStartDate = (userAvailableStartDate != null) ? userAvailableStartDate.getTime() : null;
		record.userAvailableEndDate = (userAvailableEndDate != null) ? userAvailableEndDate.getTime() : null;
		record.showTermDate = (showTermDate != null) ? showTermDate.getTime() : null;
		record.showTermMinutes = showTermMinutes;
		record.lastUsedDate = (lastUsedDate != null) ? lastUsedDate.getTime() : null;
		record.availableCount = availableCount;
		record.transferCount = Math.max(transferCount, 0);
		// Only 0 and 1 are kept; anything else becomes 1, e.g. -1 gives 1.
		record.fixed = ((fixed == 1) || (fixed == 0)) ? fixed : 1;
		record.available = available;
		record.alreadyReadFlag = alreadyReadFlag;
		// Always 0 for records built from parsed data, as is bookmarkFlagNotSent below.
		record.alreadyReadFlagNotSent = 0;
		record.issueCountInitial = issueCountInitial;
		record.issueCountQuantityTotal = issueCountQuantityTotal;
		record.usingCountQuantityTotal = usingCountQuantityTotal;
		record.bookmarkFlag = bookmarkFlag;
		record.bookmarkFlagNotSent = 0;
		record.couponIssueStampCount = couponIssueStampCount;
		// The JSON threshold is stored as introduceThreshold, clamped so that a missing -1 becomes
		// 0.
		record.introduceThreshold = Math.max(threshold, 0);
		record.introduceCouponType = introduceCouponType;
		// Any value other than exactly 1, such as a missing -1 or a 2, becomes 0.
		record.useGroupFlag = (useGroupFlag == 1) ? 1 : 0;
		record.groupLabel = groupLabel;
		record.imageKey = imageKey;
		record.imageWidth = imageWidth;
		record.imageHeight = imageHeight;
		record.remainingTransferCount = remainingTransferCount;
		record.webCouponUrl = webCouponUrl;
		record.webCouponCode = webCouponCode;
		record.updated = updated;
		record.issued = issued;
		record.terminalId = terminalId;
		record.usedDate = (usedDate != null) ? usedDate.getTime() : null;
		record.stampType = displayOrder;
		record.historyDate = (historyDate != null) ? historyDate.getTime() : null;
		record.historyType = historyType;
		return record;
	}//toCouponDisplay()
	/**
	 * The serviceProviderId and shopCardSerialId parameters shadow the fields of the same names.
	 * The coupon's own provider goes to serviceProviderId and the parameter goes to
	 * shopCardIdForOldCoupon, while shopCardSerialId comes from the parameter, not from the
	 * coupon.
	 */
	public ProfileSettings toCouponDetail(int serviceProviderId, int userCouponId, long shopCardSerialId, String barcodeValue, String formatValue, String barcodeQrcodeDisplayFlag) {
		// Builds a fresh ProfileSettings for the detail view, using the same date conversion and
		// clamping as toCouponDisplay. Unlike that method it does not assign available,
		// alreadyReadFlag, bookmarkFlag, shopCardId, nameSearch, updated, issued or the history
		// fields, and it marks the detail loaded.
		ProfileSettings detail = new ProfileSettings();
		detail.couponId = couponId;
		detail.couponSerialId = couponSerialId;
		// The this. prefix is required here, since the bare name reads the parameter.
		detail.serviceProviderId = this.serviceProviderId;
		detail.shopCardIdForOldCoupon = serviceProviderId;
		detail.availableMultiShop = availableMultiShop;
		detail.format = format;
		detail.couponGetType = couponGetType;
		detail.couponGetSubType = couponGetSubType;
		detail.issueStartDate = (issueStartDate != null) ? issueStartDate.getTime() : null;
		detail.issueEndDate = (issueEndDate != null) ? issueEndDate.getTime() : null;
		detail.availableStartDate = (availableStartDate != null) ? availableStartDate.getTime() : null;
		detail.availableEndDate = (availableEndDate != null) ? availableEndDate.getTime() : null;
		detail.couponAvailableTerm = Math.max(couponAvailableTerm, 0);
		detail.createDate = (createDate != null) ? createDate.getTime() : null;
		detail.modifyDate = (modifyDate != null) ? modifyDate.getTime() : null;
		detail.userCouponCreateDate = (userCouponCreateDate != null) ? userCouponCreateDate.getTime() : null;
		detail.userCouponModifyDate = (userCouponModifyDate != null) ? userCouponModifyDate.getTime() : null;
		detail.name = name;
		detail.nameFurigana = nameFurigana;
		detail.message1 = message1;
		detail.message2 = message2;
		detail.noticeMessage = noticeMessage;
		detail.transferType = ((transferType < 0) || (transferType > 2)) ? 0 : transferType;
		detail.userAvailableStartDate = (userAvailableStartDate != null) ? userAvailableStartDate.getTime() : null;
		detail.userAvailableEndDate = (userAvailableEndDate != null) ? userAvailableEndDate.getTime() : null;
		detail.showTermDate = (showTermDate != null) ? showTermDate.getTime() : null;
		detail.showTermMinutes = showTermMinutes;
		detail.lastUsedDate = (lastUsedDate != null) ? lastUsedDate.getTime() : null;
		detail.availableCount = availableCount;
		detail.transferCount = Math.max(transferCount, 0);
		detail.fixed = ((fixed == 1) || (fixed == 0)) ? fixed : 1;
		detail.alreadyReadFlagNotSent = 0;
		detail.issueCountInitial = issueCountInitial;
		detail.issueCountQuantityTotal = issueCountQuantityTotal;
		detail.usingCountQuantityTotal = usingCountQuantityTotal;
		detail.couponIssueStampCount = couponIssueStampCount;
		detail.introduceThreshold = Math.max(threshold, 0);
		detail.introduceCouponType = introduceCouponType;
		detail.useGroupFlag = ((useGroupFlag == 1) ? 1 : 0);
		detail.groupLabel = groupLabel;
		detail.imageKey = imageKey;
		detail.imageWidth = imageWidth;
		detail.imageHeight = imageHeight;
		detail.terminalId = terminalId;
		detail.usedDate = (usedDate != null) ? usedDate.getTime() : null;
		// userCouponId goes into stampType, the same slot that toCouponDisplay fills with
		// displayOrder.
		detail.stampType = userCouponId;
		detail.remainingTransferCount = remainingTransferCount;
		detail.shopCardSerialId = shopCardSerialId;
		// The three barcode strings are stored unchanged in the shopName, shopThumbnail and
		// groupThumbnail slots.
		detail.shopName = barcodeValue;
		detail.shopThumbnail = formatValue;
		detail.groupThumbnail = barcodeQrcodeDisplayFlag;
		detail.webCouponUrl = webCouponUrl;
		detail.webCouponCode = webCouponCode;
		// Set to 1 for every detail built here; toCouponDisplay does not assign it.
		detail.loadedFlag = 1;
		detail.bookmarkFlagNotSent = 0;
		return detail;
	}//toCouponDetail()
	/**
	 * Builds a Counter holding only the coupon's two ids plus the two caller counts. The counts
	 * are stored in the shopCardSerialId and updated slots, e.g. totalCount 10 and usageCount 3
	 * give shopCardSerialId 10 and updated 3.
	 */
	public Counter toCouponUsage(long totalCount, long usageCount) {
		final Counter usage = new Counter();
		usage.couponId = couponId;
		usage.couponSerialId = couponSerialId;
		usage.shopCardSerialId = totalCount;
		usage.updated = usageCount;
		return usage;
	}//toCouponUsage()
	
}//class Coupon
