/*
 * Confirms the use of a coupon that is shown at the shop. onCreate fills the title, a points or
 * show-to-staff message and the show time from the intent extras, and the use button calls
 * useCoupon. useCoupon passes the card and coupon ids to CouponScreen.showCoupon, and its callback
 * goes to onUsed. onUsed either keeps the screen open for another try, or sets a UseCouponResult
 * with RESULT_OK and finishes.
 */
package jp.lanlebex.card.ui.couponuse

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.coupon2.CouponScreen
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.card.sdk.data.CouponId
import jp.lanlebex.jiriri.R
import jp.lanlebex.jiriri.ZErr
import java.util.Locale

/**
 * Prepares a coupon that is used by showing it: tells for how many minutes the used coupon stays
 * on screen to show at the shop, then uses it and returns a [UseCouponResult] as "result".
 */
class ActivityCouponShowPrepare : AppCompatActivity() {

    companion object {
        fun createIntent(
            ctx: Context, cardId: CardId, couponId: CouponId, showMinutes: Int, shopSerialId: Long,
            points: Int, name: String?,
        ): Intent {
            // UseCouponArg carries both ids under "arg"; points, name and showMinutes fill the
            // texts in onCreate.
            return Intent(ctx, ActivityCouponShowPrepare::class.java)
                .putExtra("arg", UseCouponArg(cardId, couponId))
                .putExtra("showMinutes", showMinutes)
                .putExtra("shopSerialId", shopSerialId)
                .putExtra("points", points)
                .putExtra("name", name)
        }
    }

    /**
     * True while a showCoupon call is pending, so repeated taps start only one use.
     */
    private var using = false

    private val arg: UseCouponArg
        get() = intent.getSerializableExtra("arg") as UseCouponArg

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_coupon_use)
        // Defaults to -1, so a missing or zero value shows the show-to-staff message, while 50
        // shows the points message with 50.
        val points = intent.getIntExtra("points", -1)
        requireViewById<TextView>(R.id.couponUseTitle).text = intent.getStringExtra("name")
        requireViewById<TextView>(R.id.couponUseMessage).text = if (points > 0) {
            String.format(Locale.US, "%dポイントを使ってクーポンを使います。", points)
        } else {
            "お店の人に見せてからクーポンを使ってください。"
        }
        requireViewById<TextView>(R.id.couponUseTerm).text =
            String.format(Locale.US, "使ったクーポンは%d分間表示できます。", intent.getIntExtra("showMinutes", 0))
        requireViewById<TextView>(R.id.couponUseButton).setOnClickListener { useCoupon() }
        requireViewById<TextView>(R.id.couponUseCancel).setOnClickListener { finish() }
    }

    private fun useCoupon() {
        if (using) return
        using = true
        // Read once, so the callback reports the same ids the call used.
        val arg = arg
        CouponScreen(this).showCoupon(arg.cardId, arg.couponId) { _, _, _, _, err ->
            using = false
            onUsed(arg, err)
        }
    }

    private fun onUsed(arg: UseCouponArg, err: ZErr?) {
        if (err != null) {
            Toast.makeText(this, err.getMessage(this), Toast.LENGTH_LONG).show()
            // Stale coupon data was refreshed from the server: the screen stays for another try.
            if (err.type == ZErr.ErrorType.ERR_CLIENT_COUPON_DATA_WAS_STALE_AND_UPDATED) return
        }
        // Also reached on other errors: RESULT_OK is set either way, and the result carries the
        // ZErr so the caller can tell success from failure.
        setResult(Activity.RESULT_OK, Intent().putExtra("result", UseCouponResult(err, arg.couponId, arg.cardId, null)))
        finish()
    }
}
