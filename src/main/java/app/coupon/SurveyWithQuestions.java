/*
 * Reads a survey object from a streaming Jackson parser, pairing the survey parsed by
 * StampCampaign.parseOrNull with the questions from SurveyQuestion.parseList. parse returns null
 * on any exception.
 */
package app.coupon;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

import java.io.Serializable;

// アンケートと、設問リストのまとめ情報
public class SurveyWithQuestions implements Serializable {
    /**
     * Not read from JSON: it holds the second argument given to parse, passed through the
     * constructor's accountSerialId parameter.
     */
    public final long surveyId;

    public final StampCampaign survey;
    public final SurveyQuestion[] surveyQuestions;

    private SurveyWithQuestions(JsonParser parser, long accountSerialId) throws IOException {
        StampCampaign survey = null;
        SurveyQuestion[] surveyQuestions = null;

        if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
            throw new JsonParseException(parser, "no {", parser.getCurrentLocation());
        }
        JsonToken token;
        String name;
        while ((token = parser.nextToken()) != JsonToken.END_OBJECT) {
            name = parser.getCurrentName();
            token = parser.nextToken();
            if (token == JsonToken.VALUE_NULL) {
                parser.skipChildren();
                continue;
            }
            if ("survey".equals(name)) {
                survey = StampCampaign.parseOrNull(parser);
            } else if ("surveyQuestionList".equals(name) && parser.getCurrentToken() == JsonToken.START_ARRAY) {
                surveyQuestions = SurveyQuestion.parseList(parser);
            } else {
                // 知らない項目はスキップ
                parser.skipChildren();
            }
        }

        this.survey = survey;
        this.surveyQuestions = surveyQuestions;
        this.surveyId = accountSerialId;
    }

    /**
     * A value that is not an object, or any other exception, gives null. The surveyId argument is
     * stored even when the JSON lacks both fields.
     */
    public static SurveyWithQuestions parse(JsonParser parser, long surveyId) {
        try {
            return new SurveyWithQuestions(parser, surveyId);
        } catch (Exception e) {
            return null;
        }
    }
}
