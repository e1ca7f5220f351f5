/*
 * Builds an immutable shop card from a Jackson streaming parser by reading one JSON object field
 * by field, then converts it into a Document record. The private constructor does all the parsing:
 * it requires the parser to sit on the object's opening brace and leaves it on the matching
 * closing brace. fromJsonOrNull wraps it so that any failure yields null. parseList uses that to
 * read an array of cards, dropping each element that fails and skipping past its remaining tokens.
 * toRecord reads only the final fields, normalising out-of-range codes and turning dates into
 * epoch milliseconds.
 */
package app.coupon;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.core.JsonToken;

import app.api.DateUtil;
import app.model.Document;
import app.view.TextConverter;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * Every field is final and set once at the end of the JSON constructor. A field the JSON omits or
 * sends as null keeps its sentinel: -1 for most ints and longs, and null for objects.
 * useShopTerminal and useBeacon default to 0. serviceStatus, the three outsideSp fields and
 * webContentsUrl default to an empty string.
 */
public class ShopCard implements Serializable {

    public final int cardType;
    public final int oemType;
    public final int cardId;
    public final long shopCardSerialId;
    public final int format;
    public final Date createDate;
    public final Date modifyDate;
    public final Date userShopCardCreateDate;
    public final Date userShopCardModifyDate;
    public final String name;
    public final String nameFurigana;
    public final int categoryId;
    public final String categoryName;
    public final String genre;
    public final String zip;
    public final String address;
    public final String tel;
    public final String fax;
    /**
     * Boxed so that a missing coordinate stays null rather than reading as 0.0; a present value
     * that is not numeric becomes 0.0 through getValueAsDouble.
     */
    public final Double lon;
    public final Double lat;
    public final String url;
    public final String thumbnailUrl;
    public final Date thumbnailUrlModifyDate;
    public final String visualContentsUrl;
    public final int visualContentsType;
    public final Date visualContentsUrlModifyDate;
    public final String businessHours;
    public final String closed;
    public final int transferType;
    public final String freeSpace;
    public final String standardTag;
    public final String thirdPartyTag;
    public final Message2[] cardMessages;
    public final int myRate;
    public final String comment;
    public final int reportType;
    public final int shareType;
    public final int visitCount;
    public final long stampSerialId;
    public final int transferCount;
    public final String barcode;
    public final int alreadyReadFlag;
    public final int bookmarkFlag;
    public final Date lastVisitedDate;
    public final int enableDelete;
    public final int punditsCouponFlag;
    public final int introduceCouponFlag;
    public final String outside1Name;
    public final String outside1Url;
    public final String outside2Name;
    public final String outside2Url;
    public final String outside3Name;
    public final String outside3Url;
    public final String outside4Name;
    public final String outside4Url;
    public final String outside5Name;
    public final String outside5Url;
    public final int notifyChangeableFlag;
    public final int pushNotify;
    public final int locationNotify;
    public final int enabledMessage;
    public final int enabledCoupon;
    /**
     * The constructor forces the top byte of each colour to 0xFF, so a parsed colour is at least
     * 0xFF000000 unless the JSON value was negative; -1 marks an absent colour.
     */
    public final long imageBackgroundColor;
    public final long imagePrimaryColor;
    public final long imageSecondaryColor;
    public final long imageDetailColor;
    public final ShopImage[] shopImages;
    public final int useShopTerminal;
    public final int useBeacon;
    public final String groupImageUrl;
    public final int issued;
    public final int updated;
    public final Coupon[] availableCoupons;
    public final Coupon[] userActionMessageCoupons;
    public final int available;
    public final String serviceStatus;
    public final String serviceDeleteDate;
    public final String outsideSpQueryUrl;
    public final String outsideSpDispName;
    public final String outsideSpDispType;
    public final String webContentsUrl;

