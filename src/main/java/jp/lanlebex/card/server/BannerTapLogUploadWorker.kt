package jp.lanlebex.card.server

import android.content.Context
import androidx.work.WorkerParameters
import app.api.ApiClient
import app.api.BannerLogRequest

/** The banner's tap log, for the id UploadWorkScheduler put in the work data. */
class BannerTapLogUploadWorker(context: Context, params: WorkerParameters) : UploadWorker(context, params) {
    override fun upload(api: ApiClient): ApiClient.RequestResult? =
        api.requestWithListA(BannerLogRequest.LogType.TAP, arrayListOf(inputData.getInt("id", 0)))
}
