/*
 * Parses stamp campaign objects from a JSON stream and converts them to StampCampaignModel.
 * parseList loops over an array. parseOrNull either returns a finished object or resyncs the
 * parser and returns null, so one bad element does not stop the rest. The constructor keeps -1,
 * null or false for missing or null keys and skips unknown ones. toModel copies the fields and
 * turns the dates into epoch milliseconds.
 */
package app.coupon;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

import app.api.DateUtil;
import app.model.StampCampaignModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class StampCampaign implements Serializable {
  public final int stampFormatId;
  public final int cardId;
  public final int surveyId;
  public final String title;
  public final String description;
  public final String termsOfService;
  public final Date startDate;
  public final Date endDate;
  public final boolean isCompleted;

  private StampCampaign(JsonParser p) throws IOException {
    if (p.getCurrentToken() != JsonToken.START_OBJECT) {
      throw new JsonParseException(p, "no {", p.getCurrentLocation());
    }

    int stampFormatId = -1;
    int cardId = -1;
    int surveyId = -1;
    String title = null;
    String description = null;
    String termsOfService = null;
    Date startDate = null;
    Date endDate = null;
    boolean isCompleted = false;

    while (p.nextToken() != JsonToken.END_OBJECT) {
      String name = p.getCurrentName();
      if (p.nextToken() == JsonToken.VALUE_NULL) {
        p.skipChildren();
        continue;
      }

      if ("stampFormatId".equals(name)) {
        // Numeric ids use getValueAsInt, so a numeric string such as "12" is accepted and a
        // non-numeric one becomes 0.
        stampFormatId = p.getValueAsInt();
      } else if ("cardId".equals(name)) {
        cardId = p.getValueAsInt();
      } else if ("surveyId".equals(name)) {
        surveyId = p.getValueAsInt();
      } else if ("title".equals(name)) {
        title = p.getText();
      } else if ("description".equals(name)) {
        description = p.getText();
      } else if ("termsOfService".equals(name)) {
        termsOfService = p.getText();
      } else if ("startDate".equals(name)) {
        startDate = DateUtil.parseDate(p.getText());
      } else if ("endDate".equals(name)) {
        endDate = DateUtil.parseDate(p.getText());
      } else if ("isCompleted".equals(name)) {
        // getBooleanValue throws unless the token is true or false, so "isCompleted":1 fails the
        // whole campaign and parseOrNull drops it.
        isCompleted = p.getBooleanValue();
      } else {
        p.skipChildren();
      }
    }

    this.stampFormatId = stampFormatId;
    this.cardId = cardId;
    this.surveyId = surveyId;
    this.title = title;
    this.description = description;
    this.termsOfService = termsOfService;
    this.startDate = startDate;
    this.endDate = endDate;
    this.isCompleted = isCompleted;
  }

  public static StampCampaign parseOrNull(JsonParser p) {
    // Taken before the constructor advances the parser; the catch block passes it to skipTo.
    JsonStreamContext outer = JsonResync.outerOf(p);
    try {
      return new StampCampaign(p);
    } catch (Exception e) {
      // The rest of the object is passed over, so the next element is read from the right place.
      JsonResync.skipTo(p, outer);
      return null;
    }
  }

  /**
   * Expects the parser on START_ARRAY. Dropped elements make the result shorter, and IOException
   * from nextToken propagates.
   */
  public static StampCampaign[] parseList(JsonParser p) throws IOException {
    ArrayList<StampCampaign> campaigns = new ArrayList<StampCampaign>();
    while (p.nextToken() != JsonToken.END_ARRAY) {
      StampCampaign campaign = parseOrNull(p);
      if (campaign != null) {
        campaigns.add(campaign);
      }
    }
    return campaigns.toArray(new StampCampaign[0]);
  }

  public StampCampaignModel toModel() {
    StampCampaignModel value = new StampCampaignModel();
    value.stampFormatId = stampFormatId;
    value.cardId = cardId;
    value.surveyId = surveyId;
    value.title = title;
    value.description = description;
    value.termsOfService = termsOfService;
    // A missing date becomes -1 rather than a millisecond value. For example, a null startDate
    // gives -1, and an endDate of new Date(5000) gives 5000.
    value.startDate = startDate != null ? startDate.getTime() : -1;
    value.endDate = endDate != null ? endDate.getTime() : -1;
    value.isCompleted = isCompleted;
    return value;
  }
}
