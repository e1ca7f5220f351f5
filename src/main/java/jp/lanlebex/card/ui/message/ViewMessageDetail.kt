package jp.lanlebex.card.ui.message

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The root of view_message_detail: one message with its card.
 */
class ViewMessageDetail @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : FrameLayout(context, attrs)
