/*
 * Shows a ZErr as an error dialog, and its action finishes the host activity. Instances must be
 * built through create, because both getters read the arguments it sets and fail without them.
 */
package jp.lanlebex.card.ui.userattribute

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.dialog.showErrorDialog
import jp.lanlebex.jiriri.ZErr

class DiagFragError : DialogFragment() {
    fun getError(): ZErr {
        return arguments!!.getSerializable("err") as ZErr
    }

    fun getImageRes(): Int {
        // The image is stored as a Serializable Int; 0 is the default when create gets no image.
        return arguments!!.getSerializable("image") as Int
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val fragmentActivity = activity!!
        val message: String = getError().getMessage(activity)
        return showErrorDialog(
                fragmentActivity,
                message,
                image = getImageRes()
        ) {
            activity?.finish()
        }
    }

    companion object {
        fun create(err: ZErr, image: Int = 0): DiagFragError {
            val f = DiagFragError()
            val bundle = Bundle()
            bundle.putSerializable("err", err)
            bundle.putSerializable("image", image)
            f.arguments = bundle
            return f
        }
    }
}
