/*
 * Parses one stamp history object from a JSON stream and converts it to a Stats model. parseOrNull
 * builds the entry or, on any failure, resyncs the parser and returns null. The constructor leaves
 * -1 or null for keys that are missing or JSON null and skips unknown keys. toModel copies the
 * fields, reduces available to 0 or 1 and turns date into epoch milliseconds.
 */
package app.coupon;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.core.JsonToken;

import app.api.DateUtil;
import app.model.Stats;

import java.io.IOException;
import java.io.Serializable;
import java.util.Date;

public class StampHistoryEntry implements Serializable {
  public final long stampHistorySerialId;
  public final long shopCardSerialId;
  public final long stampSerialId;
  public final int shopCardId;
  public final int type;
  public final int value;
  public final int available;
  public final Date date;

  private StampHistoryEntry(JsonParser p) throws IOException {
    if (p.getCurrentToken() != JsonToken.START_OBJECT) {
      throw new JsonParseException(p, "no {", p.getCurrentLocation());
    }

    long stampHistorySerialId = -1;
    long shopCardSerialId = -1;
    long stampSerialId = -1;
    int shopCardId = -1;
    int type = -1;
    int value = -1;
    int available = -1;
    Date date = null;

    while (p.nextToken() != JsonToken.END_OBJECT) {
      String name = p.getCurrentName();
      if (p.nextToken() == JsonToken.VALUE_NULL) {
        p.skipChildren();
        continue;
      }

      if ("stampHistorySerialId".equals(name)) {
        // The serial ids use getLongValue, which throws on a string such as "10", while the int
        // fields below use getValueAsInt and coerce. A failure here drops the whole entry.
        stampHistorySerialId = p.getLongValue();
      } else if ("stampSerialId".equals(name)) {
        stampSerialId = p.getLongValue();
      } else if ("shopCardSerialId".equals(name)) {
        shopCardSerialId = p.getLongValue();
      } else if ("shopCardId".equals(name)) {
        shopCardId = p.getValueAsInt();
      } else if ("type".equals(name)) {
        type = p.getValueAsInt();
      } else if ("value".equals(name)) {
        value = p.getValueAsInt();
      } else if ("available".equals(name)) {
        available = p.getValueAsInt();
      } else if ("date".equals(name)) {
        date = DateUtil.parseDate(p.getText());
      } else {
        p.skipChildren();
      }
    }

    this.stampHistorySerialId = stampHistorySerialId;
    this.shopCardSerialId = shopCardSerialId;
    this.stampSerialId = stampSerialId;
    this.shopCardId = shopCardId;
    this.type = type;
    this.value = value;
    this.available = available;
    this.date = date;
  }

  public static StampHistoryEntry parseOrNull(JsonParser p) {
    JsonStreamContext outer = JsonResync.outerOf(p);
    try {
      return new StampHistoryEntry(p);
    } catch (Exception e) {
      // The rest of the object is passed over, so the next element is read from the right place.
      JsonResync.skipTo(p, outer);
      return null;
    }
  }

  public Stats toModel() {
    Stats value = new Stats();
    value.stampHistorySerialId = stampHistorySerialId;
    value.stampSerialId = stampSerialId;
    value.shopCardSerialId = shopCardSerialId;
    value.shopCardId = shopCardId;
    value.type = type;
    // this. is required because the local Stats variable named value shadows the field.
    value.value = this.value;
    // Collapses to 0 or 1: 0 stays 0, 5 becomes 1, and the default -1 for a missing value also
    // becomes 1.
    value.available = available != 0 ? 1 : 0;
    // Null stays null; otherwise the epoch milliseconds are boxed.
    value.date = date != null ? Long.valueOf(date.getTime()) : null;
    return value;
  }
}
