package jp.lanlebex.card.ui.couponused

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.format.DateFormat
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.card.CouponOldSummary
import jp.lanlebex.jiriri.R

/**
 * A coupon already used, as it was shown at the shop: its name, message, use date, number and
 * the shop it was used at.
 */
class ActivityCouponUsed : AppCompatActivity() {

    companion object {
        fun createIntent(ctx: Context, coupon: CouponOldSummary): Intent {
            return Intent(ctx, ActivityCouponUsed::class.java).putExtra("coupon", coupon)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.frag_point_use_done)
        val coupon = intent.getSerializableExtra("coupon") as CouponOldSummary
        requireViewById<TextView>(R.id.title).text = coupon.name
        requireViewById<TextView>(R.id.subTitle).text = coupon.message1
        requireViewById<TextView>(R.id.usedDateDescription).text = "利用日時"
        requireViewById<TextView>(R.id.usedDate).text = DateFormat.format("yyyy/MM/dd HH:mm", coupon.usedDate)
        requireViewById<TextView>(R.id.serialNoLabel).text = "クーポン番号"
        requireViewById<TextView>(R.id.serialNo).text = coupon.couponSerialId.toString()
        requireViewById<TextView>(R.id.shopName).text = coupon.shopName
        requireViewById<android.view.View>(R.id.closeButton).setOnClickListener { finish() }
    }
}
