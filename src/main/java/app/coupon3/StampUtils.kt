/*
 * Decides whether a stamp's expiration has a concrete date to show, reading null fields as 0.
 */
package app.coupon3

import app.model.Stamp

object StampUtils {
    @JvmStatic
    fun isStampUsable(stamp: Stamp): Boolean {
        var usable = false

        val type = stamp.stampExpireDiv ?: 0
        val expirationValue: Int = stamp.stampExpireTerm ?: 0
        val expirationDate: Long = stamp.stampExpireDate ?: 0

        // Division 0 is never usable. Divisions 1 and 2 with a positive term need a positive date.
        // Any other combination, such as type 1 with term 0, is usable.
        if (type != 0) {
            if (type == 1 && expirationValue > 0) {
                // Last used
                if (expirationDate > 0) {
                    usable = true
                }
            } else if (type == 2 && expirationValue > 0) {
                // First issued
                if (expirationDate > 0) {
                    usable = true
                }
            } else {
                // Otherwise
                usable = true
            }
        }

        return usable
    }
}
