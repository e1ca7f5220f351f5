/*
 * Reads a recommendation category (id, name, text color) from one JSON object on a streaming
 * Jackson parser, and collects a JSON array of them into a list for ShopGroup.
 */
package app.coupon;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

public class RecommendCategory implements Serializable {

    public final int recommendCategoryId;
    public final String name;
    /**
     * Kept as the long read from JSON with no bits added, unlike Shop's colors, and -1 when the
     * field is absent or null.
     */
    public final long textColor;

    private RecommendCategory(JsonParser parser) throws IOException {
        int recommendCategoryId = -1;
        String name = null;
        long textColor = -1;
        if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
            throw new JsonParseException(parser, "no {", parser.getCurrentLocation());
        }
        JsonToken token;
        String name2;
        // Uses the same name/value walk as the other parsers here. Unknown or null values are
        // skipped, and the defaults of -1 and null stay in place.
        while ((token = parser.nextToken()) != JsonToken.END_OBJECT) {
            name2 = parser.getCurrentName();
            token = parser.nextToken();
            if (token == JsonToken.VALUE_NULL) {
                parser.skipChildren();
                continue;
            }
            if ("recommendCategoryId".equals(name2)) {
                recommendCategoryId = parser.getValueAsInt();
            } else if ("name".equals(name2)) {
                name = parser.getText();
            } else if ("textColor".equals(name2)) {
                textColor = parser.getValueAsLong();
            } else {
                // 知らない項目はスキップ
                parser.skipChildren();
            }
        }

        this.recommendCategoryId = recommendCategoryId;
        this.name = name;
        this.textColor = textColor;
    }

    public static RecommendCategory parse(JsonParser parser) {
        try {
            return new RecommendCategory(parser);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Expects the parser on the array's opening bracket and ends on its closing bracket. Elements
     * that fail to parse, such as null entries, are left out, so the list can be shorter than the
     * JSON array.
     */
    public static ArrayList<RecommendCategory> parseList(JsonParser parser) throws IOException {
        ArrayList<RecommendCategory> al = new ArrayList<>();
        while (parser.nextToken() != JsonToken.END_ARRAY) {
            RecommendCategory soj = RecommendCategory.parse(parser);
            if (soj != null) {
                al.add(soj);
            }
        }
        return al;
    }

}