    /**
     * Reads the object in a single pass, matching each key against a fixed chain of names and
     * storing the converted value in a local. The locals are copied into the final fields only
     * after the closing brace, because a final field may be assigned just once, while a repeated
     * key simply overwrites its local so the last occurrence wins.
     */
    private ShopCard(final JsonParser parser) throws IOException {
        int cardType = -1;
        int oemType = -1;
        int cardId = -1;
        long shopCardSerialId = -1;
        int format = -1;
        Date createDate = null;
        Date modifyDate = null;
        Date userShopCardCreateDate = null;
        Date userShopCardModifyDate = null;
        String name = null;
        String nameFurigana = null;
        int categoryId = -1;
        String categoryName = null;
        String genre = null;
        String zip = null;
        String address = null;
        String tel = null;
        String fax = null;
        Double lon = null;
        Double lat = null;
        String url = null;
        String thumbnailUrl = null;
        Date thumbnailUrlModifyDate = null;
        String visualContentsUrl = null;
        int visualContentsType = -1;
        Date visualContentsUrlModifyDate = null;
        String businessHours = null;
        String closed = null;
        int transferType = -1;
        String freeSpace = null;
        String standardTag = null;
        String thirdPartyTag = null;
        Message2[] cardMessages = null;
        int myRate = -1;
        String comment = null;
        int reportType = -1;
        int shareType = -1;
        int visitCount = -1;
        long stampSerialId = -1;
        int transferCount = -1;
        String barcode = null;
        int alreadyReadFlag = -1;
        int bookmarkFlag = -1;
        Date lastVisitedDate = null;
        int enableDelete = -1;
        int punditsCouponFlag = -1;
        int introduceCouponFlag = -1;
        String outside1Name = null;
        String outside1Url = null;
        String outside2Name = null;
        String outside2Url = null;
        String outside3Name = null;
        String outside3Url = null;
        String outside4Name = null;
        String outside4Url = null;
        String outside5Name = null;
        String outside5Url = null;
        int notifyChangeableFlag = -1;
        int pushNotify = -1;
        int locationNotify = -1;
        int enabledMessage = -1;
        int enabledCoupon = -1;

        long imageBackgroundColor = -1;
        long imagePrimaryColor = -1;
        long imageSecondaryColor = -1;
        long imageDetailColor = -1;

        ShopImage[] shopImages = null;

        int useShopTerminal = 0;
        int useBeacon = 0;

        String groupImageUrl = null;

        int issued = -1;
        int updated = -1;

        Coupon[] availableCoupons = null;
        Coupon[] userActionMessageCoupons = null;

        int available = -1;

        String serviceStatus = "";
        String serviceDeleteDate = null;

        String outsideSpQueryUrl = "";
        String outsideSpDispName = "";
        String outsideSpDispType = "";

        String webContentsUrl = "";

        // The caller must already have advanced to START_OBJECT; anything else, such as a number
        // or string element inside an array, is rejected here before any token is consumed.
        if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
            throw new JsonParseException(parser, "no {", parser.getCurrentLocation());
        }
        // Each pass starts on a FIELD_NAME token. The loop ends on the END_OBJECT that closes this
        // object, because the branches below fully consume nested objects and arrays.
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            final String fieldName = parser.getCurrentName();
            // Moves from the field name to its value, so every branch below reads the current
            // token as the value.
            final JsonToken token = parser.nextToken();
            // A JSON null leaves the sentinel default in place; skipChildren does nothing on a
            // scalar token, so this just moves on to the next key.
            if (token == JsonToken.VALUE_NULL) {
                parser.skipChildren();
                continue;
            }
            // getValueAsInt coerces instead of throwing: a numeric string such as "3" yields 3,
            // and a value that cannot be converted yields 0, which toRecord then treats as a real
            // value.
            if ("cardType".equals(fieldName)) {
                cardType = parser.getValueAsInt();
            } else if ("oemType".equals(fieldName)) {
                oemType = parser.getValueAsInt();
            } else if ("cardId".equals(fieldName)) {
                cardId = parser.getValueAsInt();
            } else if ("shopCardSerialId".equals(fieldName)) {
                // Unlike getValueAsInt, getLongValue throws when the current token is not a
                // number, so a quoted id fails the whole card and fromJsonOrNull returns null.
                shopCardSerialId = parser.getLongValue();
            } else if ("format".equals(fieldName)) {
                format = parser.getValueAsInt();
            } else if ("createDate".equals(fieldName)) {
                // DateUtil.parseDate receives the raw text of the value; the result stays a Date
                // here and is turned into epoch milliseconds only in toRecord.
                createDate = DateUtil.parseDate(parser.getText());
            } else if ("modifyDate".equals(fieldName)) {
                modifyDate = DateUtil.parseDate(parser.getText());
            } else if ("userShopCardCreateDate".equals(fieldName)) {
                userShopCardCreateDate = DateUtil.parseDate(parser.getText());
            } else if ("userShopCardModifyDate".equals(fieldName)) {
                userShopCardModifyDate = DateUtil.parseDate(parser.getText());
            } else if ("name".equals(fieldName)) {
                name = parser.getText();
            } else if ("nameFurigana".equals(fieldName)) {
                nameFurigana = parser.getText();
            } else if ("categoryId".equals(fieldName)) {
                categoryId = parser.getValueAsInt();
            } else if ("categoryName".equals(fieldName)) {
                categoryName = parser.getText();
            } else if ("genre".equals(fieldName)) {
                genre = parser.getText();
            } else if ("zip".equals(fieldName)) {
                zip = parser.getText();
            } else if ("address".equals(fieldName)) {
                address = parser.getText();
            } else if ("tel".equals(fieldName)) {
                tel = parser.getText();
            } else if ("fax".equals(fieldName)) {
                fax = parser.getText();
            } else if ("lon".equals(fieldName)) {
                lon = parser.getValueAsDouble();
            } else if ("lat".equals(fieldName)) {
                lat = parser.getValueAsDouble();
            } else if ("url".equals(fieldName)) {
                url = parser.getText();
            } else if ("thumbnailUrl".equals(fieldName)) {
                thumbnailUrl = parser.getText();
            } else if ("thumbnailUrlModifyDate".equals(fieldName)) {
                thumbnailUrlModifyDate = DateUtil.parseDate(parser.getText());
            } else if ("visualContentsUrl".equals(fieldName)) {
                visualContentsUrl = parser.getText();
            } else if ("visualContentsType".equals(fieldName)) {
                visualContentsType = parser.getValueAsInt();
            } else if ("visualContentsUrlModifyDate".equals(fieldName)) {
                visualContentsUrlModifyDate = DateUtil.parseDate(parser.getText());
            } else if ("businessHours".equals(fieldName)) {
                businessHours = parser.getText();
            } else if ("closed".equals(fieldName)) {
                closed = parser.getText();
            } else if ("transferType".equals(fieldName)) {
                transferType = parser.getValueAsInt();
            } else if ("freeSpace".equals(fieldName)) {
                freeSpace = parser.getText();
            } else if ("standardTag".equals(fieldName)) {
                standardTag = parser.getText();
            } else if ("thirdPartyTag".equals(fieldName)) {
                thirdPartyTag = parser.getText();
            } else if ("cardMessages".equals(fieldName) && token == JsonToken.START_ARRAY) {
                cardMessages = Message2.parseArray(parser);
            } else if ("myRate".equals(fieldName)) {
                myRate = parser.getValueAsInt();
            } else if ("comment".equals(fieldName)) {
                comment = parser.getText();
            } else if ("reportType".equals(fieldName)) {
                reportType = parser.getValueAsInt();
            } else if ("shareType".equals(fieldName)) {
                shareType = parser.getValueAsInt();
            } else if ("visitCount".equals(fieldName)) {
                visitCount = parser.getValueAsInt();
            } else if ("stampSerialId".equals(fieldName)) {
                stampSerialId = parser.getLongValue();
            } else if ("transferCount".equals(fieldName)) {
                transferCount = parser.getValueAsInt();
            } else if ("barcode".equals(fieldName)) {
                barcode = parser.getText();
            } else if ("alreadyReadFlag".equals(fieldName)) {
                alreadyReadFlag = parser.getValueAsInt();
            } else if ("bookmarkFlag".equals(fieldName)) {
                bookmarkFlag = parser.getValueAsInt();
            } else if ("lastVisitedDate".equals(fieldName)) {
                lastVisitedDate = DateUtil.parseDate(parser.getText());
            } else if ("enableDelete".equals(fieldName)) {
                enableDelete = parser.getValueAsInt();
            } else if ("punditsCouponFlag".equals(fieldName)) {
                punditsCouponFlag = parser.getValueAsInt();
            } else if ("introduceCouponFlag".equals(fieldName)) {
                introduceCouponFlag = parser.getValueAsInt();
            } else if ("outside1Name".equals(fieldName)) {
                outside1Name = parser.getText();
            } else if ("outside1Url".equals(fieldName)) {
                outside1Url = parser.getText();
            } else if ("outside2Name".equals(fieldName)) {
                outside2Name = parser.getText();
            } else if ("outside2Url".equals(fieldName)) {
                outside2Url = parser.getText();
            } else if ("outside3Name".equals(fieldName)) {
                outside3Name = parser.getText();
            } else if ("outside3Url".equals(fieldName)) {
                outside3Url = parser.getText();
            } else if ("outside4Name".equals(fieldName)) {
                outside4Name = parser.getText();
            } else if ("outside4Url".equals(fieldName)) {
                outside4Url = parser.getText();
            } else if ("outside5Name".equals(fieldName)) {
                outside5Name = parser.getText();
            } else if ("outside5Url".equals(fieldName)) {
                outside5Url = parser.getText();
            } else if ("notifyChangeableFlag".equals(fieldName)) {
                notifyChangeableFlag = parser.getValueAsInt();
            } else if ("pushNotify".equals(fieldName)) {
                pushNotify = parser.getValueAsInt();
            } else if ("locationNotify".equals(fieldName)) {
                locationNotify = parser.getValueAsInt();
            } else if ("enabledMessage".equals(fieldName)) {
                enabledMessage = parser.getValueAsInt();
            } else if ("enabledCoupon".equals(fieldName)) {
                enabledCoupon = parser.getValueAsInt();
            } else if ("imageBackgroundColor".equals(fieldName)) {
                // The OR sets the top byte. For example, 0x336699 (3368601) becomes 0xFF336699
                // (4281558681), which is still positive as a long, while a JSON value of -1 stays
                // -1 because its high bits are already set.
                imageBackgroundColor = 0xFF000000L | parser.getLongValue();
            } else if ("imagePrimaryColor".equals(fieldName)) {
                imagePrimaryColor = 0xFF000000L | parser.getLongValue();
            } else if ("imageSecondaryColor".equals(fieldName)) {
                imageSecondaryColor = 0xFF000000L | parser.getLongValue();
            } else if ("imageDetailColor".equals(fieldName)) {
                imageDetailColor = 0xFF000000L | parser.getLongValue();
            } else if ("shopImages".equals(fieldName) && token == JsonToken.START_ARRAY) {
                // ShopImage.parseList is handed the parser on START_ARRAY and returns with it on
                // the matching END_ARRAY, so the loop here continues with the next key.
                shopImages = ShopImage.parseList(parser);
            } else if ("useShopTerminal".equals(fieldName)) {
                useShopTerminal = parser.getValueAsInt();
            } else if ("useBeacon".equals(fieldName)) {
                useBeacon = parser.getValueAsInt();
            } else if ("groupImageUrl".equals(fieldName)) {
                groupImageUrl = parser.getText();
            } else if ("issued".equals(fieldName)) {
                issued = parser.getValueAsInt();
            } else if ("updated".equals(fieldName)) {
                updated = parser.getValueAsInt();
            } else if ("availableCoupons".equals(fieldName) && token == JsonToken.START_ARRAY) {
                availableCoupons = Coupon.parseList(parser);
            } else if ("userActionMessageCoupons".equals(fieldName) && token == JsonToken.START_ARRAY) {
                userActionMessageCoupons = Coupon.parseList(parser);
            } else if ("available".equals(fieldName)) {
                available = parser.getValueAsInt();
            } else if ("serviceStatus".equals(fieldName)) {
                serviceStatus = parser.getText();
            } else if ("serviceDeleteDate".equals(fieldName)) {
                serviceDeleteDate = parser.getText();
            } else if ("outsideSpQueryUrl".equals(fieldName)) {
                outsideSpQueryUrl = parser.getText();
            } else if ("outsideSpDispName".equals(fieldName)) {
                outsideSpDispName = parser.getText();
            } else if ("outsideSpDispType".equals(fieldName)) {
                outsideSpDispType = parser.getText();
            } else if ("webContentsUrl".equals(fieldName)) {
                webContentsUrl = parser.getText();
            } else {
                // An unrecognised key is skipped whole: skipChildren consumes a nested object or
                // array up to its closing token and does nothing for a scalar, so keys of any
                // shape are ignored.
                parser.skipChildren();
            }
        }
        // The copy runs only after the loop completes; if any branch throws, no ShopCard is
        // created.
        this.cardType = cardType;
        this.oemType = oemType;
        this.cardId = cardId;
        this.shopCardSerialId = shopCardSerialId;
        this.format = format;
        this.createDate = createDate;
        this.modifyDate = modifyDate;
        this.userShopCardCreateDate = userShopCardCreateDate;
        this.userShopCardModifyDate = userShopCardModifyDate;
        this.name = name;
        this.nameFurigana = nameFurigana;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.genre = genre;
        this.zip = zip;
        this.address = address;
        this.tel = tel;
        this.fax = fax;
        this.lon = lon;
        this.lat = lat;
        this.url = url;
        this.thumbnailUrl = thumbnailUrl;
        this.thumbnailUrlModifyDate = thumbnailUrlModifyDate;
        this.visualContentsUrl = visualContentsUrl;
        this.visualContentsType = visualContentsType;
        this.visualContentsUrlModifyDate = visualContentsUrlModifyDate;
        this.businessHours = businessHours;
        this.closed = closed;
        this.transferType = transferType;
        this.freeSpace = freeSpace;
        this.standardTag = standardTag;
        this.thirdPartyTag = thirdPartyTag;
        this.cardMessages = cardMessages;
        this.myRate = myRate;
        this.comment = comment;
        this.reportType = reportType;
        this.shareType = shareType;
        this.visitCount = visitCount;
        this.stampSerialId = stampSerialId;
        this.transferCount = transferCount;
        this.barcode = barcode;
        this.alreadyReadFlag = alreadyReadFlag;
        this.bookmarkFlag = bookmarkFlag;
        this.lastVisitedDate = lastVisitedDate;
        this.enableDelete = enableDelete;
        this.punditsCouponFlag = punditsCouponFlag;
        this.introduceCouponFlag = introduceCouponFlag;
        this.outside1Name = outside1Name;
        this.outside1Url = outside1Url;
        this.outside2Name = outside2Name;
        this.outside2Url = outside2Url;
        this.outside3Name = outside3Name;
        this.outside3Url = outside3Url;
        this.outside4Name = outside4Name;
        this.outside4Url = outside4Url;
        this.outside5Name = outside5Name;
        this.outside5Url = outside5Url;
        this.notifyChangeableFlag = notifyChangeableFlag;
        this.pushNotify = pushNotify;
        this.locationNotify = locationNotify;
        this.enabledMessage = enabledMessage;
        this.enabledCoupon = enabledCoupon;
        this.imageBackgroundColor = imageBackgroundColor;
        this.imagePrimaryColor = imagePrimaryColor;
        this.imageSecondaryColor = imageSecondaryColor;
        this.imageDetailColor = imageDetailColor;
        this.shopImages = shopImages;
        this.useShopTerminal = useShopTerminal;
        this.useBeacon = useBeacon;
        this.groupImageUrl = groupImageUrl;
        this.issued = issued;
        this.updated = updated;
        this.availableCoupons = availableCoupons;
        this.userActionMessageCoupons = userActionMessageCoupons;
        this.available = available;
        this.serviceStatus = serviceStatus;
        this.serviceDeleteDate = serviceDeleteDate;
        this.outsideSpQueryUrl = outsideSpQueryUrl;
        this.outsideSpDispName = outsideSpDispName;
        this.outsideSpDispType = outsideSpDispType;
        this.webContentsUrl = webContentsUrl;
    }

    /**
     * Catches every Exception, including IOException from the parser and runtime errors from the
     * conversions, and returns null. After a failure the parser is left wherever the error
     * occurred, possibly inside the object, so the caller must reposition it before reading on.
     */
    public static ShopCard fromJsonOrNull(final JsonParser parser) {
        try {
            return new ShopCard(parser);
        } catch (final Exception e) {
            return null;
        }
    }

    /**
     * Expects the parser's current token to be the START_ARRAY of a list of cards and returns with
     * it on the matching END_ARRAY; an empty JSON array gives a zero-length array, never null.
     */
    public static ShopCard[] parseList(final JsonParser parser) throws IOException {
        final ArrayList<ShopCard> array = new ArrayList<>();
        // Captured before the first element so that, after a failed element, the resync can move
        // the parser forward and out to this array's nesting level.
        final JsonStreamContext arrayContext = parser.getParsingContext();
        // Each nextToken moves to the next element's first token. For a well-formed card that
        // token is START_OBJECT, and the constructor leaves the parser on the card's END_OBJECT,
        // so the next call reaches either the next element or END_ARRAY.
        while (parser.nextToken() != JsonToken.END_ARRAY) {
            final ShopCard obj = fromJsonOrNull(parser);
            if (obj != null) {
                array.add(obj);
            } else {
                // Move past the rest of the failed element so the next pass starts at this array's level.
                JsonResync.skipTo(parser, arrayContext);
            }
        }
        // Failed elements are absent, so the result can be shorter than the JSON array and its
        // indexes need not line up with it.
        return array.toArray(new ShopCard[0]);
    }

    /**
     * Builds a new Document from this card's scalar fields. Every field here is final, so the card
     * itself is not changed and the method can be called repeatedly.
     */
    public Document toRecord() {
        final Document record = new Document();
        record.cardType = cardType;
        record.oemType = oemType;
        record.shopCardSerialId = shopCardSerialId;
        record.cardId = cardId;
        record.format = format;
        // Each date becomes epoch milliseconds, and a missing date stays null rather than becoming
        // 0.
        record.createDate = createDate != null ? createDate.getTime() : null;
        record.modifyDate = modifyDate != null ? modifyDate.getTime() : null;
        record.userShopCardCreateDate = userShopCardCreateDate != null ? userShopCardCreateDate.getTime() : null;
        record.userShopCardModifyDate = userShopCardModifyDate != null ? userShopCardModifyDate.getTime() : null;
        // The assignment inside the condition stores the raw name and tests it in one step. The
        // search column holds the TextConverter form of the same text and is null exactly when the
        // name is null. Furigana, genre and address follow the same pattern.
        record.nameSearch = (record.name = name) != null ? TextConverter.getInstance().convert(name) : null;
        record.nameFuriganaSearch = (record.nameFurigana = nameFurigana) != null ? TextConverter.getInstance().convert(nameFurigana) : null;
        record.categoryId = categoryId;
        record.categoryName = categoryName;
        record.genreSearch = (record.genre = genre) != null ? TextConverter.getInstance().convert(genre) : null;
        record.zip = zip;
        record.addressSearch = (record.address = address) != null ? TextConverter.getInstance().convert(address) : null;
        record.tel = tel;
        record.fax = fax;
        record.lon = lon;
        record.lat = lat;
        record.url = url;
        record.thumbnailUrl = thumbnailUrl;
        record.thumbnailUrlModifyDate = thumbnailUrlModifyDate != null ? thumbnailUrlModifyDate.getTime() : null;
        record.visualContentsUrl = visualContentsUrl;
        record.visualContentsType = visualContentsType;
        record.visualContentsUrlModifyDate = visualContentsUrlModifyDate != null ? visualContentsUrlModifyDate.getTime() : null;
        record.businessHours = businessHours;
        record.closed = closed;
        // Out-of-range codes fall back to 0: an absent transferType (-1) or a value such as 7 is
        // stored as 0, while 0, 1 and 2 pass through unchanged.
        record.transferType = transferType >= 0 && transferType <= 2 ? transferType : 0;
        record.freeSpace = freeSpace;
        record.standardTag = standardTag;
        record.thirdPartyTag = thirdPartyTag;
        // The rating is kept only within 0 to 5; for example, 6 and the absent -1 both become 0.
        record.myRate = myRate >= 0 && myRate <= 5 ? myRate : 0;
        record.comment = comment;
        record.reportType = reportType;
        record.shareType = shareType;
        // Counters are floored at zero, so the -1 sentinel becomes 0 while 12 stays 12.
        record.visitCount = Math.max(visitCount, 0);
        record.stampSerialId = stampSerialId >= 0 ? stampSerialId : 0;
        record.transferCount = Math.max(transferCount, 0);
        record.barcode = barcode;
        record.alreadyReadFlag = alreadyReadFlag;
        // Each NotSent column starts at 0 in a record built here.
        record.alreadyReadFlagNotSent = 0;
        record.bookmarkFlag = bookmarkFlag;
        record.bookmarkFlagNotSent = 0L;
        record.lastVisitedDate = lastVisitedDate != null ? lastVisitedDate.getTime() : null;
        // Unlike the other 0/1 flags, an invalid or absent enableDelete falls back to 1, so both
        // -1 and 2 become 1.
        record.enableDelete = enableDelete == 0 || enableDelete == 1 ? enableDelete : 1;
        record.punditsCouponFlag = punditsCouponFlag == 0 || punditsCouponFlag == 1 ? punditsCouponFlag : 0;
        record.introduceCouponFlag = introduceCouponFlag == 0 || introduceCouponFlag == 1 ? introduceCouponFlag : 0;
        record.outside1Name = outside1Name;
        record.outside1Url = outside1Url;
        record.outside2Name = outside2Name;
        record.outside2Url = outside2Url;
        record.outside3Name = outside3Name;
        record.outside3Url = outside3Url;
        record.outside4Name = outside4Name;
        record.outside4Url = outside4Url;
        record.outside5Name = outside5Name;
        record.outside5Url = outside5Url;
        record.notifyChangeableFlag = notifyChangeableFlag == 0 || notifyChangeableFlag == 1 ? notifyChangeableFlag : 0;
        // pushNotify and locationNotify are copied unchecked. So are reportType, shareType, the
        // read and bookmark flags, issued, updated and available, and for each of them an absent
        // key reaches the record as -1.
        record.pushNotify = pushNotify;
        record.pushNotifyNotSent = 0;
        record.locationNotify = locationNotify;
        record.locationNotifyNotSent = 0;
        // Any non-zero value counts as enabled, including the -1 sentinel, so a card whose JSON
        // omits enabledMessage is stored with 1.
        record.enabledMessage = enabledMessage != 0 ? 1 : 0;
        record.enabledCoupon = enabledCoupon != 0 ? 1 : 0;
        // After the alpha OR, a colour parsed from a non-negative JSON value is non-negative and
        // passes unchanged. Only the absent -1 or a negative JSON value ends up as -1.
        record.imageBackgroundColor = imageBackgroundColor >= 0 ? imageBackgroundColor : -1;
        record.imagePrimaryColor = imagePrimaryColor >= 0 ? imagePrimaryColor : -1;
        record.imageSecondaryColor = imageSecondaryColor >= 0 ? imageSecondaryColor : -1;
        record.imageDetailColor = imageDetailColor >= 0 ? imageDetailColor : -1;
        // These two default to 0 rather than -1 in the constructor, so an omitted key stores 0
        // here.
        record.useShopTerminal = useShopTerminal != 0 ? 1 : 0;
        record.useBeacon = useBeacon != 0 ? 1 : 0;
        record.groupImageUrl = groupImageUrl;
        // When omitted, serviceStatus and the outsideSp fields arrive as empty strings, but
        // serviceDeleteDate arrives as null.
        record.serviceStatus = serviceStatus;
        record.serviceDeleteDate = serviceDeleteDate;
        record.outsideSpQueryUrl = outsideSpQueryUrl;
        record.outsideSpDispName = outsideSpDispName;
        record.outsideSpDispType = outsideSpDispType;
        record.issued = issued;
        record.updated = updated;
        record.available = available;
        record.webContentsUrl = webContentsUrl;
        return record;
    }
}
