/*
 * Holds one image entry of a shop (URL, thumbnail URL, memo and display order) and converts it
 * into a Message2 record. An entry is built either directly or from a JSON object read with a
 * Jackson streaming parser, and parseList reads an array of such objects, keeping the ones that
 * parse.
 */
package app.coupon;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import app.model.Message2;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

public class ShopImage implements Serializable {

    public final String url;
    public final String thumbnailUrl;
    public final String memo;
    public final int order;

    public ShopImage(final String url, final String thumbnailUrl, final String memo, final int order) {
        this.url = url;
        this.thumbnailUrl = thumbnailUrl;
        this.memo = memo;
        this.order = order;
    }

    /**
     * Uses the same single-pass scheme as the card parser. The parser must be on START_OBJECT,
     * null values and unknown keys are skipped, a repeated key keeps its last value, and an absent
     * order stays -1.
     */
    private ShopImage(final JsonParser parser) throws IOException {
        String url = null;
        String thumbnailUrl = null;
        String memo = null;
        int order = -1;

        if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
            throw new JsonParseException(parser, "no {", parser.getCurrentLocation());
        }

        while (parser.nextToken() != JsonToken.END_OBJECT) {
            final String fieldName = parser.getCurrentName();
            if (parser.nextToken() == JsonToken.VALUE_NULL) {
                parser.skipChildren();
                continue;
            }
            if ("url".equals(fieldName)) {
                url = parser.getText();
            } else if ("thumbnailUrl".equals(fieldName)) {
                thumbnailUrl = parser.getText();
            } else if ("memo".equals(fieldName)) {
                memo = parser.getText();
            } else if ("order".equals(fieldName)) {
                order = parser.getValueAsInt();
            } else {
                parser.skipChildren();
            }
        }

        this.url = url;
        this.thumbnailUrl = thumbnailUrl;
        this.memo = memo;
        this.order = order;
    }

    /**
     * Any exception yields null, with the parser left wherever reading stopped.
     */
    public static ShopImage fromJsonOrNull(final JsonParser parser) {
        try {
            return new ShopImage(parser);
        } catch (final Exception e) {
            return null;
        }
    }

    /**
     * Starts on START_ARRAY and stops at END_ARRAY, and elements whose parse fails are left out of
     * the result. A non-object element such as a number is rejected before any token is consumed,
     * so the next step moves on to the following element.
     */
    public static ShopImage[] parseList(final JsonParser parser) throws IOException {
        final ArrayList<ShopImage> array = new ArrayList<>();
        while (parser.nextToken() != JsonToken.END_ARRAY) {
            final ShopImage obj = fromJsonOrNull(parser);
            if (obj != null) {
                array.add(obj);
            }
        }
        return array.toArray(new ShopImage[0]);
    }

    public Message2 toRecord() {
        final Message2 record = new Message2();
        record.url = url;
        record.thumbnailUrl = thumbnailUrl;
        record.memo = memo;
        // The JSON order lands in the record's imageOrder column.
        record.imageOrder = order;
        return record;
    }
}
