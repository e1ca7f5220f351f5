/*
 * Keeps a list of banners that always mirrors the local banner table, and periodically refreshes
 * that table from the banner list API. A database observer feeds `banners`, so a sync never
 * touches the LiveData directly: it rewrites the table and the change flows back through that
 * observer. The `refreshing` flag, read and written on the main thread, stops two syncs from
 * overlapping and is cleared only when a sync finishes. A `Timer` fires every ten minutes and
 * starts a sync. `startRefreshLoop` syncs now and restarts the timer, `startRefreshTimer` resumes
 * the schedule from the last refresh time, and `cancelRefreshTimer` stops it.
 */
package app.banner

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import app.api.AppDispatchers
import app.api.GetBannerListRequest
import app.core.AppComponent
import app.model.Banner
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import jp.lanlebex.card.db.CardDatabase
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class BannerViewModel(val app: Application) : AndroidViewModel(app) {

    // region fields
    val banners = MediatorLiveData<List<Banner>>()

    private var refreshTimer: Timer? = null
    private var lastRefreshNanos: Long? = null
    private var refreshing = false
    // endregion

    init {
        banners.addSource(
            CardDatabase
                .getInstance(app)
                .bannerDao().observeAll(), LiveDataObserver { postBanners(it) }
        )
    }

    private fun postBanners(banners: List<Banner>) {
        // MediatorLiveData delivers source changes on the main thread, so setting `value` directly
        // is allowed here.
        this.banners.value = banners
    }

    // region Banner

    private fun syncBanners(): Deferred<Unit> {
        // Network and database work run on the IO dispatcher; the caller gets a Deferred that
        // completes only after the child launch below has also finished.
        return viewModelScope.async(AppDispatchers.io()) {
            val res = AppComponent.get().apiClient().requestBannerList()
            val db = CardDatabase.getInstance(app)
            val dao = db.bannerDao()
            // Only a response without an error replaces the stored banners
            if (res.error == null) {
                // The response's request is cast to the banner list request, and its items are
                // converted into the stored model.
                @Suppress("UNCHECKED_CAST")
                val banners = (res.request as GetBannerListRequest).banners as List<app.coupon.Banner>?
                if (banners != null && banners.isNotEmpty()) {
                    val bannerList = banners.map {
                        Banner(
                            bannerId = it.bannerId,
                            imageKey = it.imageKey,
                            linkUrl = it.linkUrl,
                            priority = it.priority
                        )
                    }
                    // Delete and insert commit together, so readers never see an empty table
                    // between the two steps.
                    db.runInTransaction {
                        dao.deleteAll()
                        dao.insertAll(bannerList)
                    }
                } else {
                    dao.deleteAll()
                }
            }
            // The flag is reset on the main thread, the same thread where the timer task and
            // `startRefreshLoop` check it.
            launch(Dispatchers.Main) {
                refreshing = false
            }
        }
    }

    private fun createTimerTask(): TimerTask {
        return object : TimerTask() {
            override fun run() {
                // The timer runs this on its own thread; `viewModelScope` moves the check onto the
                // main thread.
                viewModelScope.launch {
                    if (tryStartRefresh()) {
                        // The timestamp moves only when a sync really started, so a tick skipped
                        // during a sync keeps the older time.
                        lastRefreshNanos = System.nanoTime()
                    }
                }
            }
        }
    }

    private fun tryStartRefresh(): Boolean {
        if (refreshing) return false
        refreshing = true
        syncBanners()
        return true
    }

    fun startRefreshTimer() {
        val lastRefresh = lastRefreshNanos
        val timeNanos = System.nanoTime()
        refreshTimer = Timer()
        val task = createTimerTask()
        val period = TimeUnit.MINUTES.toMillis(10) // period to refresh(10 min)
        val periodNanos = TimeUnit.MINUTES.toNanos(10)
        // If the last refresh was under ten minutes ago, the first tick waits for the rest of the
        // period. For example, a refresh 3 minutes ago gives 10 − 3 = 7 minutes, about 420000 ms.
        if (lastRefresh != null && timeNanos < lastRefresh + periodNanos) {
            refreshTimer?.schedule(
                task, TimeUnit.NANOSECONDS.toMillis(periodNanos - timeNanos + lastRefresh), period
            )
        } else {
            // With no earlier refresh, or one a full period old, the first tick fires at once.
            refreshTimer?.schedule(task, 0, period)
        }
    }

    /**
     * If a sync is already running this returns immediately and leaves the timer as it is.
     */
    fun startRefreshLoop() = viewModelScope.async {
        if (refreshing) return@async
        refreshing = true
        // Any running timer is cancelled before it is replaced, so only this one keeps firing.
        cancelRefreshTimer()
        lastRefreshNanos = System.nanoTime()
        val refresh = syncBanners()
        refreshTimer = Timer()
        val task = createTimerTask()
        val period = TimeUnit.MINUTES.toMillis(10) // period to refresh(10 min)
        // The first tick comes a full period later, because a sync has just been started.
        refreshTimer?.schedule(task, period, period)
        // The result completes only after the sync has finished and `refreshing` is false again.
        refresh.await()
    }

    /**
     * `lastRefreshNanos` is kept, so a later `startRefreshTimer` call can resume the schedule
     * without an early refresh.
     */
    fun cancelRefreshTimer() {
        refreshTimer?.cancel()
        refreshTimer = null
    }
    // endregion
}
