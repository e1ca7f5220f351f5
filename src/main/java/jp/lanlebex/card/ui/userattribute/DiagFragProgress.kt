/*
 * Shows a cancelable wait dialog. Cancelling it, as with the attribute dialog, finishes the host
 * activity instead of leaving it without a dialog.
 */
package jp.lanlebex.card.ui.userattribute

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.dialog.showWaitDialog

class DiagFragProgress : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return showWaitDialog(activity!!).apply {
            setCancelable(true)
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        activity?.finish()
    }
}
