/*
 * Holds a fixed JSON array of ten sample survey questions and hands out Jackson streaming parsers
 * over it. Each createParser call builds a new parser from the shared factory and steps it onto
 * the array's opening token, so callers read questions by advancing token by token and own the
 * parser they receive.
 */
package app.survey

import com.fasterxml.jackson.core.JsonFactory
import com.fasterxml.jackson.core.JsonParser

object SurveyQuestionJson {
    /**
     * Fields depend on questionType: TEXT adds multiLineFlag, SELECT adds optionValueList with
     * otherFlag and multiSelectFlag, SCALE adds scaleHead and scaleTail bounds (1 to 5 here), and
     * DATE adds a dateType pattern such as YYYYMM or hhmm; every entry has isRequired false, so a
     * reader must tolerate absent keys.
     */
    private val surveyJson = """[
  {
    "surveyQuestionId": "3f3c8d51-9fd0-4e12-80e7-8d1f1c4db4fd",
    "question": "テキストの質問です。",
    "description": "質問の説明です。",
    "questionType": "TEXT",
    "isRequired": false,
    "multiLineFlag": false
  },
  {
    "surveyQuestionId": "2b583751-1230-6efe-97af-16340b73bde1",
    "question": "テキストの質問です。(複数行)",
    "description": "質問の説明です。",
    "questionType": "TEXT",
    "isRequired": false,
    "multiLineFlag": true
  },
  {
    "surveyQuestionId": "9b93748c-c0f7-4c17-993f-2a36388492c7",
    "question": "選択式の質問です。",
    "description": "質問の説明です。",
    "questionType": "SELECT",
    "isRequired": false,
    "optionValueList": [
      {
        "value": "コンビニ飯やファストフードも含めて、手軽なものを食べた"
      },
      {
        "value": "ホテル内で食事をした"
      },
      {
        "value": "おしゃれなカフェやレストランに行った"
      }
    ],
    "otherFlag": true,
    "multiSelectFlag": false
  },
{
    "surveyQuestionId": "b23363dd-ef7e-45e1-8af6-5c63d0687f1d",
    "question": "選択式の質問です。(複数選択)",
    "description": "質問の説明です。",
    "questionType": "SELECT",
    "isRequired": false,
    "optionValueList": [
      {
        "value": "選択肢1"
      },
      {
        "value": "選択肢2"
      },
      {
        "value": "選択肢3"
      }
    ],
    "otherFlag": false,
    "multiSelectFlag": true
  },
  {
    "surveyQuestionId": "bf716aa7-df49-4e60-ab9d-617a983c7fce",
    "question": "均等メモリの質問です。",
    "description": "質問の説明です。",
    "questionType": "SCALE",
    "isRequired": false,
    "scaleHead": {
      "title": "悪い",
      "value": 1
    },
    "scaleTail": {
      "title": "良い",
      "value": 5
    }
  },
  {
    "surveyQuestionId": "5d20c990-ab6b-4626-b5c6-5aa600bd1480",
    "question": "年月日の質問です。",
    "description": "質問の説明です。",
    "questionType": "DATE",
    "isRequired": false,
    "dateType": "YYYYMMDD"
  },
  {
    "surveyQuestionId": "5d20c990-ab6b-4626-b5c6-5aa600bd1481",
    "question": "年月の質問です。",
    "description": "質問の説明です。",
    "questionType": "DATE",
    "isRequired": false,
    "dateType": "YYYYMM"
  },
  {
    "surveyQuestionId": "5d20c990-ab6b-4626-b5c6-5aa600bd1482",
    "question": "年月日日時の質問です。",
    "description": "質問の説明です。",
    "questionType": "DATE",
    "isRequired": false,
    "dateType": "YYYYMMDDhhmm"
  },
  {
    "surveyQuestionId": "5d20c990-ab6b-4626-b5c6-5aa600bd1483",
    "question": "月日の質問です。",
    "description": "質問の説明です。",
    "questionType": "DATE",
    "isRequired": false,
    "dateType": "MMDD"
  },
  {
    "surveyQuestionId": "5d20c990-ab6b-4626-b5c6-5aa600bd1484",
    "question": "日時の質問です。",
    "description": "質問の説明です。",
    "questionType": "DATE",
    "isRequired": false,
    "dateType": "hhmm"
  }

]"""
    /**
     * One factory serves all calls; the parsers it creates are independent, so several can read
     * the same string at once.
     */
    private val jsonFactory = JsonFactory()

    // Returns a parser already advanced to the first token of the array
    fun createParser(): JsonParser {
        val parser = jsonFactory.createParser(surveyJson)
        // After this call the current token is START_ARRAY, so the caller's next nextToken()
        // returns the first question's START_OBJECT.
        parser.nextToken()
        return parser
    }
}
