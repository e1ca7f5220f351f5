/*
 * Bottom-sheet menu for one card that lets the user open rating, open comments, return a result to
 * the host activity, toggle push notifications and open shop deletion. newInstance packs the
 * card's data into a serializable argument, and onCreateView reads it back to decide which rows
 * are visible and to wire each row to a private handler. Every handler except the push switch
 * first checks ActivityNavigator throttling, then dismisses the sheet, then starts the next screen
 * or finishes the host. The insets listener set in onCreateDialog writes into the binding that
 * onCreateView creates, so it depends on the view having been inflated first; the lateinit binding
 * throws otherwise.
 */
package jp.lanlebex.card.ui.card

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.CompoundButton
import androidx.databinding.DataBindingUtil
import app.databinding.CardSettingsBinding
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.card.ui.ActivityComm
import jp.lanlebex.card.ui.dialog.ActivityDialogCommon
import jp.lanlebex.card.ui.dialog.BottomSheetDialogBase
import jp.lanlebex.card.ui.rate.ActivityRate
import jp.lanlebex.jiriri.MyApp
import jp.lanlebex.jiriri.R
import kotlinx.coroutines.launch
import app.model.Document
import app.navigation.ActivityNavigator
import app.coupon2.CouponRepository

/**
 * カードのオーバーフローメニュー
 * 評価、コメント、結果返却、プッシュ通知設定、店舗削除をまとめたボトムシート
 */
internal class DialogOverflowMenu : BottomSheetDialogBase() {
    companion object {

        /**
         * The flags come from the card: a non-null comment, and pushNotify or notifyChangeableFlag
         * equal to 1. A null value in either is treated as 0, so that flag is false. The remaining
         * two booleans are always true and the number is always 0.
         */
        fun newInstance(cardId: CardId, card: Document): DialogOverflowMenu {
            val dialog = DialogOverflowMenu()
            dialog.arguments = Bundle().apply {
                putSerializable("arg", DialogOverflowMenuArg(
                    cardId,
                    card.name,
                    0,
                    card.comment != null,
                    true,
                    (card.pushNotify ?: 0) == 1,
                    (card.notifyChangeableFlag ?: 0) == 1,
                    true,
                ))
            }
            return dialog
        }
    }

    lateinit var binding: CardSettingsBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val d = super.onCreateDialog(savedInstanceState)
        // ナビゲーションバーの高さをnavScrimに反映する
        d.window?.decorView?.setOnApplyWindowInsetsListener { v, insets ->
            if(!isFullHeightEnabled()) {
                if (Build.VERSION.SDK_INT >= 30) {
                    binding.navScrim.layoutParams =
                        binding.navScrim.layoutParams.apply {
                            height =
                                insets.getInsets(WindowInsets.Type.systemBars())
                                    .bottom
                        }
                } else {
                    binding.navScrim.layoutParams = binding.navScrim.layoutParams.apply {
                        @Suppress("DEPRECATION")
                        height = insets.systemWindowInsetBottom
                    }
                }
                if (v.paddingTop != 0) {
                    setFullHeightEnabled(true)
                }
            }
            if (Build.VERSION.SDK_INT >= 30) {
                WindowInsets.CONSUMED
            } else {
                @Suppress("DEPRECATION")
                insets.consumeSystemWindowInsets()
            }
        }
        return d
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val arg = requireArguments().getSerializable("arg") as DialogOverflowMenuArg
        binding = DataBindingUtil.inflate(inflater, R.layout.diagfrag_card_overflow_menu, container, false)

        // 評価
        binding.titleText.visibility = if(arg.showRate) View.VISIBLE else View.GONE
        binding.titleText.setOnClickListener { openRate(arg, it) }

        // コメント
        binding.subtitleText.visibility = if(arg.showComm) View.VISIBLE else View.GONE
        binding.subtitleText.setOnClickListener { openComm(arg,it) }

        // 結果を返して画面を閉じる
        binding.refreshButton.setOnClickListener { finishWithResult(it) }

        // プッシュ通知
        binding.messagePushSwitch.visibility = if(arg.showPushNotify) View.VISIBLE else View.GONE
        if (savedInstanceState == null) {
            // 初回表示時のみ初期状態を反映
            binding.messagePushSwitch.isChecked = arg.pushNotifyEnabled
        }
        // The listener is attached after the initial isChecked assignment, so setting the starting
        // value does not call onPushNotifyChanged.
        binding.messagePushSwitch.setOnCheckedChangeListener { button, isChecked ->
            onPushNotifyChanged(arg, button, isChecked)
        }
        // separator2 is hidden together with the push switch; when the switch is shown, the
        // separator keeps its layout visibility.
        if(!arg.showPushNotify) binding.separator2.visibility = View.GONE

        // 店舗削除
        binding.deleteButton.visibility = if(arg.showDelete) View.VISIBLE else View.GONE
        binding.deleteButton.setOnClickListener { openShopDelete(arg, it) }

        binding.cardTitle.text = arg.cardName

        return binding.root
    }

    private fun openRate(arg: DialogOverflowMenuArg, view: View) {
        // The throttle check comes before dismiss, so a throttled second tap neither dismisses nor
        // starts a second activity.
        if (ActivityNavigator.isNavigationThrottled(this)) return
        dismiss()
        val intent = ActivityRate.createIntent(requireActivity(), arg.cardId)
        ActivityNavigator.startActivitySafely(activity, intent)
    }

    private fun openComm(arg: DialogOverflowMenuArg, view: View) {
        if (ActivityNavigator.isNavigationThrottled(this)) return
        dismiss()
        val intent = ActivityComm.createCardIntent(activity, arg.cardId)
        ActivityNavigator.startActivitySafely(this, intent)
    }

    /**
     * 呼び出し元に結果を返して終了する
     */
    private fun finishWithResult(view: View) {
        // Sets RESULT_OK with the extra result=1 on the hosting activity and then finishes it.
        // This lets the activity that started the host receive the result. With no activity
        // attached, the safe calls skip both steps.
        if (ActivityNavigator.isNavigationThrottled(this)) return
        dismiss()
        activity?.setResult(Activity.RESULT_OK, Intent().putExtra("result", 1))
        activity?.finish()
    }

    private fun onPushNotifyChanged(arg: DialogOverflowMenuArg, button: CompoundButton, isChecked: Boolean) {
        // Returns when the fragment is detached, because the coroutine below calls
        // requireActivity, which throws without an activity.
        if(activity == null) return
        // Launched on the application-wide scope rather than the fragment's. That scope is passed
        // to loadCouponCount as the last argument, along with the card id, 0 and the new switch
        // state.
        MyApp.instance.launch {
            CouponRepository(requireActivity()).loadCouponCount(arg.cardId, 0, isChecked, this)
        }
        MyApp.instance.analytics.logEvent(
            "change_card_push_notify",
            Bundle().apply {
                // The logged id joins the shop id and the new state; for example, shop 42 switched
                // on logs "42,on".
                putString("id", arg.cardId.shopId.toString() + "," + if (isChecked) "on" else "off")
            }
        )
    }

    private fun openShopDelete(arg: DialogOverflowMenuArg, view: View) {
        if (ActivityNavigator.isNavigationThrottled(this)) return
        dismiss()

        // Shop deletion is shown as a fragment hosted inside ActivityDialogCommon, started after
        // this sheet has been dismissed.
        val frag = DiagFragShopDelete.newInstance(
            arg.cardName,
            arg.cardId,
            arg.supportService
        )
        val intent = ActivityDialogCommon.createIntent(requireActivity(), frag)
        ActivityNavigator.startActivitySafely(requireActivity(), intent)
    }

}
