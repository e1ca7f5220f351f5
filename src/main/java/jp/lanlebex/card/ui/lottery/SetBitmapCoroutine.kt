package jp.lanlebex.card.ui.lottery

import android.graphics.Bitmap
import app.databinding.LotteryResultBindingBase

fun LotteryResultBindingBase.setBitmap(bitmap: Bitmap) {
    // The image is set before s() is called on the same binding.
    rakutenResultBinding.resultImage.setImageBitmap(bitmap)
    rakutenResultBinding.s()
}
