/*
 * Reads one coupon JSON object from a streaming Jackson parser into immutable fields, and converts
 * it into a Session record. The private constructor expects the parser to sit on the object's
 * opening brace and leaves it on the matching closing brace. parse wraps the constructor and
 * returns null on any exception, and parseList calls parse once per array element and drops the
 * nulls. toCouponData copies the parsed values out, together with two identifiers the caller
 * supplies.
 */
package app.coupon;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import app.api.DateUtil;
import app.model.Session;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class CouponInfo implements Serializable {

    /**
     * -1 when the JSON has no couponId or gives it as null.
     */
    public final int couponId;

    public final String name;
    public final String message1;
    public final String noticeMessage;

    public final Date availableStartDate;
    public final Date availableEndDate;

    /**
     * Stays -1 when the field is absent or null, while imageWidth and imageHeight default to 0
     * instead.
     */
    public final int availableCount;

    // ラベル・ラベルクーポン画像（NULL可）
    public final String label;  // ラベル名
    public final String labelImageUrl;  // ラベル用クーポン画像URL
    public final String imageKey;  // イメージキー

    public final int imageWidth;
    public final int imageHeight;

    private CouponInfo(JsonParser parser) throws IOException {
        int couponId = -1;
        String name = null;
        String message1 = null;
        String noticeMessage = null;
        Date availableStartDate = null;
        Date availableEndDate = null;
        int availableCount = -1;
        String label = null;
        String labelImageUrl = null;
        String imageKey = null;
        int imageWidth = 0;
        int imageHeight = 0;

        if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
            throw new JsonParseException(parser, "no {", parser.getCurrentLocation());
        }
        JsonToken token;
        String name2;
        // Each pass reads a field name token and then advances to its value, so the loop condition
        // sees either the next field name or the closing brace. A JSON null leaves the default in
        // place, because skipChildren does nothing on a scalar. An unknown field's nested object
        // or array is skipped whole, so the next nextToken lands on the following field name.
        while ((token = parser.nextToken()) != JsonToken.END_OBJECT) {
            name2 = parser.getCurrentName();
            token = parser.nextToken();
            if (token == JsonToken.VALUE_NULL) {
                parser.skipChildren();
                continue;
            }
            if ("couponId".equals(name2)) {
                // getValueAsInt converts numeric text such as "15" to 15, and yields 0 for a value
                // it cannot convert, such as "abc".
                couponId = parser.getValueAsInt();
            } else if ("name".equals(name2)) {
                name = parser.getText();
            } else if ("message1".equals(name2)) {
                message1 = parser.getText();
            } else if ("noticeMessage".equals(name2)) {
                noticeMessage = parser.getText();
            } else if ("availableStartDate".equals(name2)) {
                availableStartDate = DateUtil.parseDate(parser.getText());
            } else if ("availableEndDate".equals(name2)) {
                availableEndDate = DateUtil.parseDate(parser.getText());
            } else if ("availableCount".equals(name2)) {
                availableCount = parser.getValueAsInt();
            } else if ("label".equals(name2)) {
                label = parser.getText();
            } else if ("labelImageUrl".equals(name2)) {
                labelImageUrl = parser.getText();
            } else if ("imageKey".equals(name2)) {
                imageKey = parser.getText();
            } else if ("imageWidth".equals(name2)) {
                imageWidth = parser.getValueAsInt();
            } else if ("imageHeight".equals(name2)) {
                imageHeight = parser.getValueAsInt();
            } else {
                // 知らない項目はスキップ
                parser.skipChildren();
            }
        }

        this.couponId = couponId;
        this.name = name;
        this.message1 = message1;
        this.noticeMessage = noticeMessage;
        this.availableStartDate = availableStartDate;
        this.availableEndDate = availableEndDate;
        this.availableCount = availableCount;
        this.label = label;
        this.labelImageUrl = labelImageUrl;
        this.imageKey = imageKey;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    /**
     * Any exception gives null instead of propagating, including one from a value that is not an
     * object, such as a bare number or a null element. Callers must therefore check for null.
     */
    public static CouponInfo parse(JsonParser parser) {
        try {
            return new CouponInfo(parser);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Precondition: the parser's current token is the array's opening bracket. Each nextToken
     * moves onto an element's first token, and after a successful element the parser sits on that
     * element's closing brace, so the next call reaches the following element or the closing
     * bracket. For example, [{...}, null, {...}] yields two coupons, and [] yields an empty array.
     */
    public static CouponInfo[] parseList(JsonParser parser) throws IOException {
        ArrayList<CouponInfo> al = new ArrayList<>();

        while (parser.nextToken() != JsonToken.END_ARRAY) {
            CouponInfo soj = CouponInfo.parse(parser);
            if (soj != null) {
                al.add(soj);
            }
        }
        return al.toArray(new CouponInfo[0]);
    }

    /**
     * accountSerialId goes into stampSerialId and itemNo into stageId. Dates become milliseconds
     * through getTime(), and an absent date is passed on as null.
     */
    public Session toCouponData(long accountSerialId, int itemNo) {
        Session couponData = new Session();
        couponData.stampSerialId = accountSerialId;
        couponData.stageId = itemNo;
        couponData.couponId = this.couponId;
        couponData.name = this.name;
        couponData.message1 = this.message1;
        couponData.noticeMessage = this.noticeMessage;
        couponData.availableStartDate = (this.availableStartDate != null ? this.availableStartDate.getTime() : null);
        couponData.availableEndDate = (this.availableEndDate != null ? this.availableEndDate.getTime() : null);
        couponData.availableCount = this.availableCount;
        couponData.label = this.label;
        couponData.labelImageUrl = this.labelImageUrl;
        couponData.imageKey = this.imageKey;
        couponData.imageWidth = this.imageWidth;
        couponData.imageHeight = this.imageHeight;

        return couponData;
    }

}
