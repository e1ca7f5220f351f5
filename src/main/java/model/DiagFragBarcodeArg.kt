package model

import java.io.Serializable

/** The member number dialog's content: the number the barcode encodes and the text shown with it. */
data class DiagFragBarcodeArg(val barcode: String?, val title: String?) : Serializable
