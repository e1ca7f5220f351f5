/*
 * Holds one survey question's answers and turns them into an org.json object with a
 * surveyQuestionId string and an answerTextList array.
 */
package app.coupon;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SurveyAnswer implements Serializable {
	
	public final String surveyQuestionId;
	/**
	 * Not final, so it can be replaced after construction; toJson reads whatever list it holds at
	 * call time.
	 */
	public ArrayList<String> answerTextList;
	
	public SurveyAnswer(final String questionId, final ArrayList<String> answers) {
		surveyQuestionId = questionId;
		answerTextList = answers; 
	}
	
	public JSONObject toJson() {
		try {
			final JSONObject json = new JSONObject();
			json.put("surveyQuestionId", surveyQuestionId);

			final JSONArray answerTexts = new JSONArray();
			// Copies answers in list order; a null list throws NullPointerException at size().
			for (int i = 0; i < answerTextList.size(); ++i) {
				answerTexts.put(answerTextList.get(i));
			}
			
			json.put("answerTextList", answerTexts);
			return json;
			
		} catch (final JSONException e) {
			// The JSONException propagates unchanged although toJson declares no checked
			// exception.
			throw rethrowUnchecked(e);
		}
	}

	/** Rethrows the given exception unchanged without declaring it. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(final Throwable thrown) throws T {
		throw (T) thrown;
	}
}
