/*
 * Opens a URL in a Chrome Custom Tab with the title shown, an orange toolbar and slide animations.
 * The two methods build the same tab. Only launchInNewTask also puts the new-task flag on the
 * intent, so it can be started from a context that is not an Activity.
 */
package app.browser

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import jp.lanlebex.jiriri.R

abstract class CustomTabLauncher {
    companion object {
        @JvmStatic
        fun launch(ctx: Context, uri: Uri) {
            val builder = CustomTabsIntent.Builder()
            builder.setShowTitle(true)
            // The colour is set through the default colour scheme, so it applies whichever colour
            // scheme the browser uses.
            builder.setDefaultColorSchemeParams(
                    CustomTabColorSchemeParams.Builder()
                            .setToolbarColor(Color.parseColor("#ff9622"))
                            .build()
            )
            // The tab slides in from the right with the app's own animations. On exit, the
            // platform's opposite pair slides it back out, so the two motions mirror each other.
            builder.setStartAnimations(ctx, R.anim.slide_in_right, R.anim.slide_out_left)
            builder.setExitAnimations(ctx, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
            val intent = builder.build()
            intent.launchUrl(ctx, uri)
        }

        fun launchInNewTask(ctx: Context, uri: Uri) {
            val builder = CustomTabsIntent.Builder()
            builder.setShowTitle(true)
            builder.setDefaultColorSchemeParams(
                    CustomTabColorSchemeParams.Builder()
                            .setToolbarColor(Color.parseColor("#ff9622"))
                            .build()
            )
            builder.setStartAnimations(ctx, R.anim.slide_in_right, R.anim.slide_out_left)
            builder.setExitAnimations(ctx, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
            val intent = builder.build()
            // The flag goes on the wrapped Intent before launchUrl. Android needs it when the
            // context is, for example, the Application instead of an Activity.
            intent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.launchUrl(ctx, uri)
        }
    }
}
