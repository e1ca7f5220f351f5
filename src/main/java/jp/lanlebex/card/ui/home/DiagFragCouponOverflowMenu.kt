/*
 * Shows a bottom-sheet overflow menu for one coupon's card, offering its coupon history and its
 * card screen. The card id is passed in the arguments bundle as a CouponOverflowMenuArg under
 * "arg", so instances must come from newInstance, or onCreateView fails when the arguments are
 * missing. Both entries do nothing while navigation is throttled; otherwise they dismiss the sheet
 * and then start the target activity through ActivityNavigator. The inset handling matches the
 * add-card menu: navScrim follows the bottom system-bar inset until the inherited full-height flag
 * is set.
 */
package jp.lanlebex.card.ui.home

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import androidx.databinding.DataBindingUtil
import app.databinding.NavHeaderBinding
import app.navigation.ActivityNavigator
import app.source.CouponOverflowMenuArg
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.card.ui.card.ActivityCard
import jp.lanlebex.card.ui.couponhistory.ActivityCouponHistory
import jp.lanlebex.card.ui.dialog.BottomSheetDialogBase
import jp.lanlebex.jiriri.R

/**
 * クーポンのオーバーフローメニュー
 */
class DiagFragCouponOverflowMenu: BottomSheetDialogBase() {
    lateinit var binding: NavHeaderBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = super.onCreateDialog(savedInstanceState).apply {
        // Resizing stops once a non-zero top padding on the decor view sets isFullHeightEnabled,
        // and the insets are returned consumed so child views do not apply them again.
        window?.decorView?.setOnApplyWindowInsetsListener { v, insets ->
            if (!isFullHeightEnabled) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    binding.navScrim.layoutParams = binding.navScrim.layoutParams.apply {
                        height = insets.getInsets(WindowInsets.Type.systemBars()).bottom
                    }
                } else {
                    binding.navScrim.layoutParams = binding.navScrim.layoutParams.apply {
                        height = insets.systemWindowInsetBottom
                    }
                }
                if (v.paddingTop != 0) {
                    isFullHeightEnabled = true
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) WindowInsets.CONSUMED else insets.consumeSystemWindowInsets()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A missing bundle or an argument of another type throws here, before any view is
        // inflated.
        val arg = arguments!!.getSerializable("arg") as CouponOverflowMenuArg

        binding = DataBindingUtil.inflate(inflater, R.layout.diagfrag_home_coupon_overflow_menu, container, false)

        binding.subtitleText.setOnClickListener {
            if (ActivityNavigator.isNavigationThrottled(this)) { return@setOnClickListener }
            // The sheet is dismissed before the next screen starts, so it is already closed when
            // the user comes back.
            dismiss()
            val intent = ActivityCouponHistory.createIntent(
                context = this.activity!!,
                cardId = arg.cardId
            )
            // Opens the coupon history screen for the card given in the argument.
            ActivityNavigator.startActivitySafely(activity, intent)
        }

        // Opens the card screen for the same card, without thumbnail and focus.
        binding.titleText.setOnClickListener {
            if (ActivityNavigator.isNavigationThrottled(this)) { return@setOnClickListener }
            dismiss()
            val activity = this.activity!!
            ActivityNavigator.startActivitySafely(
                activity,
                ActivityCard.createIntent(this.activity!!, arg.cardId, false, false)
            )
        }

        return binding.root
    }

    companion object {
        /**
         * The card id is kept in the arguments Bundle, which the framework restores when it
         * recreates the fragment, so the id survives recreation.
         */
        fun newInstance(cardId: CardId) = DiagFragCouponOverflowMenu().apply {
            arguments = Bundle().apply {
                putSerializable("arg", CouponOverflowMenuArg(cardId))
            }
        }
    }
}
