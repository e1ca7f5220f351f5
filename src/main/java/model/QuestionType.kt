package model

/**
 * The kinds of survey question, by the code the server sends in questionType.
 */
enum class QuestionType(val code: String) {
    TEXT("TEXT"),
    SELECT("SELECT"),
    SCALE("SCALE"),
    DATE("DATE")
}
