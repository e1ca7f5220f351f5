package app.api;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

import app.coupon.ShopInfo;

/**
 * The answer of /getShop.do (built by {@link ApiClient#requestByInt} as an {@link IntRequest}): the shop.
 */
public abstract class ShopResponse extends ApiRequest {

    /** Null unless the response carries a shop. */
    public ShopInfo shop = null;

    @Override
    protected void parseField(JsonParser parser) throws IOException {
        if (parser.getCurrentToken() == JsonToken.VALUE_NULL) {
            return;
        }
        if ("shop".equals(parser.getCurrentName())) {
            shop = ShopInfo.parse(parser);
        } else {
            parser.skipChildren();
        }
    }
}
