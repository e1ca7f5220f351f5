package jp.lanlebex.card.server

import android.content.Context
import androidx.work.WorkerParameters
import app.api.ApiClient
import app.api.BellLogRequest

/** A tap on a bell's push notification, for the id UploadWorkScheduler put in the work data. */
class BellPushTapLogUploadWorker(context: Context, params: WorkerParameters) : UploadWorker(context, params) {
    override fun upload(api: ApiClient): ApiClient.RequestResult? =
        api.requestWithListB(BellLogRequest.BellLogType.PUSH, arrayListOf(inputData.getString("id")))
}
