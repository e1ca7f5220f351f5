/*
 * Shows a barcode with a title in a frameless dialog. newInstance stores both values as a
 * serializable argument, and onCreateView reads it back and binds it through CouponItemModel, with
 * the raw barcode string also shown as subtitle text. Tapping the delete icon closes the dialog.
 */
package jp.lanlebex.card.ui.card

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.databinding.CouponItemBindingBase
import app.coupon3.CouponItemModel
import jp.lanlebex.jiriri.R
import model.DiagFragBarcodeArg

class DiagFragBarcode : DialogFragment() {

    companion object ArgFactory {

        fun newInstance(barcode: String?, title: String?): DiagFragBarcode {
            val f = DiagFragBarcode()
            val bundle = Bundle()
            bundle.putSerializable("arg", DiagFragBarcodeArg(barcode, title))
            f.arguments = bundle
            return f
        }

    }

    private var binding: CouponItemBindingBase? = null

    private fun dismissOnClick(view: View) {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.dialog_theme2)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.diagfrag_barcode, container, false)
        // This relies on the fragment being made by newInstance. The arguments bundle is restored
        // on recreation, so the cast still holds after recreation.
        val arg = arguments!!.getSerializable("arg") as DiagFragBarcodeArg
        binding!!.apply {
            this.itemModel = CouponItemModel.create(arg.title, arg.barcode)
            this.subtitleText.text = arg.barcode
            this.deleteIcon.setOnClickListener{ dismissOnClick(it)}
        }

        return binding!!.root
    }


}
