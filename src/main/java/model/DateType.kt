package model

/**
 * The date layouts a DATE question may ask for, by the code the server sends in dateType.
 * key() gives the same code.
 */
enum class DateType(val code: String) {
    YYYYMMDD("YYYYMMDD"),
    YYYYMM("YYYYMM"),
    YYYYMMDDhhmm("YYYYMMDDhhmm"),
    MMDD("MMDD"),
    hhmm("hhmm");

    fun key(): String = code
}
