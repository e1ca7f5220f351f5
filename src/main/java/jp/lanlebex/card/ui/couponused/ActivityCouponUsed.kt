/*
 * Shows a coupon that has already been used, taken from the "coupon" extra that createIntent puts
 * in; onCreate fills the bound layout's fixed labels and the coupon's values, and the close button
 * finishes the screen.
 */
package jp.lanlebex.card.ui.couponused

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.format.DateFormat
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.card.CouponOldSummary
import app.databinding.CouponUsedBinding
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
        val binding = DataBindingUtil.setContentView<CouponUsedBinding>(this, R.layout.frag_point_use_done)
        // The cast throws if the screen was started without createIntent's extra.
        val coupon = intent.getSerializableExtra("coupon") as CouponOldSummary
        binding.title.text = coupon.name
        binding.subTitle.text = coupon.message1
        binding.usedDateDescription.text = "利用日時"
        // The use date is shown as year/month/day with a 24-hour hour:minute.
        binding.usedDate.text = DateFormat.format("yyyy/MM/dd HH:mm", coupon.usedDate)
        binding.serialNoLabel.text = "クーポン番号"
        binding.serialNo.text = coupon.couponSerialId.toString()
        binding.shopName.text = coupon.shopName
        binding.closeButton.setOnClickListener { finish() }
    }
}
