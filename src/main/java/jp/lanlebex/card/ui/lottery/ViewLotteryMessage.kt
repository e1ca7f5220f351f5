/*
 * A FrameLayout that acts as its own LifecycleOwner and tints its header and footer according to
 * whether its ScrollView can still scroll toward them. The children are looked up in
 * onFinishInflate, and the tint is refreshed on every scroll change and every global layout. The
 * lifecycle follows window visibility: RESUMED while visible, CREATED when hidden or detached.
 * Observers set through lotteryUpdateTimerObserver are registered on UpdateTimer against that
 * lifecycle.
 */
package jp.lanlebex.card.ui.lottery

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import app.view.UpdateTimer
import jp.lanlebex.jiriri.R

class ViewLotteryMessage @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes), LifecycleOwner {

    private var scrollView: ScrollView? = null
    private var header: ViewGroup? = null
    private var footer: ViewGroup? = null

    private val lifecycleRegistry: LifecycleRegistry = LifecycleRegistry(this)

    override var lifecycle: Lifecycle = lifecycleRegistry

    private val updateTimer: UpdateTimer = UpdateTimer(1000L)

    /**
     * A single listener instance is kept so the same object can be removed on attach and detach.
     */
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener { updateHeaderFooterColors() }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Removing before adding keeps the listener from being registered twice, since
        // onFinishInflate has already added it once.
        viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    //まだスクロールできる側のヘッダー・フッターに背景色を付け、それ以外は白にする
    fun updateHeaderFooterColors() {
        // Returns without doing anything until all three children have been found, that is before
        // inflation or when the layout lacks one of the ids.
        val sv = scrollView ?: return
        val headerView = header ?: return
        val footerView = footer ?: return
        val bgColor = resources.getColor(R.color.lotteries_header_footer_scroll_bg, context.theme)
        // canScrollVertically(-1) is true when content remains above, that is when the view is not
        // scrolled to the top, so the header keeps the tint until the top is reached.
        headerView.setBackgroundColor(if (sv.canScrollVertically(-1)) bgColor else Color.WHITE)
        footerView.setBackgroundColor(if (sv.canScrollVertically(0)) bgColor else Color.WHITE)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)

        // Dropping to CREATED when detached stops lifecycle-bound observers from treating the view
        // as resumed while it is off screen.
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        scrollView = findViewById(R.id.scrollView)
        header = findViewById(R.id.header)
        footer = findViewById(R.id.footer)

        //ScrollViewのスクロール位置が変更されたらヘッダーフッターの色を変更する
        scrollView?.setOnScrollChangeListener { _, _, _, _, _ -> updateHeaderFooterColors() }
        //layoutのコールバック内でもヘッダーフッターの色を変更する
        viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)

        if (visibility == View.VISIBLE) {
            lifecycleRegistry.currentState = Lifecycle.State.RESUMED
        } else {
            lifecycleRegistry.currentState = Lifecycle.State.CREATED
        }
    }

    /**
     * The setter first removes every UpdateTimer observer tied to this owner, so at most the
     * latest observer stays registered; assigning null only clears them.
     */
    var lotteryUpdateTimerObserver: Observer<Any>? = null
        set(value) {
            updateTimer.removeObservers(this)
            field = value
            if (value != null) {
                updateTimer.observe(this, value)
            }
        }
}
