package jp.lanlebex.card.server

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.api.ApiClient
import app.api.AppDispatchers
import app.api.ServerResponseError
import app.core.AppComponent
import kotlinx.coroutines.withContext

/**
 * The uploads UploadWorkScheduler and UserAttributeUploader enqueue. A reply the server refused
 * counts as done, like UnsentFlagSync does with its flags; a transport failure is retried under the
 * request's backoff.
 */
abstract class UploadWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    protected abstract fun upload(api: ApiClient): ApiClient.RequestResult?

    override suspend fun doWork(): Result {
        val res = withContext(AppDispatchers.io()) { upload(AppComponent.get().apiClient()) } ?: return Result.success()
        return when {
            res.error == null -> Result.success()
            res.error is ServerResponseError -> Result.failure()
            else -> Result.retry()
        }
    }
}
