/*
 * Measures the window and system bars to decide whether the usable screen height is small. From
 * Android R onward it reads current window metrics and insets. Before R it uses display sizes and
 * the status_bar_height resource.
 */
package app.view

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.WindowInsets
import android.view.WindowManager

object WindowMetricsUtils {
    @JvmStatic
    fun isSmallScreen(activity: Activity): Boolean {
        val screenHeight = getScreenSize(activity).y
        val navBarHeight = getNavigationBarHeight(activity)
        val statusBarHeight = getStatusBarHeight(activity)

        val displayMetrics = activity.resources.displayMetrics
        // Pixels are converted to dp after the bars are subtracted. Example: 2400 − 126 − 84 =
        // 2190 px at density 2.625 gives ≈ 834 dp, which is not small.
        val dpHeight = (screenHeight - navBarHeight - statusBarHeight) / displayMetrics.density

        // The screen counts as small when usable height is under 648 dp.
        return dpHeight < 648
    }

    @JvmStatic
    fun getScreenSize(activity: Activity): Point {
        val size = Point()
        // On R and later this gives the current window bounds, which can be smaller than the
        // display in multi-window mode. Before R it gives the full physical display size,
        // including system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            var windowMetrics = activity.windowManager.currentWindowMetrics
            size.set(windowMetrics.bounds.width(), windowMetrics.bounds.height())
        } else {
            val display = (activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                .defaultDisplay
            @Suppress("deprecation")
            display.getRealSize(size)
        }
        return size
    }

    @JvmStatic
    fun getStatusBarHeight(activity: Activity): Int {
        var result = 0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            var windowMetrics = activity.windowManager.currentWindowMetrics
            var insets = windowMetrics.windowInsets
                .getInsets(WindowInsets.Type.systemBars())
            // On R and later the top of the system-bar insets is used as the status bar height.
            result = insets.top
        } else {
            var resourceId =
                activity.resources.getIdentifier("status_bar_height", "dimen", "android")
            // getIdentifier returns 0 when the resource is missing, and then the height is 0.
            result = if (resourceId > 0) {
                activity.resources.getDimensionPixelSize(resourceId)
            } else 0
        }
        return result
    }

    @JvmStatic
    fun getNavigationBarHeight(activity: Activity): Int {
        var result = 0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            var windowMetrics = activity.windowManager.currentWindowMetrics
            var insets = windowMetrics.windowInsets
                .getInsets(WindowInsets.Type.systemBars())
            // On R and later this is the bottom system-bar inset, which is 0 when the navigation
            // bar sits at a side.
            result = insets.bottom
        } else {
            val display = (activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                .defaultDisplay

            val size = Point()
            display.getRealSize(size)
            val screenHeight = size.y

            display.getSize(size)
            val windowHeight = size.y

            // Before R the height is the real display height minus the app's usable height.
            // Example: 2400 − 2274 = 126 px. This also counts any other decoration that shrinks
            // the usable area.
            result = screenHeight - windowHeight
        }
        return result
    }
}
