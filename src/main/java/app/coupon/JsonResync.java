package app.coupon;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Passes over the rest of an element that failed partway, so that the list it stands in goes on
 * at the next element instead of reading the failed one's leftover tokens as elements.
 */
final class JsonResync {

    private JsonResync() {
    }

    /** Where an element that starts here ends: its parent context when the parser is on its START_OBJECT, else null. */
    static JsonStreamContext outerOf(JsonParser parser) {
        return parser.getCurrentToken() == JsonToken.START_OBJECT ? parser.getParsingContext().getParent() : null;
    }

    /** Reads on until the parser is back in outer; a null outer reads nothing, and an end or unreadable input stops it. */
    static void skipTo(JsonParser parser, JsonStreamContext outer) {
        try {
            while (outer != null && parser.getParsingContext() != outer && parser.nextToken() != null) {
            }
        } catch (IOException ignored) {
        }
    }
}
