/*
 * Shows a web page in a card-styled screen with an action bar. The base class builds the fragment
 * from the WebArg via createFragment. onCreate applies light system-bar styling and pads the decor
 * view by the system-bar insets while the screen is not full screen. The back key is offered to
 * the web fragment first, and finishWithResult sets a result but closes the screen only on
 * success.
 */
package jp.lanlebex.card.ui.card

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowInsets
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import jp.lanlebex.card.ui.navigation.ActivityNavigationHasActionBarTheme
import model.WebArg

class ActivityCardWebView : ActivityNavigationHasActionBarTheme<WebArg>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        WindowInsetsControllerCompat(window, window.decorView).apply {
            isAppearanceLightStatusBars = true
            isAppearanceLightNavigationBars = true
        }

        // Captured once so each inset pass adds the insets to the original padding instead of
        // accumulating them.
        val initialPaddingTop = window.decorView.paddingTop
        val initialPaddingBottom = window.decorView.paddingBottom
        window.decorView.setOnApplyWindowInsetsListener { v, insets ->
            if (!isFullScreen) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    v.setPadding(
                        v.paddingLeft,
                        initialPaddingTop + insets.getInsets(WindowInsets.Type.systemBars()).top,
                        v.paddingRight,
                        initialPaddingBottom + insets.getInsets(WindowInsets.Type.systemBars()).bottom,
                    )
                }
                else {
                    @Suppress("DEPRECATION")
                    v.setPadding(
                        v.paddingLeft,
                        initialPaddingTop + insets.systemWindowInsetTop,
                        v.paddingRight,
                        initialPaddingBottom + insets.systemWindowInsetBottom,
                    )
                }
                // Any nonzero top padding, including padding the decor had before the insets,
                // tells the base class a top inset is applied.
                if (v.paddingTop != 0) {
                    this.updateTopInset(true)
                }
            }
            // Insets are consumed in both branches, even in full screen, so child views receive
            // none.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowInsets.CONSUMED
            }
            else {
                @Suppress("DEPRECATION")
                insets.consumeSystemWindowInsets()
            }
        }
    }

    override fun createFragment(arg: WebArg): Fragment =
        FragCardWebView.newInstance(arg.barTitle, arg.url)

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val childFrag = supportFragmentManager.findFragmentByTag("first")
        // Back goes to the web fragment first, and the default key handling runs only when it
        // declines.
        if (keyCode == KeyEvent.KEYCODE_BACK && childFrag is FragCardWebView
            && childFrag.handleBackKey()) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    fun finishWithResult(resultCode: Int, data: Intent?) {
        setResult(resultCode, data)
        // A non-OK result is recorded but the screen stays open; it is delivered only when the
        // activity later finishes.
        if (resultCode == RESULT_OK) {
            finish()
        }
    }

    companion object {
        fun createIntent(context: Context, barTitle: String, url: String): Intent {
            return Intent(context, ActivityCardWebView::class.java)
                .putExtra(
                    "arg", WebArg(
                        barTitle,
                        url
                    )
                )
        }
    }
}
