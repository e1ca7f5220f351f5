/*
 * Shows an error dialog saying the reward feature is switched off. Cancel only dismisses it; the
 * settings button opens the RakutenReward portal and then dismisses.
 */
package jp.lanlebex.card.ui.lottery

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.dialog.showBoldTwoButtonDialog
import jp.co.valvilio.reward.rewardsdk.api.RakutenReward
import jp.lanlebex.jiriri.R

class DiagFragRakutenOptedOutError : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            showBoldTwoButtonDialog(
                    requireContext(),
                    "エラー",
                    R.drawable.failure,
                    "楽天リワード機能がオフになっているため、当選してもポイントを獲得できません。\n楽天リワードの設定で「楽天リワード機能」をオンにしてください。",
                    "キャンセル", ::dismissDialog,
                    "設定する", ::openPortalAndDismiss)

    private fun dismissDialog() { dismiss() }

    private fun openPortalAndDismiss() {
        RakutenReward.getInstance().openPortal()
        dismiss()
    }

    companion object {
        /**
         * Takes no arguments, since the dialog keeps no state of its own.
         */
        fun createInstance() = DiagFragRakutenOptedOutError()
    }
}
