package model

/** The kinds of bell notice, as the bell's bellType carries them. */
enum class BellType(val value: String) {
    COUPON_EXPIRE("COUPON_EXPIRE"),
    STAMP_EXPIRE("STAMP_EXPIRE"),
    NEW_CARD("NEW_CARD"),
    SYSTEM("SYSTEM"),
}
