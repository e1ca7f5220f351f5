/*
 * Parses survey question objects from a JSON stream, including nested scale labels and an option
 * list read by LabelValue.parse and ValueWrapper.parseArray. parseList walks an array and keeps
 * only the elements that parseOrNull could build. parseOrNull resyncs the parser after any
 * failure, so the next element starts at the right token. Missing or null keys leave null or
 * false, and unknown keys are skipped.
 */
package app.coupon;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

import java.io.Serializable;
import java.util.ArrayList;

public class SurveyQuestion implements Serializable {
  public final String surveyQuestionId;
  public final String questionType;
  public final String question;
  public final String description;
  public final boolean isRequired;
  public final LabelValue scaleHead;
  public final LabelValue scaleTail;
  public final boolean otherFlag;
  public final boolean multiLineFlag;
  public final boolean multiSelectFlag;
  public final String dateType;
  public final ValueWrapper[] optionValueList;
  public final boolean reviewTargetFlag;

  /**
   * Entered on the question's START_OBJECT. The nested parse calls must leave the parser on the
   * last token of their value, so that the loop's next nextToken reads the following field name.
   */
  private SurveyQuestion(JsonParser p) throws IOException {
    if (p.getCurrentToken() != JsonToken.START_OBJECT) {
      throw new JsonParseException(p, "no {", p.getCurrentLocation());
    }

    String surveyQuestionId = null;
    String questionType = null;
    String question = null;
    String description = null;
    boolean isRequired = false;
    LabelValue scaleHead = null;
    LabelValue scaleTail = null;
    boolean otherFlag = false;
    boolean multiLineFlag = false;
    boolean multiSelectFlag = false;
    String dateType = null;
    ValueWrapper[] optionValueList = null;
    boolean reviewTargetFlag = false;

    while (p.nextToken() != JsonToken.END_OBJECT) {
      String name = p.getCurrentName();
      if (p.nextToken() == JsonToken.VALUE_NULL) {
        p.skipChildren();
      } else if ("surveyQuestionId".equals(name)) {
        surveyQuestionId = p.getText();
      } else if ("questionType".equals(name)) {
        questionType = p.getText();
      } else if ("question".equals(name)) {
        question = p.getText();
      } else if ("description".equals(name)) {
        description = p.getText();
      } else if ("isRequired".equals(name)) {
        // getBooleanValue throws on anything but true or false, such as "isRequired":"yes", and
        // the whole question is then dropped.
        isRequired = p.getBooleanValue();
      } else if ("scaleHead".equals(name)) {
        scaleHead = LabelValue.parse(p);
      } else if ("scaleTail".equals(name)) {
        scaleTail = LabelValue.parse(p);
      } else if ("otherFlag".equals(name)) {
        otherFlag = p.getBooleanValue();
      } else if ("multiLineFlag".equals(name)) {
        multiLineFlag = p.getBooleanValue();
      } else if ("multiSelectFlag".equals(name)) {
        multiSelectFlag = p.getBooleanValue();
      } else if ("dateType".equals(name)) {
        dateType = p.getText();
      } else if ("optionValueList".equals(name) && (p.getCurrentToken() == JsonToken.START_ARRAY)) {
        optionValueList = ValueWrapper.parseArray(p);
      } else if ("reviewTargetFlag".equals(name)) {
        reviewTargetFlag = p.getBooleanValue();
      } else {
        p.skipChildren();
      }
    }

    this.surveyQuestionId = surveyQuestionId;
    this.questionType = questionType;
    this.question = question;
    this.description = description;
    this.isRequired = isRequired;
    this.scaleHead = scaleHead;
    this.scaleTail = scaleTail;
    this.otherFlag = otherFlag;
    this.multiLineFlag = multiLineFlag;
    this.multiSelectFlag = multiSelectFlag;
    this.dateType = dateType;
    this.optionValueList = optionValueList;
    this.reviewTargetFlag = reviewTargetFlag;
  }

  public static SurveyQuestion parseOrNull(JsonParser p) {
    JsonStreamContext outer = JsonResync.outerOf(p);
    try {
      return new SurveyQuestion(p);
    } catch (Exception e) {
      // On any exception the parser is moved past this question's object, so parseList resumes at
      // the next array element.
      JsonResync.skipTo(p, outer);
      return null;
    }
  }

  /**
   * Needs the parser on START_ARRAY and returns an array that omits failed questions; IOException
   * from nextToken propagates.
   */
  public static SurveyQuestion[] parseList(JsonParser p) throws IOException {
    ArrayList<SurveyQuestion> questions = new ArrayList<SurveyQuestion>();
    while (p.nextToken() != JsonToken.END_ARRAY) {
      SurveyQuestion question = parseOrNull(p);
      if (question != null) {
        questions.add(question);
      }
    }
    return questions.toArray(new SurveyQuestion[0]);
  }
}
