/*
 * Keeps the user's profile attributes in the local database in step with the server.
 * submitUserInput saves a local edit flagged dirty and then schedules an upload worker.
 * syncAttributes fetches the server attributes, merges them over the stored or default profile and
 * saves the result with dirty cleared. Each database write runs inside a transaction.
 */
package app.coupon2

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.api.ApiClient
import app.api.AppDispatchers
import app.api.ZeetleCardManager
import app.api.UserAttributeRequest
import app.core.AppComponent
import app.model.Profile
import jp.lanlebex.card.db.AppDatabase
import jp.lanlebex.card.server.UserAttributeUploadWorker
import jp.lanlebex.jiriri.MyApp
import jp.lanlebex.jiriri.ZErr
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import kotlin.math.max

class UserAttributeUploader(ctx: Context) {
    private val mCtx = ctx.applicationContext

    /**
     * This is fire-and-forget on the app scope: any exception, including one from the database, is
     * swallowed and nothing is reported back.
     */
    fun submitUserInput(userInputVal: Profile) {
        MyApp.appScope().launch {
            try {
                val session = AppComponent.zeetleCardManager()
                val ua = Profile(userInputVal)
                ua.version = 2
                ua.timestamp = session.currentUserId()
                ua.dirty = true
                val db = AppDatabase.getInstance(mCtx)
                db.runInTransaction(Runnable { upsertUserAttribute(db, session, ua) })
                // Scheduling comes after the transaction, so if the write throws, no upload is
                // scheduled.
                enqueueWork(mCtx)
            } catch (ignored: Exception) {}
        }
    }

    /**
     * Returns (profile, null) on success, (null, error) when the request fails, and (null,
     * ERR_INTERNAL) when the local save throws.
     */
    suspend fun syncAttributes(): Pair<Profile?, ZErr?> {
        val session = AppComponent.zeetleCardManager()
        val result = withContext(AppDispatchers.io()) {
            session.getApi().requestUserAttribute()
        }
        result.error?.let { return Pair(null, ZErr.fromException(it)) }
        return try {
            val ua = CommHub.runSuspended {
                val db = AppDatabase.getInstance(mCtx)
                // The Callable's return value, the merged Profile, is passed back through
                // runInTransaction and runSuspended.
                db.runInTransaction(Callable { upsertInput(db, session, result) })
            }
            Pair(ua as Profile?, null)
        } catch (e: Exception) {
            Pair(null, ZErr.fromType(ZErr.ErrorType.ERR_INTERNAL))
        }
    }

    // Replaces any pending upload with a new one that runs once the network is available
    private fun enqueueWork(context: Context) {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .setRequiresBatteryNotLow(true)
            .build()
        // With linear backoff, retry delays grow by 30 seconds per attempt: 30 s, 60 s, 90 s.
        val request = OneTimeWorkRequest.Builder(UserAttributeUploadWorker::class.java)
            .setConstraints(constraints)
            .setBackoffCriteria(BackoffPolicy.LINEAR, 30, TimeUnit.SECONDS)
            .addTag("attribute_upload")
            .build()
        WorkManager.getInstance(context).cancelAllWorkByTag("attribute_upload")
        WorkManager.getInstance(context).enqueue(request)
    }

    /**
     * Starts from the stored row, or from a default profile for the current user if there is none,
     * and overlays the server fields.
     */
    private fun upsertInput(db: AppDatabase, session: ZeetleCardManager, result: ApiClient.RequestResult): Profile {
        val base = db.userAttributeDao().findByUserId(session.currentUserId())
            ?: Profile.createDefault(session.currentUserId())
        val req1 = result.request as UserAttributeRequest
        val merged = Profile.mergeFrom(base, req1.fields)
        merged.timestamp = session.currentUserId()
        merged.dirty = false
        db.userAttributeDao().insert(merged)
        return merged
    }

    private fun upsertUserAttribute(db: AppDatabase, session: ZeetleCardManager, ua: Profile) {
        val existing = db.userAttributeDao().findByUserId(session.currentUserId())
        if (existing != null) {
            // The version never goes down: an input of 2 against a stored 5 saves 5, while against
            // a stored 1 it stays 2.
            ua.version = max(ua.version, existing.version)
        }
        db.userAttributeDao().insert(ua)
    }
}
