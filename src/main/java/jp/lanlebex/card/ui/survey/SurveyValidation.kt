/*
 * Checks survey data in two passes: validateSurveyQuestions screens the server-sent question list
 * once at load, and isAnswerValid checks one answer list against the rules for its question's
 * type. Text, scale and date questions read only the first answer entry, while select questions
 * check every entry against the option values. An unknown type code makes an answer invalid and
 * makes the question list ask for an app update.
 */
package jp.lanlebex.card.ui.survey

import app.coupon.SurveyQuestion
import model.DateType
import model.QuestionType
import app.logging.Logger
import jp.lanlebex.jiriri.ZErr

/**
 * Returns true when the answer fits this question; an empty list is valid only for a question that
 * is not required.
 */
fun SurveyQuestion.isAnswerValid(answer : ArrayList<String>) : Boolean {
    Logger.info("id:${this.surveyQuestionId}, answer:$answer")
    if(this.questionType == QuestionType.TEXT.code) {
        if(answer.size > 2) return false
        // Length of the first entry, or -1 when the list is empty, so an empty list and an empty
        // string both fail a required question below.
        val answerStr = answer.firstOrNull()?.length ?: -1
        // Multi-line text allows up to 2000 characters and single-line text 200; e.g. a
        // 250-character entry passes only when multiLineFlag is set.
        if(answerStr > if(this.multiLineFlag) 2000 else 200) return false
        return !(this.isRequired && answerStr <= 0)
    } else if(this.questionType == QuestionType.SELECT.code) {

        // With otherFlag a free-typed value outside the options is accepted, but only the first
        // such entry is checked against the 200-character limit.
        if(this.otherFlag) {
            val invalidAnswer = answer.find { ans ->
                val optionValues = this.optionValueList.map { o -> o.value }
                !optionValues.contains(ans)
            }
            if((invalidAnswer?.length ?: -1) > 200) return false
        } else {
            val invalidAnswer = answer.find { ans ->
                val optionValues = this.optionValueList.map { o -> o.value }
                !optionValues.contains(ans)
            }
            // Without otherFlag, any entry that matches no option value rejects the whole answer.
            if(invalidAnswer != null)
            {
                return false
            }
        }
        if(answer.isEmpty()) return !this.isRequired //回答無しの場合はこここまで
        else if(!this.multiSelectFlag) {
            return answer.size == 1
        } else {
            // Every entry counts, duplicates included; e.g. three options with otherFlag allow up
            // to four entries.
            val maxAnswerCount = this.optionValueList.size + if(this.otherFlag) 1 else 0 //全項目チェック+アザーフラグ場合は+1
            return answer.size <= maxAnswerCount
        }
    } else if(this.questionType == QuestionType.SCALE.code) {
        if(answer.size > 2) return false
        if(answer.isEmpty()) {
            return !this.isRequired
        } else {
            // The range is inclusive and is built with the smaller end first, so head 5 with tail
            // 1 and head 1 with tail 5 both accept 1 through 5.
            val valueRange = if(this.scaleHead.value < this.scaleTail.value) {
                IntRange(this.scaleHead.value, this.scaleTail.value)
            } else {
                IntRange(this.scaleTail.value, this.scaleHead.value)
            }

            // A non-numeric first entry such as "3.5" parses to null and fails.
            val answerCpd = answer.firstOrNull()?.toIntOrNull()

            return (answerCpd != null && valueRange.contains(answerCpd))
        }
    } else if(this.questionType == QuestionType.DATE.code) {
        if(answer.size > 2) return false
        if(answer.isEmpty()) {
            return !this.isRequired
        } else {
            val dateType = this.dateType
            return when {
                dateType == DateType.YYYYMMDD.code -> {
                    // The patterns test only the layout of digit groups across the whole string,
                    // not digit counts or value ranges, so "1-99-3" passes here.
                    val regexYYYYMMDD = Regex("\\d+-\\d+-\\d+")
                    (answer.firstOrNull() ?: return false).matches(regexYYYYMMDD)
                }
                dateType == DateType.YYYYMM.code -> {
                    val regexYYYYMM = Regex("\\d+-\\d+")
                    (answer.firstOrNull() ?: return false).matches(regexYYYYMM)
                }
                dateType == DateType.YYYYMMDDhhmm.code -> {
                    val regexYYYYMMDDhhmm = Regex("\\d+-\\d+-\\d+ \\d+:\\d+")
                    (answer.firstOrNull() ?: return false).matches(regexYYYYMMDDhhmm)
                }
                dateType == DateType.MMDD.code -> {
                    val regexMMDD = Regex("\\d+-\\d+")
                    (answer.firstOrNull() ?: return false).matches(regexMMDD)
                }
                dateType == DateType.hhmm.code -> {
                    val regexHHmm = Regex("\\d+:\\d+")
                    (answer.firstOrNull() ?: return false).matches(regexHHmm)
                }
                else -> false
            }
        }
    }

    // Reached only for a questionType that matches none of the four codes.
    return false
}

