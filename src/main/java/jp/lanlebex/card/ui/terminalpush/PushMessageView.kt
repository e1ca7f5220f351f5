package jp.lanlebex.card.ui.terminalpush

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The text of one coupon push in the terminal-push list: set by [setMessage], shown by [update]. */
class PushMessageView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    private var message: CharSequence? = null

    fun setMessage(message: CharSequence?) {
        this.message = message
    }

    fun update() {
        text = message
    }
}
