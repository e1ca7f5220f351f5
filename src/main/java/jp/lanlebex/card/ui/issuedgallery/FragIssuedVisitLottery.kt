package jp.lanlebex.card.ui.issuedgallery

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/**
 * The overlay shown after a visit (or a survey) issued coupons by lottery: it shows how many
 * coupons were drawn over a dimmed screen, and a tap closes it, calling the close listener if one
 * is set and then callback.onComplete().
 */
class FragIssuedVisitLottery : Fragment() {

    interface Callback {
        fun onComplete()
    }

    var callback: Callback? = null

    private var onCloseListener: View.OnClickListener? = null

    fun initArguments(couponSerialIds: LongArray, pageCount: Int) {
        arguments = bundleOf(ARG_COUPON_SERIAL_IDS to couponSerialIds, ARG_PAGE_COUNT to pageCount)
    }

    fun setOnCloseListener(listener: View.OnClickListener?) {
        onCloseListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = inflater.context
        val count = TextView(ctx).apply {
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            textSize = 48f
        }
        return FrameLayout(ctx).apply {
            setBackgroundColor(0xCC000000.toInt())
            isClickable = true
            addView(count, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            setOnClickListener { v ->
                onCloseListener?.onClick(v)
                callback?.onComplete()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Arguments may come after the view was made, so the count is read each time it shows.
        val ids = arguments?.getLongArray(ARG_COUPON_SERIAL_IDS) ?: longArrayOf()
        ((view as? ViewGroup)?.getChildAt(0) as? TextView)?.text = ids.size.toString()
    }

    companion object {
        private const val ARG_COUPON_SERIAL_IDS = "couponSerialIds"
        private const val ARG_PAGE_COUNT = "pageCount"
    }
}
