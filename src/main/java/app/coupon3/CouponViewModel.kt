/*
 * Holds ready-formatted strings plus the status colour and flags; the expiry flag stays private
 * and is read only through hasExpiry.
 */
package app.coupon3

/** A coupon detail as CouponDetailBinding4 binds it. */
class CouponViewModel(
    val title: String?,
    val issuer: String?,
    val logoUrl: String?,
    val code: String?,
    val number: String?,
    val points: String?,
    val date: String?,
    val valid: String?,
    val statusLabel: String?,
    val statusIcon: String?,
    val iconColor: Int,
    val isShowStatus: Boolean,
    private val expiry: Boolean,
) {
    fun hasExpiry(): Boolean = expiry
}
