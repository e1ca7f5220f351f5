/*
 * Shows a frameless dialog saying that the same coupon was already used, with the points and the
 * time of that use passed in through newInstance's Bundle. onCreate finds the ActionListener host
 * before any view exists. Each of the three buttons, and a cancel by back press or outside touch,
 * reports one CouponConfirmAction to that host. The buttons then dismiss the dialog.
 */
package jp.lanlebex.card.ui.couponuse

import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.navigation.ActivityNavigator
import app.ui.RelativeTime
import app.view.TargetResolver
import java.util.Locale
import java.util.concurrent.TimeUnit
import jp.lanlebex.jiriri.R

class DiagFragCouponDuplicateUseConfirm: DialogFragment() {

    companion object {
        /**
         * time is the earlier use's timestamp in milliseconds, compared with
         * System.currentTimeMillis in formatTimeAgo. A pt above 0 shows the points title, while 0
         * or -1 shows the plain one.
         */
        fun newInstance(time: Long, pt: Int): DiagFragCouponDuplicateUseConfirm {
            return DiagFragCouponDuplicateUseConfirm().apply {
                arguments = Bundle().apply {
                    putSerializable("arg", DiagFragCouponDuplicateUseConfirmArg(time, pt))
                }
            }
        }
    }

    interface ActionListener {
        fun onAction(action: CouponConfirmAction)
    }

    private var listener: ActionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.dialog_theme2)
        // Resolved in onCreate so that a dialog restored after recreation finds the new host. A
        // missing target throws, which is what the later listener!! calls rely on.
        listener = TargetResolver.find(this, ActionListener::class.java) ?: throw RuntimeException("target not found")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.diagfrag_coupon_duplicate_use_confirm, container, false)
        val arg = arguments!!.getSerializable("arg") as DiagFragCouponDuplicateUseConfirmArg
        // With points 3 the title reads "3ポイントで\nクーポンを使う". Locale.US keeps the digits ASCII.
        if (arg.points > 0) {
            val title = v.findViewById<TextView>(R.id.title)!!
            title.text = String.format(Locale.US, "%dポイントで\nクーポンを使う", arg.points)
        } else {
            val title = v.findViewById<TextView>(R.id.title)!!
            title.text = "クーポンを使う"
        }

        val message = v.findViewById<TextView>(R.id.message)!!
        // Only the relative time is bold: the span covers this whole SpannableString, and
        // TextUtils.concat keeps spans when joining.
        val l = SpannableString(formatTimeAgo(arg.time))
        l.setSpan(StyleSpan(Typeface.BOLD), 0, l.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        message.text = TextUtils.concat(
            "同じクーポンを",
            l,
            "に利用済みです。\nもう一枚クーポンを使いますか？")

        val oneMore = v.findViewById<TextView>(R.id.buttonOk)!!
        oneMore.text = "もう一枚使う"
        val cancel = v.findViewById<TextView>(R.id.buttonCancel)!!
        cancel.text = "キャンセル"

        val f = this
        v.findViewById<View>(R.id.showUsedCoupon)!!.setOnClickListener {
            // When isNavigationThrottled reports true, the tap is dropped and no action is sent.
            if (ActivityNavigator.isNavigationThrottled(f)) return@setOnClickListener
            listener!!.onAction(CouponConfirmAction.SHOW_USED_COUPON)
            // dismiss does not trigger onCancel, so a button press reports exactly one action.
            dismiss()
        }

        v.findViewById<View>(R.id.buttonOk)!!.setOnClickListener {
            if (ActivityNavigator.isNavigationThrottled(f)) return@setOnClickListener
            listener!!.onAction(CouponConfirmAction.USE_ONE_MORE_COUPON)
            dismiss()
        }

        v.findViewById<View>(R.id.buttonCancel)!!.setOnClickListener {
            if (ActivityNavigator.isNavigationThrottled(f)) return@setOnClickListener
            listener!!.onAction(CouponConfirmAction.CANCEL)
            dismiss()
        }
        return v
    }

    fun formatTimeAgo(time: Long): String {
        val now = System.currentTimeMillis()
        // A gap of up to 60000 ms, or a time in the future, gets the fixed one-minute text. For
        // example, 30 seconds ago gets it, while 5 minutes ago goes to RelativeTime.
        return if (now - time <= TimeUnit.MINUTES.toMillis(1)) {
            "1分前"
        } else {
            RelativeTime.formatRelativeTime(activity, now, time)
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        // A cancel arriving after the fragment has detached is ignored.
        if (activity == null) return
        listener!!.onAction(CouponConfirmAction.CANCEL)
    }
}
