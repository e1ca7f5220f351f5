package jp.lanlebex.card.server

import android.content.Context
import androidx.work.WorkerParameters
import app.api.ApiClient
import app.api.BannerLogRequest

/** The banner's display log, for the id UploadWorkScheduler put in the work data. */
class BannerDispLogUploadWorker(context: Context, params: WorkerParameters) : UploadWorker(context, params) {
    override fun upload(api: ApiClient): ApiClient.RequestResult? =
        api.requestWithListA(BannerLogRequest.LogType.DISP, arrayListOf(inputData.getInt("id", 0)))
}
