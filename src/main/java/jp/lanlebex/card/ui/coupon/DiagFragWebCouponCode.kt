package jp.lanlebex.card.ui.coupon

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import app.card.splitCouponText

import app.view.WindowMetricsUtils
import app.view.LinkTouchMovementMethod

import app.databinding.SwipeClosePanelBinding

import app.navigation.ActivityNavigator

import app.coupon3.CodeInfo

import jp.lanlebex.card.ui.widgets.SwipeCloseFrameLayout
import jp.lanlebex.jiriri.R

import kotlin.math.roundToInt

/**
 * Fragment that shows a coupon code: tapping the content copies the code, tapping the overlay
 * opens the coupon URL, and the close icon or a swipe finishes the hosting activity.
 */
class DiagFragWebCouponCode : Fragment() {
    companion object {
        /**
         * Create instances only through this factory, because the code and url getters
         * force-unwrap these arguments. The first half of the pair from splitCouponText is stored
         * as the code, and the second half as the notify message.
         */
        fun newInstance(code: String, url: String, notifyMessage: String?): DiagFragWebCouponCode {
            val frag = DiagFragWebCouponCode()
            val args = Bundle()
            val pair = splitCouponText(code, notifyMessage)
            args.putString("code", pair.first)
            args.putString("url", url)
            args.putString("notifyMessage", pair.second)
            frag.arguments = args
            return frag
        }

        /**
         * This finishes the whole hosting activity, not just this fragment, and does nothing once
         * the fragment is detached.
         */
        private fun onCloseClick(frag: DiagFragWebCouponCode, v: View) {
            frag.activity?.finish()
        }

        private fun onOpenUrlClick(frag: DiagFragWebCouponCode, v: View) {
            frag.openUrl(frag.url)
        }

        private fun copyCouponCode(frag: DiagFragWebCouponCode, code: String, v: View) {
            // When the fragment has no activity, the safe cast yields null, so the failure toast
            // is shown and nothing is copied.
            val clipboard = frag.activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            if (clipboard == null) {
                Toast.makeText(frag.activity, "コピーに失敗しました。", Toast.LENGTH_SHORT).show()
            } else {
                clipboard.setPrimaryClip(ClipData.newPlainText("", code))
                Toast.makeText(frag.activity, "コピーしました。", Toast.LENGTH_SHORT).show()
            }
        }

        // Swipe-to-close is allowed unless the touch is inside the scrollable content and it is not at its top
        private fun canCloseOnSwipe(frag: DiagFragWebCouponCode, e: MotionEvent): Boolean {
            // This reads binding, so it must only run after onCreateView, where the can-close
            // listener is registered.
            val scrollView = frag.binding.swipableContent
            val visibleRect = Rect()

            // rawX and rawY are screen coordinates, which is the same space as the global visible
            // rect. For example, a touch at rawY 100 with the rect starting at y 300 falls
            // outside, so a swipe may close the panel.
            if (scrollView.visibility != View.VISIBLE || !scrollView.getGlobalVisibleRect(visibleRect) || !visibleRect.contains(e.rawX.roundToInt(), e.rawY.roundToInt())) return true
            // canScrollVertically(-1) is true while the content can still scroll up, so closing is
            // refused until it is scrolled to the top.
            return !scrollView.canScrollVertically(-1)
        }
    }

    private fun openUrl(url: String) {
        ActivityNavigator.openUrl(requireContext(), Uri.parse(url))
    }

    private lateinit var binding: SwipeClosePanelBinding

    /**
     * requireArguments throws if no arguments were set, and the !! throws if the key is missing.
     */
    private val code
        get() = requireArguments().getString("code")!!

    private val notifyMessage: String?
        get() = requireArguments().getString("notifyMessage", null)

    private val url
        get() = requireArguments().getString("url")!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.diagfrag_web_coupon_code,
            container,
            false
        )

        // Each argument is read once into a local, and the click lambdas below capture these
        // locals.
        val code = code
        val notifyMessage = notifyMessage
        val url = url
        // For example, code ABC with url shop?c=ABC gives false, since the URL already carries the
        // code. An empty code is always contained, so it also gives false.
        val appendCode = !url.contains(code)
        val item = CodeInfo(code, notifyMessage, appendCode)
        binding.setItem(item)
        binding.contentLayout.setOnClickListener { v ->
            copyCouponCode(
                this,
                code,
                v
            )
        }
        binding.overlayLayout.setOnClickListener { v ->
            onOpenUrlClick(
                this,
                v
            )
        }
        // A coupon without a page (an empty URL) offers no page to open.
        binding.overlayLayout.visibility = if (url.isEmpty()) View.GONE else View.VISIBLE
        binding.iconImage.setOnClickListener { v -> onCloseClick(this, v) }

        binding.swipeCloseLayout.setListener(object : SwipeCloseFrameLayout.SwipeListener {
            override fun onClose() {
                activity?.finish()
            }

            override fun onProgress(progress: Float) {
            }
        })
        binding.swipeCloseLayout.setCanCloseListener { e ->
            canCloseOnSwipe(
                this,
                e
            )
        }

        binding.footerText.text = item.text()
        binding.footerText.movementMethod = LinkTouchMovementMethod.getInstance()

        // - Window Insets の処理 -
        val bodyLayout = binding.rootLinearLayout
        // The top padding is read before adding the status bar height. Each onCreateView inflates
        // a fresh layout, so the offset is not added twice.
        val paddTop = bodyLayout.paddingTop
        val statusBarHeight = WindowMetricsUtils.getStatusBarHeight(requireActivity())
        bodyLayout.setPadding(
            bodyLayout.paddingLeft,
            paddTop+statusBarHeight,
            bodyLayout.paddingRight,
            bodyLayout.paddingBottom
        )

        return binding.root
    }
}
