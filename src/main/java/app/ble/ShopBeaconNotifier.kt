/*
 * Posts and dismisses a per-shop Android notification when a shop beacon is reported. Each
 * notification is keyed by the tag "bleShopId" plus the shop's integer ID and the notification id
 * 2. showShopNotificationWithCallback first blocks on a database lookup of a cached card; on a hit
 * it posts at once with a text that depends on the card's state. Otherwise it schedules a
 * five-second generic fallback on mainHandler and observes the shop table once, falling back to a
 * server request when the row is missing. Those lookup paths load an image through loadCardBitmap,
 * post through buildAndPostNotification and cancel the fallback, and every path except the timed
 * fallback bumps the optional LiveData counter on the main thread.
 */
package app.ble

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.analytics.Analytics
import app.analytics.AnalyticsEvent
import app.api.AppDispatchers
import app.api.ShopResponse
import app.cardsync.ImageLoader
import app.core.AppComponent
import app.model.MapShop
import app.model.Order
import app.coupon.StageChooser
import com.google.firebase.crashlytics.FirebaseCrashlytics
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.card.sdk.data.CardIdFactory
import jp.lanlebex.card.sdk.data.CardMasterId
import jp.lanlebex.card.ui.home.ActivityMain
import jp.lanlebex.jiriri.MyApp
import jp.lanlebex.jiriri.R
import jp.lanlebex.jiriri.isStagingBuild
import java.net.URL
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

abstract class ShopBeaconNotifier {

