/*
 * Reads a JSON array of shop groups, each an object holding a title, a list of shops, a media id
 * and a list of recommendation categories. parseList checks for the opening bracket and calls the
 * private parse for each element. parse builds a group through the constructor, which hands the
 * two nested arrays to Shop.parseList and RecommendCategory.parseList.
 */
package app.coupon;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopGroup implements Serializable {

    public final String title;
    public final List<Shop> shops;

    public final int mediaId;  // おすすめメディアID

    public final List<RecommendCategory> recommendCategories;  // おすすめカテゴリーリスト

    private ShopGroup(JsonParser parser) throws IOException {
        String title = null;
        List<Shop> shops = null;
        int mediaId = -1;
        List<RecommendCategory> recommendCategories = null;

        if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
            throw new JsonParseException(parser, "no {", parser.getCurrentLocation());
        }
        JsonToken token;
        String name;
        while ((token = parser.nextToken()) != JsonToken.END_OBJECT) {
            name = parser.getCurrentName();
            token = parser.nextToken();
            if (token == JsonToken.VALUE_NULL) {
                parser.skipChildren();
                continue;
            }
            if ("title".equals(name)) {
                title = parser.getText();
            } else if ("shops".equals(name)) {
                // Precondition: the value is an array, since Shop.parseList starts from its
                // opening bracket.
                shops = Shop.parseList(parser);
            } else if ("mediaId".equals(name)) {
                // getIntValue throws on a non-numeric value, so such a group is dropped as a
                // whole. An absent or null value leaves -1.
                mediaId = parser.getIntValue();
            } else if ("recommendCategories".equals(name)) {
                recommendCategories = RecommendCategory.parseList(parser);
            } else {
                // 知らない項目はスキップ
                parser.skipChildren();
            }
        }

        this.title = title;
        this.shops = shops;
        this.recommendCategories = recommendCategories;
        this.mediaId = mediaId;
    }

    private static ShopGroup parse(JsonParser parser) {
        JsonStreamContext outer = JsonResync.outerOf(parser);
        try {
            return new ShopGroup(parser);
        } catch (Exception e) {
            // 読み残したトークンを読み飛ばす
            JsonResync.skipTo(parser, outer);
            return null;
        }
    }

    /**
     * Returns a raw List of ShopGroup. Null means the current token was not an array or an
     * exception escaped. An empty list means the JSON held [] or every group failed, so callers
     * must tell these cases apart.
     */
    public static List parseList(JsonParser parser) {
        List list = new ArrayList();
        try {
            if (parser.getCurrentToken() != JsonToken.START_ARRAY) {
                throw new JsonParseException(parser, "no [", parser.getCurrentLocation());
            }
            while (parser.nextToken() != JsonToken.END_ARRAY) {
                ShopGroup obj = ShopGroup.parse(parser);
                if (obj != null) {
                    list.add(obj);
                }
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }

}
