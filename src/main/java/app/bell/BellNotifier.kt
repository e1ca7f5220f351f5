/*
 * Turns a push payload into a Bell, shows it as a notification, then asks BellSync to sync.
 * onPushReceived reads each field from the Bundle with defaults and passes the Bell to
 * showBellNotification. That method posts a text-only notification under tag "bellId_" plus the
 * bell id with id 1. If there is an image URL, it loads the image on the main looper. The same
 * builder is handed to BellImageTarget, which adds the bitmap and re-notifies under the same tag
 * and id, replacing the first notification.
 */
package app.bell

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.bumptech.glide.Glide
import jp.lanlebex.card.ui.home.ActivityMain
import jp.lanlebex.jiriri.R
import app.model.Bell
import sync.BellSync
import com.bumptech.glide.request.target.CustomTarget as ImageTarget
import com.bumptech.glide.request.transition.Transition as ImageTransition
import app.api.DateUtil

object BellNotifier {
    /**
     * Main-looper handler, so the Glide load is always started on the main thread whichever thread
     * delivers the push.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * プッシュ通知を受け取った時のデータから、ベルの通知の表示を行う。
     */
    fun onPushReceived(ctx: Context, pushIntent: Bundle) {
        pushIntent.getString("NewSSTUserID")
        val id = pushIntent.getString("bellId", "")
        val logId = pushIntent.getString("logBellId")
        val type = pushIntent.getString("bellType")
        val deliveryTime =
            DateUtil.parseDate(pushIntent.getString("deliveryDate")).time
        val expirationTime =
            DateUtil.parseDate(pushIntent.getString("dispEndDate")).time
        val action = pushIntent.getString("action")
        val toUrl = pushIntent.getString("webToUrl")
        // An absent key gives "-1", so a missing serial id becomes -1. A present value that is not
        // a number makes toLong throw, and then no notification is shown and no sync is requested.
        val couponSerialId =
            pushIntent.getString("couponSerialId", "-1").toLong()
        val shopCardSerialId =
            pushIntent.getString("shopCardSerialId", "-1").toLong()
        val stampCardSerialId =
            pushIntent.getString("stampSerialId", "-1").toLong()
        val imageUrl = pushIntent.getString("imageUrl")
        val title: String? = pushIntent.getString("title")
        val body: String? = pushIntent.getString("body")
        val shopCardId =
            pushIntent.getString("shopCardId", "-1").toInt()
        showBellNotification(
            ctx,
            Bell(
                id,
                logId,
                deliveryTime,
                expirationTime,
                type,
                title,
                body,
                imageUrl,
                action,
                toUrl,
                couponSerialId,
                stampCardSerialId,
                shopCardSerialId,
                shopCardId
            )
        )
        // Runs only after the notification has been posted; the image load is queued separately
        // and may finish later.
        BellSync.requestSync()
    }

    fun showBellNotification(ctx: Context, bell: Bell) {
        val startIntent: Intent = ActivityMain.getStartIntentForBell(ctx, bell)
        // A data URI unique per bell makes Intent.filterEquals see each bell's intent as distinct.
        // Since every call uses request code 0, FLAG_UPDATE_CURRENT would otherwise overwrite an
        // earlier bell's pending intent with the latest bell's extras.
        startIntent.data = Uri.parse("newbelldummy://" + bell.bellId)
        val contentIntent = PendingIntent.getActivity(
            ctx, 0, startIntent, PendingIntent.FLAG_ONE_SHOT
                    or PendingIntent.FLAG_UPDATE_CURRENT
                    or PendingIntent.FLAG_IMMUTABLE
        )
        val builder = NotificationCompat.Builder(ctx, "bell")
        builder.setSmallIcon(R.drawable.notification_small)
        builder.setAutoCancel(true)
        builder.priority = NotificationCompat.PRIORITY_MAX
        builder.setContentIntent(contentIntent)
        builder.setWhen(System.currentTimeMillis())
        builder.setContentTitle(bell.title)
        builder.setCategory("msg")
        builder.setNumber(0)
        builder.color = ctx.resources.getColor(R.color.z_zeetle_orange)
        builder.setVisibility(1)
        builder.setGroup("bell")
        builder.setStyle(
            NotificationCompat.BigTextStyle().bigText(
                bell.title
            ).setSummaryText(bell.body)
        )
        builder.setTicker(bell.title)
        builder.setContentText(bell.body)
        val n = builder.notification
        // With this tag and the fixed id 1, a second push for the same bell id replaces its
        // notification instead of adding another.
        val tag = "bellId_" + bell.bellId
        val mgr = NotificationManagerCompat.from(ctx)
        mgr.notify(tag, 1, n)
        // 画像がある場合は読み込み後に大きいアイコン付きで通知を更新する
        if (!TextUtils.isEmpty(bell.imageUrl)) {
            // Glide requires into() to be called on the main thread, hence the post instead of a
            // direct call.
            mainHandler.post { loadBellImage(ctx, bell, builder, tag) }
        }
    }

    private fun loadBellImage(
        ctx: Context,
        bell: Bell,
        builder: NotificationCompat.Builder,
        tag: String
    ) {
        Glide.with(ctx.applicationContext)
            .asBitmap()
            .load(bell.imageUrl)
            .into(BellImageTarget(builder, ctx, tag))
    }

    private class BellImageTarget(
        private val builder: NotificationCompat.Builder,
        private val ctx: Context,
        private val tag: String
    ) : ImageTarget<Bitmap>() {
        /**
         * Adds the bitmap to the builder that made the text-only notification and notifies with
         * the same tag and id, so the shown notification is updated in place.
         */
        override fun onResourceReady(resource: Bitmap, transition: ImageTransition<in Bitmap>?) {
            builder.setLargeIcon(resource)
            val n = builder.notification
            val mgr = NotificationManagerCompat.from(ctx)
            mgr.notify(tag, 1, n)
        }

        override fun onLoadCleared(placeholder: android.graphics.drawable.Drawable?) {
        }
    }
}