/**
 * Returns the error for the first question that fails, or null when all pass or the list is empty;
 * a structural gap gives InvalidServerData, and an unknown question or date type gives
 * AppUpdateRequired.
 */
fun ArrayList<SurveyQuestion>.validateSurveyQuestions() : SurveyScreenError? {
    this.forEach { surveyQuestion ->
        if(surveyQuestion.surveyQuestionId.isNullOrEmpty()) return SurveyScreenError.InvalidServerData(ZErr.fromType(ZErr.ErrorType.ERR_INVALID_SERVER_DATA))
        if(surveyQuestion.questionType.isNullOrEmpty()) return SurveyScreenError.InvalidServerData(ZErr.fromType(ZErr.ErrorType.ERR_INVALID_SERVER_DATA))
        if(surveyQuestion.question.isNullOrEmpty()) return SurveyScreenError.InvalidServerData(ZErr.fromType(ZErr.ErrorType.ERR_INVALID_SERVER_DATA))
        when (surveyQuestion.questionType) {
            QuestionType.TEXT.code -> {

            }
            QuestionType.SELECT.code -> {
                if(surveyQuestion.optionValueList.isNullOrEmpty()) return SurveyScreenError.InvalidServerData(ZErr.fromType(ZErr.ErrorType.ERR_INVALID_SERVER_DATA))
                surveyQuestion.optionValueList.forEach { option ->
                    if(option.value.isNullOrEmpty()) return SurveyScreenError.InvalidServerData(ZErr.fromType(ZErr.ErrorType.ERR_INVALID_SERVER_DATA))
                }
            }
            QuestionType.SCALE.code -> {
                if(surveyQuestion.scaleHead == null) return SurveyScreenError.InvalidServerData(ZErr.fromType(ZErr.ErrorType.ERR_INVALID_SERVER_DATA))
                // scaleHead must be 0 or 1 and scaleTail 1 to 10; e.g. head 1 with tail 5 passes,
                // and head 2 fails.
                if(!(surveyQuestion.scaleHead.value in 0 until 2)) return SurveyScreenError.InvalidServerData(ZErr.fromType(ZErr.ErrorType.ERR_INVALID_SERVER_DATA))
                if(surveyQuestion.scaleTail == null) return SurveyScreenError.InvalidServerData(ZErr.fromType(ZErr.ErrorType.ERR_INVALID_SERVER_DATA))
                if(!(surveyQuestion.scaleTail.value in 1 until 11)) return SurveyScreenError.InvalidServerData(ZErr.fromType(ZErr.ErrorType.ERR_INVALID_SERVER_DATA))
            }
            QuestionType.DATE.code -> {
                if(surveyQuestion.dateType.isNullOrEmpty()) return SurveyScreenError.InvalidServerData(ZErr.fromType(ZErr.ErrorType.ERR_INVALID_SERVER_DATA))
                // A date type outside the five known codes gives AppUpdateRequired, unlike an
                // empty one.
                if(!(surveyQuestion.dateType == DateType.YYYYMMDD.code ||
                            surveyQuestion.dateType == DateType.YYYYMM.code ||
                            surveyQuestion.dateType == DateType.YYYYMMDDhhmm.code ||
                            surveyQuestion.dateType == DateType.MMDD.code ||
                            surveyQuestion.dateType == DateType.hhmm.code))
                    return SurveyScreenError.AppUpdateRequired(ZErr.fromType(ZErr.ErrorType.ERR_APP_UPDATE_REQUIRED))
            }
            else -> return SurveyScreenError.AppUpdateRequired(ZErr.fromType(ZErr.ErrorType.ERR_APP_UPDATE_REQUIRED))
        }
    }
    return null
}
