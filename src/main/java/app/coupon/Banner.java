/*
 * Reads banner entries from a streaming JSON parser into immutable objects. parseList walks an
 * array and calls parseOrNull for each element, which drops an element that fails to parse rather
 * than failing the whole list. The constructor leaves -1, "" or null for keys that are missing or
 * JSON null, and skips unknown keys.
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

public class Banner implements Serializable {
  public final int bannerId;
  public final String imageKey;
  public final String linkUrl;
  public final int priority;

  private Banner(JsonParser p) throws IOException {
    if (p.getCurrentToken() != JsonToken.START_OBJECT) {
      throw new JsonParseException(p, "no {", p.getCurrentLocation());
    }

    int bannerId = -1;
    String imageKey = "";
    String linkUrl = null;
    int priority = -1;

    while (p.nextToken() != JsonToken.END_OBJECT) {
      String name = p.getCurrentName();
      if (p.nextToken() == JsonToken.VALUE_NULL) {
        p.skipChildren();
        continue;
      }

      if ("bannerId".equals(name)) {
        // getIntValue throws on a non-numeric or out-of-range value, such as "bannerId":"7", and
        // parseOrNull then drops this banner.
        bannerId = p.getIntValue();
      } else if ("imageKey".equals(name)) {
        imageKey = p.getText();
      } else if ("linkUrl".equals(name)) {
        linkUrl = p.getText();
      } else if ("priority".equals(name)) {
        priority = p.getIntValue();
      } else {
        p.skipChildren();
      }
    }
    this.bannerId = bannerId;
    this.imageKey = imageKey;
    this.linkUrl = linkUrl;
    this.priority = priority;
  }

  private static Banner parseOrNull(JsonParser p) {
    // Read before the constructor moves the parser, so the catch block can use it.
    JsonStreamContext outer = JsonResync.outerOf(p);
    try {
      return new Banner(p);
    } catch (Exception e) {
      // The rest of the object is passed over, so the next element is read from the right place.
      JsonResync.skipTo(p, outer);
      return null;
    }
  }

  /**
   * Expects the parser on START_ARRAY. If it is not, or on any parse error, this returns null
   * rather than a partial list, while an empty array gives an empty list.
   */
  public static List parseList(JsonParser p) {
    List<Banner> banners = new ArrayList<Banner>();
    try {
      if (p.getCurrentToken() != JsonToken.START_ARRAY) {
        throw new JsonParseException(p, "no [", p.getCurrentLocation());
      }
      while (p.nextToken() != JsonToken.END_ARRAY) {
        Banner banner = parseOrNull(p);
        if (banner != null) {
          banners.add(banner);
        }
      }
      return banners;
    } catch (Exception e) {
      return null;
    }
  }
}
