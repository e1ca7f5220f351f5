package jp.lanlebex.card.ui.lottery

import android.graphics.Bitmap
import app.databinding.LotteryResultBindingBase

fun LotteryResultBindingBase.setBitmap(bitmap: Bitmap) {
    // The image is set before executePendingBindings() is called on the same binding.
    rakutenResultBinding.iconImage.setImageBitmap(bitmap)
    rakutenResultBinding.executePendingBindings()
}
