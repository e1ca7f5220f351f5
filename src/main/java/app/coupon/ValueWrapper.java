/*
 * Parses JSON objects that carry a "value" field from a Jackson streaming parser and keeps only
 * that field's text; parseArray collects such objects from an array.
 */
package app.coupon;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

public class ValueWrapper implements Serializable {
	
	public final String value;

	/**
	 * Precondition: the current token is START_OBJECT, otherwise JsonParseException; on return the
	 * parser rests on the object's END_OBJECT.
	 */
	private ValueWrapper(final JsonParser parser) throws IOException {
        if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
            throw new JsonParseException(parser, "no {", parser.getCurrentLocation());
        }

		String value = null;

		String key;

		while (parser.nextToken() != JsonToken.END_OBJECT) {
			key = parser.getCurrentName();

            // A null value leaves the field null; any other key is skipped along with its nested
            // children.
            if (parser.nextToken() == JsonToken.VALUE_NULL) {
                parser.skipChildren();
            } else if ("value".equals(key)) {
				// getText returns the textual form of any scalar, so a number 5 is stored as "5".
				value = parser.getText();
			} else {
				parser.skipChildren();
			}
		}
		
		this.value = value;
	}
	
	/**
	 * Any exception while reading gives null instead of propagating.
	 */
	public static ValueWrapper parse(final JsonParser parser) {
		try {
			return new ValueWrapper(parser);
		} catch (final Exception e) {
			return null;
		}
	}
	
	/**
	 * Elements whose parse returns null are omitted, so the result can be shorter than the JSON
	 * array.
	 */
	public static ValueWrapper[] parseArray(final JsonParser parser) {
		final ArrayList<ValueWrapper> beans = new ArrayList<ValueWrapper>();

		ValueWrapper bean;
		try {
			for (; parser.nextToken() != JsonToken.END_ARRAY;) {
				bean = ValueWrapper.parse(parser);
				
				if (bean != null) {
					beans.add(bean);
				}
			}
		} catch (final IOException e) {
			// The original IOException propagates though this method declares no checked
			// exception.
			throw rethrowUnchecked(e);
		}
		
		return beans.toArray(new ValueWrapper[0]);
	}

	/** Rethrows the given exception unchanged without declaring it. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(final Throwable thrown) throws T {
		throw (T) thrown;
	}
}
