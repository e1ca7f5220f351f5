/*
 * Reads one shop from a JSON object on a streaming Jackson parser into final fields, and gathers a
 * JSON array of shops into a list. Absent or null fields keep their defaults: -1 for most ints, 0
 * for hideRecommendedFlag, and null for the boxed coordinates and recommendCategoryId. Unlike
 * CouponInfo.parse, parse acts on failure before returning null: it hands the parser context
 * captured before construction to JsonResync.skipTo.
 */
package app.coupon;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.core.JsonToken;

import app.api.DateUtil;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class Shop implements Serializable {

    // カードID
    public final int cardId;

    // 店舗タイプ
    public final int stampFormatId;

    // 店舗名
    public final String name;

    // 店舗画像URL(サムネサイズ)
    public final String thumbnailUrl;

    // 店舗カテゴリID
    public final int categoryId;

    public final String genre;

    // 所在地
    public final String address;

    // 位置情報
    public final Double lon;
    /**
     * Boxed so that a missing coordinate is null rather than 0.0. getValueAsDouble turns a value
     * it cannot convert into 0.0.
     */
    public final Double lat;

    // 店舗OEMタイプ
    public final int oemType;

    // 店舗の位置情報が正しいかフラグ
    public final int validInMap;

    // この店舗をおすすめリストに表示させないかどうか
    public final int hideRecommendedFlag;

    // おすすめカテゴリID
    public final Integer recommendCategoryId;

    // サービス開始年月日
    public final Date serviceStartDate;

    // フリースペース
    public final String freeSpace;

    // 画像の背景色
    public final long backgroundColor;
    // 画像の主調色
    public final long primaryColor;


    private Shop(JsonParser parser) throws IOException {
        int cardId = -1;
        int stampFormatId = -1;
        String name = null;
        String thumbnailUrl = null;
        int categoryId = -1;
        String genre = null;
        String address = null;
        Double lon = null;
        Double lat = null;
        int oemType = -1;
        int validInMap = -1;
        // Defaults to 0 rather than -1, so a shop without the field is treated the same as one
        // that sends 0.
        int hideRecommendedFlag = 0;
        Integer recommendCategoryId = null;
        Date serviceStartDate = null;
        String freeSpace = null;
        long backgroundColor = -1;
        long primaryColor = -1;

        if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
            throw new JsonParseException(parser, "no {", parser.getCurrentLocation());
        }
        String name2;
        JsonToken token;
        while ((token = parser.nextToken()) != JsonToken.END_OBJECT) {
            name2 = parser.getCurrentName();
            token = parser.nextToken();
            // A null value is handled as the first branch of the chain rather than with continue.
            // The effect is the same: the default stays.
            if (token == JsonToken.VALUE_NULL) {
                parser.skipChildren();
            } else if ("cardId".equals(name2)) {
                cardId = parser.getValueAsInt();
            } else if ("stampFormatId".equals(name2)) {
                stampFormatId = parser.getValueAsInt();
            } else if ("name".equals(name2)) {
                name = parser.getText();
            } else if ("categoryId".equals(name2)) {
                categoryId = parser.getValueAsInt();
            } else if ("genre".equals(name2)) {
                genre = parser.getText();
            } else if ("address".equals(name2)) {
                address = parser.getText();
            } else if ("lon".equals(name2)) {
                lon = parser.getValueAsDouble();
            } else if ("lat".equals(name2)) {
                lat = parser.getValueAsDouble();
            } else if ("oemType".equals(name2)) {
                oemType = parser.getValueAsInt();
            } else if ("thumbnailUrl".equals(name2)) {
                thumbnailUrl = parser.getText();
            } else if ("validInMap".equals(name2)) {
                validInMap = parser.getValueAsInt();
            } else if ("hideRecommendedFlag".equals(name2)) {
                hideRecommendedFlag = parser.getValueAsInt();
            } else if ("recommendCategoryId".equals(name2)) {
                recommendCategoryId = parser.getValueAsInt();
            } else if ("serviceStartDate".equals(name2)) {
                serviceStartDate = DateUtil.parseDate(parser.getText());
            } else if ("freeSpace".equals(name2)) {
                freeSpace = parser.getText();
            } else if ("imageBackgroundColor".equals(name2)) {
                // getLongValue throws on a non-numeric value, which makes parse drop the whole
                // shop. The OR sets bits 24 to 31, so 0x336699 becomes 0xff336699 (4281558681),
                // and a value that already has those bits set is unchanged. If the field is
                // absent, the color stays -1.
                backgroundColor = 0xff000000L | parser.getLongValue();
            } else if ("imagePrimaryColor".equals(name2)) {
                primaryColor = 0xff000000L | parser.getLongValue();
            } else {
                // 知らない項目はスキップ
                parser.skipChildren();
            }
        }

        this.cardId = cardId;
        this.stampFormatId = stampFormatId;
        this.name = name;
        this.thumbnailUrl = thumbnailUrl;
        this.categoryId = categoryId;
        this.address = address;
        this.genre = genre;
        this.lon = lon;
        this.lat = lat;
        this.oemType = oemType;
        this.validInMap = validInMap;
        this.hideRecommendedFlag = hideRecommendedFlag;
        this.recommendCategoryId = recommendCategoryId;
        this.serviceStartDate = serviceStartDate;
        this.freeSpace = freeSpace;
        this.backgroundColor = backgroundColor;
        this.primaryColor = primaryColor;
    }

    public static Shop parse(JsonParser parser) {
        // Captured before the constructor advances the parser, so the recovery call receives the
        // context that the shop object starts in.
        JsonStreamContext parent = JsonResync.outerOf(parser);
        try {
            return new Shop(parser);
        } catch (Exception e) {
            // 読みかけのオブジェクトの終わりまで読み飛ばす
            JsonResync.skipTo(parser, parent);
            return null;
        }
    }

    /**
     * Expects the parser on the array's opening bracket. A shop for which parse returns null is
     * left out, so the list can hold fewer shops than the JSON array.
     */
    public static ArrayList<Shop> parseList(JsonParser parser) throws IOException {
        ArrayList<Shop> al = new ArrayList<>();

        while (parser.nextToken() != JsonToken.END_ARRAY) {
            Shop shop = Shop.parse(parser);
            if (shop != null) {
                al.add(shop);
            }
        }
        return al;
    }

}
