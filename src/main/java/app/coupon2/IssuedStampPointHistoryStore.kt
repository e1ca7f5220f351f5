/*
 * Keeps issued stamp point history under its own storage name.
 */
package app.coupon2

import android.content.Context

class IssuedStampPointHistoryStore(ctx: Context) : PointHistoryStore(ctx.applicationContext, "issuedStampPointHistory")
