/*
 * Downloads the shop card list from the server and saves it to the database, remembering the
 * server's date in SharedPreferences so later calls can ask only for changes. The running flag and
 * the pendingCallbacks list live in the companion object, so at most one refresh runs at a time
 * across all instances. Callers arriving during a refresh only queue their callback. A stored date
 * of 0 or less, or ignoreLastFetchTime, requests everything and replaces the stored shops. A
 * positive date requests changes and saves only non-empty results. The saved date is published
 * through a shared LiveData.
 */
package app.coupon2

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.core.AppComponent
import app.api.AppDispatchers
import app.api.ShopsResponse
import jp.lanlebex.card.ui.home.HomeUpdateNotifier
import jp.lanlebex.jiriri.ZErr
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.cardsync.CardSyncer

//お店カード情報をサーバーから取得しデータベースに保存します。
//通信はコルーチンで行われます。
class ShopCardCache(ctx: Context) {
    /**
     * The application context is kept rather than the caller's, so the cache does not hold on to
     * an Activity.
     */
    private val context: Context
    init {
        context = ctx.applicationContext
        // postValue is used because the constructor may run off the main thread. The LiveData is
        // shared, so each new instance republishes the stored date to all observers.
        dateLiveData.postValue(loadDate())
    }

    /**
     * Returns -1 when nothing is stored, which refresh treats as a request for a full download.
     */
    private fun loadDate(): Long {
        return context.getSharedPreferences("CommGetMapShopCards", Context.MODE_PRIVATE).getLong("date", -1)
    }

    private fun saveDate(date: Long) {
        val sp = context.getSharedPreferences("CommGetMapShopCards", Context.MODE_PRIVATE)
        val editor = sp.edit()
        editor.putLong("date", date)
        editor.apply()
        // Setting value directly requires the main thread; refresh calls this from its
        // Dispatchers.Main coroutine.
        dateLiveData.value = date
    }

    fun clearDate() {
        val sp = context.getSharedPreferences("CommGetMapShopCards", Context.MODE_PRIVATE)
        val editor = sp.edit()
        editor.remove("date")
        editor.apply()
        // -1 matches loadDate's default, so the next refresh downloads everything and replaces the
        // stored shops. It must be called on the main thread because value is set directly.
        dateLiveData.value = -1
    }

    interface ResultCallback {
        /**
         * @param success  サーバー通信＆保存が失敗しなければ true.
         * @param error 通信結果のエラー.
         */
        fun onResult(success: Boolean, error: ZErr?)
    }

    /**
     * @return 通信結果のエラー.
     */
    suspend fun fetchShopCards(): ZErr? {
        // The refresh is launched in this withContext scope, so it runs as a child on Main. The
        // deferred receives only the error and drops the success flag, so a null result can also
        // mean nothing was saved.
        return withContext(Dispatchers.Main) {
            val deferred = CompletableDeferred<ZErr?>()
            requestRefresh(object : ResultCallback {
                override fun onResult(success: Boolean, error: ZErr?) {
                    deferred.complete(error)
                }
            }, this)
            deferred.await()
        }
    }

    fun requestRefresh(cb: ResultCallback?, scope: CoroutineScope) {
        refresh(cb, false, scope)
    }

    /**
     * A call made while a refresh is in flight only queues its callback. Its ignoreLastFetchTime
     * and scope are unused, and the callback gets the result of the refresh already running.
     */
    fun refresh(cb: ResultCallback?, ignoreLastFetchTime: Boolean, scope: CoroutineScope) {
        val processCallback: Boolean
        synchronized(pendingCallbacks) {
            if (running) {
                processCallback = false
                if (cb != null) {
                    pendingCallbacks.add(cb)
                }
            } else {
                running = true
                processCallback = true
                if (cb != null) {
                    pendingCallbacks.add(cb)
                }
            }
        }
        if (processCallback) {
            //date は前回サーバーから取得した日時。0 以下なら全件を取得する
            val date: Long
            if (ignoreLastFetchTime) {
                date = -1
            } else {
                date = loadDate()
            }
            //新しくコルーチンを起動し、
            //コルーチン内でサーバーから最新データを取得します。
            scope.launch(Dispatchers.Main) {
                //サーバー通信
                val result = withContext(AppDispatchers.network()) {
                    // Example: a stored date of 1000 is sent as is for an incremental fetch, while
                    // -1 or 0 sends null and leads to the full replace below.
                    AppComponent.getInstance().apiClient().requestShops(if (date > 0) date else null)
                }

                // success is the value returned by the transaction on the branch taken. It is
                // false when the request failed or when an incremental fetch returned no shops.
                val success = CommHub.runSuspended {
                    if (result.error == null) {
                        if (date <= 0) {
                            //日付を指定しないダウンロードは取得した shops でデータベースを置き換えます
                            return@runSuspended with(CardSyncer(context)) {
                                runInTransaction {
                                    replaceCardInfos((result.request as ShopsResponse).shops)
                                }
                            }
                        }
                        //取得対象のショップがない場合は shops は null または空となり、保存するものはありません
                        if ((result.request as ShopsResponse).shops != null && (result.request as ShopsResponse).shops.isNotEmpty()) {
                            // Reached only with a positive date: the new shops go through
                            // saveCardInfos instead of replacing every stored entry.
                            return@runSuspended with(CardSyncer(context)) {
                                runInTransaction {
                                    saveCardInfos((result.request as ShopsResponse).shops)
                                }
                            }
                        }
                    }
                    false
                } as Boolean

                // The stored date advances only when the save succeeded, so a failed or empty
                // fetch asks again from the same date next time.
                if (success) {
                    //取得した日付データを保存
                    saveDate((result.request as ShopsResponse).date)
                    if ((result.request as ShopsResponse).shops != null && (result.request as ShopsResponse).shops.isNotEmpty()) {
                        //お店一覧の表示を更新します
                        HomeUpdateNotifier.getInstance().notifyShopsUpdated()
                    }
                }
                //cb を呼び出す
                synchronized(pendingCallbacks) {
                    // Every callback queued during this refresh gets the same result. running is
                    // then cleared under the same lock, so the next refresh can start.
                    for (cb1 in pendingCallbacks) {
                        cb1.onResult(success, ZErr.fromException(result.error))
                    }
                    pendingCallbacks.clear()
                    running = false
                }
            }.invokeOnCompletion { cause ->
                // If the refresh ended early, the queued callbacks get a failure and running is cleared.
                if (cause != null) {
                    // The running check skips callbacks the normal path already answered. If the
                    // coroutine was cancelled or failed first, each queued callback gets false
                    // with no error, called outside the lock.
                    val remaining = ArrayList<ResultCallback>()
                    synchronized(pendingCallbacks) {
                        if (running) {
                            remaining.addAll(pendingCallbacks)
                            pendingCallbacks.clear()
                            running = false
                        }
                    }
                    for (cb1 in remaining) {
                        cb1.onResult(false, null)
                    }
                }
            }
        }
    }

    companion object {

        /**
         * Shared by all instances; it holds the last saved fetch date, or -1 after clearDate.
         */
        private val dateLiveData = MutableLiveData<Long>()
        fun getDateLiveData(): MutableLiveData<Long> {
            return dateLiveData
        }

        /**
         * Read and written only while synchronized on pendingCallbacks; it is true from the start
         * of a refresh until its callbacks are answered.
         */
        private var running = false
        private val pendingCallbacks = ArrayList<ResultCallback>()
    }
}
