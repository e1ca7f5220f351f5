/*
 * Queues background uploads of banner display and tap logs, bell push and list tap logs, and
 * device locations as one-time WorkManager requests. Each method packs its arguments into a Data
 * object, picks the worker class from the log type, and enqueues with the shared constraints.
 * Uploads therefore wait for a network connection and a battery that isn't low. Banner taps are
 * also recorded at once as an analytics event.
 */
package app.coupon2

import android.content.Context
import android.location.Location
import android.os.Bundle
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.api.BannerLogRequest.LogType
import app.api.BellLogRequest.BellLogType
import jp.lanlebex.card.server.BannerDispLogUploadWorker
import jp.lanlebex.card.server.BannerTapLogUploadWorker
import jp.lanlebex.card.server.BellListTapLogUploadWorker
import jp.lanlebex.card.server.BellPushTapLogUploadWorker
import jp.lanlebex.card.server.LocationUploadWorker
import jp.lanlebex.jiriri.MyApp

object UploadWorkScheduler {
    /**
     * Built once and reused by every request this object enqueues.
     */
    private val constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .setRequiresBatteryNotLow(true)
        .build()

    fun scheduleBannerLog(ctx: Context, type: LogType, id: Int) {
        val data = Data.Builder()
            .putInt("id", id)
            .build()

        // The when is exhaustive over LogType, so adding a constant forces a new worker branch
        // here.
        val builder = when (type) {
            LogType.DISP -> OneTimeWorkRequest.Builder(BannerDispLogUploadWorker::class.java)
            LogType.TAP -> OneTimeWorkRequest.Builder(BannerTapLogUploadWorker::class.java)
        }

        val request = builder
            .setConstraints(constraints)
            .setInputData(data)
            .build()

        // No unique work name is used, so calling again with the same id queues a second upload.
        WorkManager.getInstance(ctx).enqueue(request)

        if (type == LogType.TAP) {
            val bundle = Bundle()
            bundle.putString("id", id.toString())
            MyApp.instance.analytics.logEvent("tap_banner", bundle)
        }
    }

    fun scheduleBellLog(ctx: Context, type: BellLogType, notificationId: String?) {
        // A null notification id drops the bell log without enqueuing anything.
        if (notificationId == null) {
            return
        }
        val data = Data.Builder()
            .putString("id", notificationId)
            .build()

        val builder = when (type) {
            BellLogType.PUSH -> OneTimeWorkRequest.Builder(BellPushTapLogUploadWorker::class.java)
            BellLogType.TAP -> OneTimeWorkRequest.Builder(BellListTapLogUploadWorker::class.java)
        }

        val request = builder
            .setConstraints(constraints)
            .setInputData(data)
            .build()

        WorkManager.getInstance(ctx).enqueue(request)
    }

    fun scheduleLocationUpload(ctx: Context, loc: Location, adId: String) {
        val di = loc.verticalAccuracyMeters
        // Latitude and longitude go as doubles and accuracies and speed as floats, matching the
        // Location getters' types; time is milliseconds since the Unix epoch.
        val data = Data.Builder()
            .putDouble("lat", loc.latitude)
            .putDouble("lon", loc.longitude)
            .putFloat("accuracy", loc.accuracy)
            .putFloat("vaccuracy", di)
            .putString("adId", adId)
            .putFloat("speedMeterPerSecond", loc.speed)
            .putLong("timeMilli", loc.time)
            .build()

        val request = OneTimeWorkRequest.Builder(LocationUploadWorker::class.java)
            .setConstraints(constraints)
            .setInputData(data)
            .build()

        WorkManager.getInstance(ctx).enqueue(request)
    }
}
