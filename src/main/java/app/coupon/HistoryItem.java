/*
 * Parses history records from a JSON stream into immutable objects. parseList iterates over the
 * array elements, and parseOrNull swallows any exception and yields null so that element is
 * skipped. The constructor fills locals before setting the final fields. Missing or null keys
 * leave null or -1, and unknown keys are skipped.
 */
package app.coupon;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import app.api.DateUtil;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class HistoryItem implements Serializable {
  public final String historyId;
  public final Date date;
  public final int type;
  public final int value;
  public final String shopCardName;
  public final String thumbnailUrl;
  public final String couponName;

  private HistoryItem(JsonParser p) throws IOException {
    if (p.getCurrentToken() != JsonToken.START_OBJECT) {
      throw new JsonParseException(p, "no {", p.getCurrentLocation());
    }

    String historyId = null;
    Date date = null;
    int type = -1;
    int value = -1;
    String shopCardName = null;
    String thumbnailUrl = null;
    String couponName = null;

    while (p.nextToken() != JsonToken.END_OBJECT) {
      String name = p.getCurrentName();
      if (p.nextToken() == JsonToken.VALUE_NULL) {
        p.skipChildren();
        continue;
      }

      if ("historyId".equals(name)) {
        historyId = p.getText();
      } else if ("date".equals(name)) {
        date = DateUtil.parseDate(p.getText());
      } else if ("type".equals(name)) {
        // getValueAsInt turns "3" into 3 and an unparsable string into 0, so 0 can come from bad
        // data, while -1 means absent or null.
        type = p.getValueAsInt();
      } else if ("value".equals(name)) {
        value = p.getValueAsInt();
      } else if ("shopCardName".equals(name)) {
        shopCardName = p.getText();
      } else if ("thumbnailUrl".equals(name)) {
        thumbnailUrl = p.getText();
      } else if ("couponName".equals(name)) {
        couponName = p.getText();
      } else {
        p.skipChildren();
      }
    }

    this.historyId = historyId;
    this.date = date;
    this.type = type;
    this.value = value;
    this.shopCardName = shopCardName;
    this.thumbnailUrl = thumbnailUrl;
    this.couponName = couponName;
  }

  public static HistoryItem parseOrNull(JsonParser p) {
    try {
      return new HistoryItem(p);
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Precondition: the parser is on START_ARRAY. Failed elements are omitted, so the result can be
   * shorter than the JSON array; toArray with a zero-length array lets the list size the result.
   */
  public static HistoryItem[] parseList(JsonParser p) throws IOException {
    ArrayList<HistoryItem> items = new ArrayList<HistoryItem>();
    while (p.nextToken() != JsonToken.END_ARRAY) {
      HistoryItem history = parseOrNull(p);
      if (history != null) {
        items.add(history);
      }
    }
    return items.toArray(new HistoryItem[0]);
  }
}
