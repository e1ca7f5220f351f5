/*
 * Builds recentCoupons once at construction: coupons queried since exactly seven days before now,
 * zipped with all cards from cardDAO. A null from either DAO call throws at its !!.
 */
package app.coupon4

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.view.zipPair
import java.util.Calendar
import jp.lanlebex.card.db.CardDatabase

class RecentCouponViewModel(app: Application) : AndroidViewModel(app) {

    val recentCoupons = run {
        val read = CardDatabase.getInstance(app).cardDAO().readAll()

        // 過去7日分
        val pastCal = Calendar.getInstance()
        pastCal.add(Calendar.DAY_OF_MONTH, -7)
        val past = pastCal.time

        val get = CardDatabase.getInstance(app).couponDAO().querySince(past.time)

        get!!.zipPair(read!!)
    }
}
