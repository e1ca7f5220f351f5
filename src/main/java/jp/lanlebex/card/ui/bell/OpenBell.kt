package jp.lanlebex.card.ui.bell

import android.content.Context
import android.net.Uri
import app.api.BellLogRequest.BellLogType
import app.coupon2.UploadWorkScheduler
import app.model.Bell
import app.navigation.ActivityNavigator

/**
 * Opens what a bell points at once the cards are refreshed, and logs the tap: the bell's shop card (through
 * ActivityComm, whose result opens the card screen), else its web page. Without either the screen just closes.
 * Every bell opened here is a push's (through the home), so its tap is logged as a push's.
 */
fun openBell(ctx: Context, bell: Bell) {
    val activity = ctx as ActivityRefreshAndHandleBell
    UploadWorkScheduler.scheduleBellLog(ctx, BellLogType.PUSH, bell.logBellId)
    if (bell.shopCardId > 0) {
        activity.hideRoot()
        activity.openCard(bell.shopCardId)
        return
    }
    if (!bell.webToUrl.isNullOrEmpty()) {
        ActivityNavigator.openUrl(ctx, Uri.parse(bell.webToUrl))
    }
    activity.finish()
}
