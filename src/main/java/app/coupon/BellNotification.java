/*
 * Turns JSON objects from a streaming parser into immutable notification records. parseList steps
 * through an array and hands each element to parseOrNull, which returns null instead of throwing,
 * so failed elements are left out of the result. The constructor collects values in locals and
 * assigns the final fields once at the end. Missing or null keys leave null for text and dates and
 * -1 for numeric ids, and unknown keys are skipped with skipChildren.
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

public class BellNotification implements Serializable {
  public final String bellId;
  public final String logBellId;
  public final Date deliveryDate;
  public final Date dispEndDate;
  public final String bellType;
  public final String title;
  public final String body;
  public final String imageUrl;
  public final String action;
  public final String webToUrl;
  public final long couponSerialId;
  public final long stampSerialId;
  public final long shopCardSerialId;
  public final int shopCardId;

  /**
   * Must be entered with the parser on the element's START_OBJECT. When the loop ends normally the
   * parser sits on the matching END_OBJECT, so parseList's next nextToken reaches the following
   * element.
   */
  private BellNotification(JsonParser p) throws IOException {
    if (p.getCurrentToken() != JsonToken.START_OBJECT) {
      throw new JsonParseException(p, "no {", p.getCurrentLocation());
    }

    String bellId = null;
    String logBellId = null;
    Date deliveryDate = null;
    Date dispEndDate = null;
    String bellType = null;
    String title = null;
    String body = null;
    String imageUrl = null;
    String action = null;
    String webToUrl = null;
    long couponSerialId = -1;
    long stampSerialId = -1;
    long shopCardSerialId = -1;
    int shopCardId = -1;

    while (p.nextToken() != JsonToken.END_OBJECT) {
      String name = p.getCurrentName();
      // The null test heads the else-if chain, so a JSON null keeps the default and no other
      // branch runs.
      if (p.nextToken() == JsonToken.VALUE_NULL) {
        p.skipChildren();
      } else if ("bellId".equals(name)) {
        bellId = p.getText();
      } else if ("logBellId".equals(name)) {
        logBellId = p.getText();
      } else if ("deliveryDate".equals(name)) {
        deliveryDate = DateUtil.parseDate(p.getText());
      } else if ("dispEndDate".equals(name)) {
        dispEndDate = DateUtil.parseDate(p.getText());
      } else if ("bellType".equals(name)) {
        bellType = p.getText();
      } else if ("title".equals(name)) {
        title = p.getText();
      } else if ("body".equals(name)) {
        body = p.getText();
      } else if ("imageUrl".equals(name)) {
        imageUrl = p.getText();
      } else if ("action".equals(name)) {
        action = p.getText();
      } else if ("webToUrl".equals(name)) {
        webToUrl = p.getText();
      } else if ("couponSerialId".equals(name)) {
        // getValueAsLong coerces, so "42" gives 42 and a non-numeric string gives 0, which differs
        // from the -1 kept when the key is absent.
        couponSerialId = p.getValueAsLong();
      } else if ("stampSerialId".equals(name)) {
        stampSerialId = p.getValueAsLong();
      } else if ("shopCardSerialId".equals(name)) {
        shopCardSerialId = p.getValueAsLong();
      } else if ("shopCardId".equals(name)) {
        shopCardId = p.getValueAsInt();
      } else {
        p.skipChildren();
      }
    }

    this.logBellId = logBellId;
    this.bellId = bellId;
    this.deliveryDate = deliveryDate;
    this.dispEndDate = dispEndDate;
    this.bellType = bellType;
    this.title = title;
    this.body = body;
    this.imageUrl = imageUrl;
    this.action = action;
    this.webToUrl = webToUrl;
    this.couponSerialId = couponSerialId;
    this.stampSerialId = stampSerialId;
    this.shopCardSerialId = shopCardSerialId;
    this.shopCardId = shopCardId;
  }

  public static BellNotification parseOrNull(JsonParser p) {
    try {
      return new BellNotification(p);
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * The parser must already be on START_ARRAY, which is not checked. An empty array yields an
   * empty list, and IOException from the parser propagates.
   */
  public static ArrayList<BellNotification> parseList(JsonParser p) throws IOException {
    ArrayList<BellNotification> notifications = new ArrayList<BellNotification>();
    while (p.nextToken() != JsonToken.END_ARRAY) {
      BellNotification notification = parseOrNull(p);
      if (notification != null) {
        notifications.add(notification);
      }
    }
    return notifications;
  }
}
