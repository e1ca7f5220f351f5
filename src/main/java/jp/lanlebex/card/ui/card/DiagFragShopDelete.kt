/*
 * newInstance packs the card's name, id and service into the arguments, and onCreateDialog builds
 * a question that cannot be cancelled and whose delete button has no listener at first. onStart
 * then attaches that listener, so a tap runs delete while the question stays on screen. delete
 * covers the screen with a wait dialog, asks CardDeleter to remove the card, and on its callback
 * closes the wait dialog and finishes the host, directly on success or through an error dialog on
 * failure.
 */
package jp.lanlebex.card.ui.card

import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import app.coupon2.CardDeleter
import app.dialog.showErrorDialog
import app.dialog.showWaitDialog
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.jiriri.ZErr

/**
 * Asks before deleting the user's card, then deletes it on the server and in the app; the host
 * finishes when it is done.
 */
class DiagFragShopDelete : DialogFragment() {
    companion object {
        /**
         * The cast requires the given CardId to be Parcelable; onStart reads it back with
         * getParcelable and !!.
         */
        fun newInstance(cardName: String?, cardId: CardId, supportService: Int): DiagFragShopDelete {
            return DiagFragShopDelete().apply {
                arguments = Bundle().apply {
                    putString("cardName", cardName)
                    putParcelable("cardId", cardId as Parcelable)
                    putInt("supportService", supportService)
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val cardId = args.getParcelable<CardId>("cardId")!!
        // Back and outside taps do nothing, so the dialog only leaves through its buttons, both of
        // which end the host.
        isCancelable = false
        return AlertDialog.Builder(requireActivity())
            .setTitle("カードの削除")
            .setMessage("「${args.getString("cardName") ?: ""}」を削除しますか？")
            .setPositiveButton("削除", null)
            .setNegativeButton("キャンセル") { _, _ -> activity?.finish() }
            .create()
    }

    /**
     * The buttons exist only once super.onStart has shown the dialog, so the listener is attached
     * here and not in onCreateDialog.
     */
    override fun onStart() {
        super.onStart()
        // The question stays up while the card is deleted: its going would close the host first.
        val cardId = requireArguments().getParcelable<CardId>("cardId")!!
        (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { delete(cardId) }
    }

    private fun delete(cardId: CardId) {
        val act = requireActivity() as AppCompatActivity
        val wait = showWaitDialog(act).also { it.show() }
        CardDeleter(act).deleteCard(cardId, object : CardDeleter.DeleteCallback {
            override fun onDeleted(error: ZErr?) {
                // The wait dialog closes before either outcome; on error the host finishes only
                // when the error dialog's action runs.
                wait.dismiss()
                if (error == null) act.finish()
                else showErrorDialog(act, error.getMessage(act)) { act.finish() }.show()
            }
        })
    }
}