    companion object {

        /**
         * Holds the cached card's title, image and a state code; loadCachedCard fills bitmap after
         * the database read, and type picks the notification text through the Order state checks.
         */
        class CachedCard {
            var title: String? = null
            var bitmap: Bitmap? = null
            var type: Int = 0
        }

        /**
         * Fallback runnables are posted and removed on this handler; it binds to the looper of the
         * thread that first initializes the companion, or to the main looper when that thread has
         * none.
         */
        private val mainHandler = Handler(android.os.Looper.myLooper() ?: Looper.getMainLooper())

        @JvmStatic
        fun dismissShopNotification(ctx: Context?, shopCardIdInt: Int) {
            // Cancels with the same tag and id 2 that buildAndPostNotification posts with, so for
            // shop 42 it removes the notification tagged bleShopId42; ctx must be non-null or this
            // throws.
            NotificationManagerCompat.from(ctx!!).cancel("bleShopId$shopCardIdInt", 2)
        }

        @JvmStatic
        fun showShopNotification(ctx: Context, shopCardIdInt: Int) {
            showShopNotificationWithCallback(ctx, shopCardIdInt, null)
        }

        @JvmStatic
        fun showShopNotificationWithCallback(ctx: Context, shopCardIdInt: Int,cnt:MutableLiveData<Int>?){
            // 永続キャッシュから直接カード情報を読み込む
            val cachedCard = loadCardWithTimeout(ctx, shopCardIdInt)
            // These locals are captured and reassigned by the fallback runnable and by the
            // coroutines below, so whichever runs later sees values the other wrote; the runnable
            // fills only the ones still empty or null.
            var title = ""
            var text = ""
            var bm: Bitmap? = null

            if (cachedCard != null) {
                title = cachedCard.title ?: ""
                // The when picks the first matching branch, so a type for which
                // Order.isPendingState is true gets the points text even if isActiveState would
                // also be true.
                text = when {
                    Order.isPendingState(cachedCard.type) -> "タップしてポイントをためる"
                    Order.isActiveState(cachedCard.type) -> "タップしてスタンプをためる"
                    else -> "タップしてカードを見る"
                }
                bm = cachedCard.bitmap
                // 即座に通知を表示
                buildAndPostNotification(ctx, shopCardIdInt, title, text, bm, hasShop = true)

                // LiveData.value may only be set on the main thread, hence the Main dispatcher; a
                // null counter becomes 1, and a counter at 3 becomes 4.
                MyApp.instance.launch(Dispatchers.Main) {
                    if (cnt != null) {
                        if (cnt.value != null) {
                            cnt.value = cnt.value!!.plus(1)
                        } else {
                            cnt.value = 1
                        }
                    }
                }
            } else {
                // 5秒タイムアウト用Runnable
                // Each call keeps its own fallback, so removeCallbacks cancels only this shop's one.
                val pendingRunnable = Runnable {
                    if (title.isEmpty()) title = "Zeetleで使えるカード"
                    if (text.isEmpty()) text = "タップしてカードを取得する"
                    if (bm == null) bm = BitmapFactory.decodeResource(ctx.resources, R.mipmap.ic_zeetle_launcher)
                    buildAndPostNotification(ctx, shopCardIdInt, title, text, bm, hasShop = false)
                }
                // If neither lookup below finishes within 5000 ms, the generic title, text and
                // launcher icon are posted with hasShop false.
                mainHandler.postDelayed(pendingRunnable, 5000)

                // The same master ID is used for the database query, the server request and the
                // image lookup below.
                val cardId = CardIdFactory.createMasterId(0, shopCardIdInt)
                val res = CardDatabase.getInstance(ctx).shopCardDao().getByCategory(cardId.cardId) as LiveData<MapShop?>
                // LiveData.observeForever must be called on the main thread, and this runs on the caller's.
                Handler(Looper.getMainLooper()).post { res.observeForever(object : Observer<MapShop?> {
                    override fun onChanged(value: MapShop?) {
                        // Removing itself on the first emission makes the observer run once,
                        // whether the row exists or not.
                        res.removeObserver(this)
                        if (value != null) {
                            MyApp.instance.launch(AppDispatchers.io()) {
                                title = value.name
                                text = "タップしてカードを取得する"
                                bm = loadCardBitmap(ctx, cardId)
                                buildAndPostNotification(ctx, shopCardIdInt, title, text, bm, hasShop = false)
                                // The notification is posted before the fallback is removed; if
                                // the fallback already ran, this post replaces it because the tag
                                // and id match.
                                mainHandler.removeCallbacks(pendingRunnable)

                                launch(Dispatchers.Main) {
                                    if (cnt != null) {
                                        if (cnt.value != null) {
                                            cnt.value = cnt.value!!.plus(1)
                                        } else {
                                            cnt.value = 1
                                        }
                                    }
                                }
                            }
                        } else {
                            MyApp.instance.launch(AppDispatchers.io()) {
                                text = "タップしてカードを取得する"
                                // Without a user ID the request is skipped and the deferred yields
                                // null, which leaves the title empty.
                                val shopResDef = async(AppDispatchers.network()) {
                                    if (!AppComponent.get().hasSstUserId()) return@async null
                                    AppComponent.get().api().requestByInt(cardId.cardId)
                                }
                                val shopRes = shopResDef.await()?.request
                                // Any response that is not a ShopResponse, or a shop with no name,
                                // gives an empty title rather than the generic fallback title.
                                if (shopRes is ShopResponse) {
                                    title = shopRes.shop?.name ?: ""
                                } else title = ""
                                bm = loadCardBitmap(ctx, cardId)
                                buildAndPostNotification(ctx, shopCardIdInt, title, text, bm, hasShop = false)
                                mainHandler.removeCallbacks(pendingRunnable)

                                launch(Dispatchers.Main) {
                                    if (cnt != null) {
                                        if (cnt.value != null) {
                                            cnt.value = cnt.value!!.plus(1)
                                        } else {
                                            cnt.value = 1
                                        }
                                    }
                                }
                            }
                        }
                    }
                }) }
            }
        }

        /**
         * カード画像をキャッシュまたはサーバーから読み込みます。
         *
         * 処理の流れ:
         * 1. まずキャッシュから画像を読み込む
         * 2. キャッシュにない場合はサーバーから取得を試みる
         * 3. サーバー取得に失敗した場合はデフォルトのZeetleアイコンを使用
         * 4. 完了時にCompletableDeferredでawaitを完了させる
         *
         * @param context アプリケーションコンテキスト
         * @param cardMasterId カードID
         * @return 読み込んだBitmap
         */
        private suspend fun loadCardBitmap(context: Context, cardMasterId: CardMasterId): Bitmap? {
            // The deferred is completed before await is reached, so await returns at once with the
            // chosen bitmap.
            val d = CompletableDeferred<Bitmap?>()
            val bitmap = ImageLoader.loadBitmap(context, cardMasterId)
            if (bitmap == null) {
                val bm = try {
                    // 接続先サーバーとSstUserIdの発行元サーバーが一致しているか確認
                    if (isStagingBuild()) {
                        // In staging builds an ID lacking the fixed substring throws, and in other
                        // builds an ID containing it throws; either way the catch records the
                        // exception and returns the default icon without contacting the server.
                        if (AppComponent.get().hasSstUserId() && !AppComponent.get().sstUserId().toString().contains("99")) {
                            throw RuntimeException("接続先サーバー不整合エラー 接続しようとしているサーバーとSstUserIdを発行したサーバーが違います。")
                        }
                    } else {
                        if (AppComponent.get().hasSstUserId() && AppComponent.get().sstUserId().toString().contains("99")) {
                            throw RuntimeException("接続先サーバー不整合エラー 接続しようとしているサーバーとSstUserIdを発行したサーバーが違います。")
                        }
                    }
                    // Runs on the caller's dispatcher and blocks while reading; decodeStream
                    // returns null for data it cannot decode, so the result may still be null.
                    URL("${StageChooser.linkPathPrefixUrl}/getImageThumbnail.do?scid=${cardMasterId.cardId}").openStream().use { BitmapFactory.decodeStream(it) }
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    BitmapFactory.decodeResource(context.resources, R.mipmap.ic_zeetle_launcher)
                }
                d.complete(bm)
            } else {
                d.complete(bitmap)
            }
            return d.await()
        }

        private fun loadCardWithTimeout(context: Context, shopCardIdInt: Int): CachedCard? {
            // A fresh executor per call runs the query off the caller's thread, and get() blocks
            // the caller until the query ends.
            val es = Executors.newSingleThreadExecutor()
            val f = es.submit(Callable { loadCachedCard(shopCardIdInt, context) })
            return try {
                f.get()
            } catch (e: Exception) {
                null
            } finally {
                // Shutting down in finally lets the worker thread end after each call.
                es.shutdown()
            }
        }

        private fun loadCachedCard(shopCardIdInt: Int, context: Context): CachedCard {
            val cardMasterId = CardIdFactory.createMasterId(0, shopCardIdInt)
            val cc = CardDatabase.getInstance(context).cachedCardDao().findByCardId(cardMasterId.cardId)
            val bitmap = ImageLoader.loadBitmap(context, cardMasterId)
            // An image from ImageLoader is preferred, and otherwise the launcher icon is used, so
            // a card returned from here always carries a bitmap.
            if (bitmap != null) {
                cc.bitmap = bitmap
            } else {
                cc.bitmap = BitmapFactory.decodeResource(context.resources, R.mipmap.ic_zeetle_launcher)
            }
            return cc
        }

        private fun buildAndPostNotification(
            context: Context,
            shopCardIdInt: Int,
            title: String,
            text: String,
            bm: Bitmap?,
            hasShop: Boolean
        ) {
            val intent = ActivityMain.newIntent(context, shopCardIdInt)
            // PendingIntents are matched by intent data but not by extras, so the per-shop URI
            // keeps each shop's PendingIntent separate despite the shared request code 0, and
            // FLAG_UPDATE_CURRENT then refreshes only that shop's extras.
            intent.data = Uri.parse("dummy://bleShopId=$shopCardIdInt")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            val contentIntent = PendingIntent.getActivity(
                context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            val builder = NotificationCompat.Builder(context, "ble_beacon")
            builder.setContentTitle(title)
            builder.setContentText(text)
            builder.setContentIntent(contentIntent)
            builder.setSmallIcon(R.drawable.notification_small)
            builder.setLargeIcon(bm)
            // 0 is NotificationCompat.PRIORITY_DEFAULT.
            builder.setPriority(0)
            builder.setWhen(System.currentTimeMillis())
            builder.setTicker(title)
            builder.setAutoCancel(true)
            // Reposting under the same tag and id, as the fallback and lookup paths may both do,
            // updates the notification silently after its first alert.
            builder.setOnlyAlertOnce(true)
            builder.setColor(context.resources.getColor(R.color.z_zeetle_orange,context.theme))
            builder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
            builder.setChannelId("ble_beacon")

            val n = builder.build()
            // The tag plus the fixed id 2 keeps one notification per shop, and a repeat call for
            // the same shop replaces it.
            NotificationManagerCompat.from(context).notify("bleShopId$shopCardIdInt", 2, n)

            // hasShop is true only on the cached-card path; the fallback and both lookup paths
            // report 0.
            val tr = AnalyticsEvent.create("beacon", "notificationShown", "hasShop=${if (hasShop) "1" else "0"}").build()
            Analytics.getInstance().send(tr)
        }
    }
}
