/*
 * Sends one location check-in built from the work data. A missing key falls back to 0, or to null
 * for adId, and the float accuracies and speed are widened to double for the request.
 */
package jp.lanlebex.card.server

import android.content.Context
import androidx.work.WorkerParameters
import app.api.ApiClient

/** Registers the location fix UploadWorkScheduler copied into the work data. */
class LocationUploadWorker(context: Context, params: WorkerParameters) : UploadWorker(context, params) {
    override fun upload(api: ApiClient): ApiClient.RequestResult? = api.requestLocationCheckin(
        inputData.getDouble("lat", 0.0), inputData.getDouble("lon", 0.0),
        inputData.getFloat("accuracy", 0f).toDouble(), inputData.getFloat("vaccuracy", 0f).toDouble(),
        inputData.getString("adId"), inputData.getFloat("speedMeterPerSecond", 0f).toDouble(),
        inputData.getLong("timeMilli", 0L)
    )
}
