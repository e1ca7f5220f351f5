package jp.lanlebex.card.ui.couponuse

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.coupon.Coupon
import app.coupon.ShopCard
import app.coupon.StampCard
import app.coupon.StampRallyStatus
import app.coupon2.CouponPresenter
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.card.sdk.data.CouponId
import jp.lanlebex.jiriri.R
import jp.lanlebex.jiriri.ZErr
import java.util.Locale

/**
 * Uses a coupon by its button: the user confirms, the server takes the coupon (and its points,
 * when it is exchanged for points), and the screen returns a [UseCouponResult] as "result".
 */
class ActivityCouponUse : AppCompatActivity() {

    companion object {
        /**
         * points above 0 are the points the use takes; 0 or -1 means none.
         */
        fun createIntent(ctx: Context, cardId: CardId, couponId: CouponId, points: Int, name: String?): Intent {
            return Intent(ctx, ActivityCouponUse::class.java)
                .putExtra("arg", UseCouponArg(cardId, couponId))
                .putExtra("points", points)
                .putExtra("name", name)
        }
    }

    private var using = false

    private val arg: UseCouponArg
        get() = intent.getSerializableExtra("arg") as UseCouponArg

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_coupon_use)
        val points = intent.getIntExtra("points", -1)
        requireViewById<TextView>(R.id.couponUseTitle).text = intent.getStringExtra("name")
        requireViewById<TextView>(R.id.couponUseMessage).text = if (points > 0) {
            String.format(Locale.US, "%dポイントを使ってクーポンを使います。", points)
        } else {
            "お店の人の前でクーポンを使ってください。"
        }
        requireViewById<TextView>(R.id.couponUseButton).setOnClickListener { useCoupon() }
        requireViewById<TextView>(R.id.couponUseCancel).setOnClickListener { finish() }
    }

    private fun useCoupon() {
        // One request at a time; a second tap while the server answers is dropped.
        if (using) return
        using = true
        val arg = arg
        CouponPresenter(this).applyCoupon(arg.cardId, arg.couponId, object : CouponPresenter.ResultListener {
            override fun onResult(coupon: Coupon?, card: ShopCard?, stamp: StampCard?, mission: StampRallyStatus?, err: ZErr?) {
                using = false
                onUsed(arg, err)
            }
        })
    }

    private fun onUsed(arg: UseCouponArg, err: ZErr?) {
        if (err != null) {
            Toast.makeText(this, err.getMessage(this), Toast.LENGTH_LONG).show()
            // Stale points were refreshed from the server: the screen stays for another try.
            if (err.type == ZErr.ErrorType.ERR_CLIENT_POINT_DATA_WAS_STALE_AND_UPDATED) return
        }
        setResult(Activity.RESULT_OK, Intent().putExtra("result", UseCouponResult(err, arg.couponId, arg.cardId, null)))
        finish()
    }
}
