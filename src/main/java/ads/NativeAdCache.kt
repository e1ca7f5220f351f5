/*
 * Keeps one loaded native ad per ad unit key and renders it into a data-bound card. getInstance
 * returns the instance for a key from a shared list. loadAd either hands back the held ad or
 * starts a single AdLoader request, queueing callbacks until that request succeeds or fails.
 * displayAd binds the text and asset views, then reveals the card in one of three ways: at once,
 * after Glide loads the icon, or after a background download of the first image. showAdInView
 * applies the colors, makes the card visible and records the first showing of the current ad in
 * adState, which loadAd later reads to decide whether the held ad may be returned again.
 */
package ads

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import app.databinding.NativeAdBinding5
import app.logging.Logger

import jp.lanlebex.jiriri.MyApp
import jp.lanlebex.jiriri.R
import jp.lanlebex.jiriri.isDebugToastShown

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ads2.decideColors
import ads2.hideSmallIcon
import ads2.isLineAd
import ads2.isPangleAd
import ads2.scaleIconInAdView
import ads2.AdsHelper
import ads2.ColorScheme

import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit

import palette.ColorPalette

class NativeAdCache private constructor(
    private val adKey: String,
    private val reusable: Boolean
) {

    companion object {
        /**
         * Shared across all keys and searched linearly by adKey. No code here removes an entry, so
         * each key keeps its one instance for the life of the process.
         */
        private val cache = ArrayList<NativeAdCache>()

        fun getInstance(adKey: String?): NativeAdCache {
            // A null key falls back to a string resource, so a null key and that resource's value
            // share one instance.
            val key = adKey ?: MyApp.instance.getString(R.string.after_lottery_inline_native_m)
            var instance = cache.find { it.adKey == key }
            if (instance != null) {
                // Debug-only toasts, shown when isDebugToastShown() is true. They print both the
                // requested key and the resolved key.
                if (isDebugToastShown()) Toast.makeText(
                    MyApp.instance,
                    "抽選後インライン広告 既存のインスタンスあり\n${adKey}  $key",
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                if (isDebugToastShown()) Toast.makeText(
                    MyApp.instance,
                    "抽選後インライン広告 新規インスタンス作成\n${adKey} $key",
                    Toast.LENGTH_SHORT
                ).show()
                // Every instance made here has reusable set to false. For these instances loadAd
                // treats an ad as stale once it has been shown, and the 60-second reuse window
                // never applies.
                instance = NativeAdCache(key, false)
                cache.add(instance)
            }
            return instance
        }
    }

    /**
     * Holds the latest ad and its load timestamp. It starts with a null ad, which loadAd and
     * displayCachedAd both treat as nothing to show.
     */
    private var cachedAd = ColoredNativeAd(null, 0, false)
    /**
     * Set from System.nanoTime() when the current ad is first shown. It is only used in a
     * subtraction, because nanoTime has no fixed origin.
     */
    private var shownAtNanos: Long = 0
    /**
     * first is the nanoTime at which the current ad loaded, and second records whether it has been
     * shown. showAdInView sets second only when its loadedTime equals first, so rendering an older
     * ad cannot mark a newer one as shown.
     */
    private var adState = Pair(0L, false) // loadedTime to alreadyShown

    private lateinit var coloredNativeAdLoader: AdLoader
    /**
     * Stays true while a request is in flight, so no second AdLoader is built while callbacks are
     * waiting.
     */
    private var loading = false
    /**
     * Collects the callbacks from loadAd calls made during a load. They are all answered and
     * cleared together, on success or on failure.
     */
    private val pendingCallbacks = ArrayList<NativeAdLoadCallback>()

    private fun onAdLoaded(ad: NativeAd) {
        // Releases the previously held ad before replacing it. The new entry gets a fresh
        // timestamp, which also resets the shown state in adState.
        cachedAd.ad?.destroy()
        val loadedTime = System.nanoTime()
        cachedAd = ColoredNativeAd(ad, loadedTime, false)
        adState = Pair(loadedTime, false)

        // Every waiting callback receives the same newly loaded ad. The list is cleared only after
        // the loop has finished.
        for (callback in pendingCallbacks) {
            callback.onLoaded(cachedAd)
        }
        loading = false
        pendingCallbacks.clear()
    }

    fun loadAd(ctx: Context, callback: NativeAdLoadCallback?) {
        // キャッシュ広告の有効性判定
        val current = cachedAd
        val now = System.nanoTime()
        // The held ad is valid when it exists and either it has not been shown, or reusable is
        // true and it was shown under 60 s ago. Examples: a reusable ad shown 30 s ago is returned
        // again; one shown 90 s ago triggers a new request; a non-reusable ad that has been shown
        // always triggers one.
        val validCache = current.ad != null && ((adState.second && reusable && now - shownAtNanos < TimeUnit.SECONDS.toNanos(
            60
        )) || !adState.second)
        if (validCache) {
            callback?.onLoaded(current)
            return
        }

        // A null callback acts as a prefetch: nothing is queued, but a load still starts.
        if (callback != null) pendingCallbacks.add(callback)
        // A request already in flight will answer the callback just queued, so no second loader is
        // built.
        if (loading) return
        loading = true
        coloredNativeAdLoader = AdLoader.Builder(ctx, adKey)
            .withAdListener(object : AdListener() {

                override fun onAdFailedToLoad(error: LoadAdError) {
                    // On failure the waiting callbacks still receive cachedAd. That may be the
                    // older, already shown ad, or an entry whose ad is null, so callers must
                    // handle both.
                    pendingCallbacks.forEach {
                        it.onLoaded(cachedAd)
                    }
                    loading = false
                    pendingCallbacks.clear()
                }
            })
            .forNativeAd {
                // A successful load goes to onAdLoaded, which answers the queue and clears
                // loading.
                onAdLoaded(it)
            }
            .withNativeAdOptions(
                NativeAdOptions.Builder()
                    .setAdChoicesPlacement(2)
                    .setMediaAspectRatio(2)
                    .setReturnUrlsForImageAssets(true)
                    .build()
            )
            .build()

        // loading stays true until one of the two listeners above runs.
        val adRequest = AdsHelper.createAdRequest()
        coloredNativeAdLoader.loadAd(adRequest)
    }

    fun displayAd(
        ctx: Context,
        adViewBinding: NativeAdBinding5,
        loadedTime: Long,
        adInfo: NativeAd,
        coroutineScope: CoroutineScope
    ) {
        // The card is hidden with alpha 0 while views are bound. Only showAdInView makes it
        // visible again.
        adViewBinding.root.visibility = View.INVISIBLE
        adViewBinding.root.alpha = 0f
        bindAdViews(adViewBinding, adInfo)
        val icon = adInfo.icon
        // When icon.drawable is present, colors are decided at once. Otherwise icon.uri is loaded
        // through Glide, and GlideAdListener shows the card on both success and failure.
        if (icon != null && (icon.uri != null || icon.drawable != null)) {
            // When the icon drawable is ready, colors come from decideColors and the card shows at
            // once. With only a uri, Glide loads it into iconView and GlideAdListener takes the
            // colors from the icon instead.
            if (icon.drawable != null) {
                val colors = decideColors(adInfo)
                showAdInView(adViewBinding, loadedTime, adInfo, colors)
            } else {
                val glide = Glide.with(ctx.applicationContext)
                glide.load(icon.uri)
                    .listener(GlideAdListener(adViewBinding, adInfo, loadedTime))
                    .into(adViewBinding.iconView)
            }
            // On the icon path, visibility is already handled by the icon. So the media image is
            // fetched with showAfterFetch false, only to fill a missing mainImage, and only when
            // the first image has a uri.
            adInfo.mediaContent?.mainImage?.let {
                // メディア画像が既にある場合は取得しない
            } ?: kotlin.run {
                if (adInfo.images.size > 0) {
                    adInfo.images[0].uri?.let {
                        fetchMediaImage(loadedTime, adViewBinding, adInfo, false, coroutineScope)
                    }
                }
            }
        } else {
            // Without a usable icon, the card shows now if a main image exists or there is no
            // image uri to fetch. Otherwise fetchMediaImage shows it after the download.
            if (adInfo.mediaContent?.mainImage != null) {
                val colors = decideColors(adInfo)
                showAdInView(adViewBinding, loadedTime, adInfo, colors)
            } else if (adInfo.images.size > 0 && adInfo.images[0].uri != null) {
                fetchMediaImage(loadedTime, adViewBinding, adInfo, true, coroutineScope)
            } else {
                val colors = decideColors(adInfo)
                showAdInView(adViewBinding, loadedTime, adInfo, colors)
            }
        }
    }

    fun displayCachedAd(
        ctx: Context,
        adViewBinding: NativeAdBinding5,
        coroutineScope: CoroutineScope
    ): Boolean {
        // Returns false when no ad is held, so the caller can load one instead. Otherwise it
        // renders the ad with its own load timestamp, so showAdInView can match it against
        // adState.
        val cachedAd = cachedAd
        val currentAd = cachedAd.ad ?: return false
        displayAd(ctx, adViewBinding, cachedAd.loadedTime, currentAd, coroutineScope)
        // This sets the flag on the ColoredNativeAd entry. The reuse check in loadAd reads
        // adState, which only showAdInView updates.
        this.cachedAd.isAlreadyShown = true
        return true
    }

    private fun fetchMediaImage(
        loadedTime: Long,
        adViewBinding: NativeAdBinding5,
        adInfo: NativeAd,
        showAfterFetch: Boolean,
        coroutineScope: CoroutineScope
    ) {
        // The download runs on IO, and view changes are posted with launch(Dispatchers.Main) as
        // children of this coroutine. Cancelling the scope therefore also drops any pending UI
        // work.
        coroutineScope.launch(Dispatchers.IO) {
            // mediaContentの画像URLを非同期取得
            var imageFetched = false
            var urlConnection: HttpURLConnection? = null
            try {
                val uri = adInfo.images[0]?.uri
                // A null uri becomes the string "null", which has no protocol, so URL throws and
                // the catch block handles it.
                val address = URL(uri.toString())
                urlConnection = address.openConnection() as HttpURLConnection
                urlConnection.connect()
                // Only a 200 response is decoded.
                if (urlConnection.responseCode == 200) {

                    val `is` = urlConnection.inputStream
                    val bitmap =
                        BitmapFactory.decodeStream(`is`) // 画像ファイルの場合はこのメソッドで取得
                    // Set before the UI post, so that if a later step such as closing the stream
                    // throws, the catch block does not show the card a second time.
                    imageFetched = true
                    launch(Dispatchers.Main) {
                        val drawable: Drawable = BitmapDrawable(null, bitmap)
                        // If mediaContent is missing, the case is reported to Crashlytics and the
                        // image is dropped, but the ad is still rebound.
                        adInfo.mediaContent?.let {
                            it.mainImage = drawable
                        } ?: run {
                            FirebaseCrashlytics.getInstance()
                                .recordException(RuntimeException("ad.mediaContent == null"))
                        }
                        adViewBinding.nativeAdView.setNativeAd(adInfo)
                        adViewBinding.executePendingBindings()

                        if (showAfterFetch) {
                            val colors = decideColors(adInfo)
                            showAdInView(adViewBinding, loadedTime, adInfo, colors)
                        }

                        // Repeats the icon scaling from bindAdViews after this second setNativeAd
                        // call.
                        if (adInfo.isPangleAd()) {
                            adViewBinding.nativeAdView.scaleIconInAdView()
                        }
                    }
                    `is`.close()
                }
            } catch (e: Exception) {
                // The card is shown here only on the path that waits for the download. With
                // showAfterFetch false, the icon path has already made it visible.
                if (showAfterFetch && !imageFetched) {
                    launch(Dispatchers.Main) {
                        val colors = decideColors(adInfo)
                        showAdInView(adViewBinding, loadedTime, adInfo, colors)
                    }
                }
            } finally {
                // This can run before the posted Main block finishes; that block uses only the
                // decoded bitmap, not the connection.
                urlConnection?.disconnect()
            }
        }
    }

    private fun bindAdViews(
        adViewBinding: NativeAdBinding5,
        adInfo: NativeAd
    ) {
        // For ads where isFacebookAd is true, the advertiser and body roles are left unregistered
        // on the native ad view, while their text is still filled in.
        val isFacebookAd = NativeAdUtils.isFacebookAd(adInfo)

        //アイコンの表示。iconなどが読み込めない場合は消してください。
        if (adInfo.icon?.let { it.uri != null || it.drawable != null } == true) {
            adViewBinding.iconView.visibility = View.VISIBLE
            adInfo.icon?.let { if (it.drawable != null) adViewBinding.iconView.setImageDrawable(it.drawable) }
            adViewBinding.nativeAdView.iconView = adViewBinding.iconView
        } else {
            adViewBinding.iconView.visibility = View.GONE
            adViewBinding.nativeAdView.iconView = null
        }

        // The view names do not match their roles: the headline goes into priceView, the
        // advertiser or store into bodyView, and the body into advertiserView. Each view is
        // registered under the role it actually carries.
        adViewBinding.priceView.text = adInfo.headline
        adViewBinding.nativeAdView.headlineView = adViewBinding.priceView

        val advertiser = adInfo.advertiser
        val store = adInfo.store
        if (advertiser != null && advertiser != "") {
            adViewBinding.bodyView.visibility = View.VISIBLE
            adViewBinding.bodyView.text = adInfo.advertiser
            adViewBinding.nativeAdView.advertiserView =
                if (isFacebookAd) null else adViewBinding.bodyView
            // Dimmed to half opacity as secondary text.
            adViewBinding.bodyView.alpha = .5f
        } else {
            // An empty advertiser falls back to the store text in the same view.
            if (store != null && store != "") {
                adViewBinding.bodyView.visibility = View.VISIBLE
                adViewBinding.bodyView.text = adInfo.store
                adViewBinding.nativeAdView.advertiserView =
                    if (isFacebookAd) null else adViewBinding.bodyView
                adViewBinding.bodyView.alpha = .5f
            } else {
                adViewBinding.bodyView.visibility = View.GONE
                adViewBinding.nativeAdView.advertiserView = null
            }
        }
        // The CTA view is hidden and unregistered when the text is null or empty.
        if (adInfo.callToAction != null && adInfo.callToAction != "") {
            //CTAの表示
            adViewBinding.callToActionView.visibility = View.VISIBLE
            adViewBinding.callToActionView.text = adInfo.callToAction
            adViewBinding.nativeAdView.callToActionView = adViewBinding.callToActionView
        } else {
            adViewBinding.callToActionView.visibility = View.GONE
            adViewBinding.nativeAdView.callToActionView = null
        }
        //メディアの表示 広告画像の大きさ・表示方法はここで変更できます
        adViewBinding.mediaView.setImageScaleType(ImageView.ScaleType.FIT_CENTER)
        if (adInfo.body != null && ("" != adInfo.body)) {
            adViewBinding.advertiserView.visibility = View.VISIBLE
            adViewBinding.advertiserView.text = adInfo.body
            adViewBinding.nativeAdView.bodyView = if (isFacebookAd) null else adViewBinding.advertiserView
        } else {
            adViewBinding.advertiserView.visibility = View.GONE
            adViewBinding.nativeAdView.bodyView = null
        }
        adViewBinding.nativeAdView.mediaView = adViewBinding.mediaView

        // This value is only logged.
        val mediationAdapterClassName =
            adInfo.responseInfo?.let {
                (it).mediationAdapterClassName

            }
        Logger.info(
            "FacebookAd",
            " mediationAdapterClassName=[$mediationAdapterClassName]"
        )

        //アスペクト比調整処理
        val constraintSet = androidx.constraintlayout.widget.ConstraintSet()
        constraintSet.clone(adViewBinding.adLayout)
        // Example: a media aspect ratio of 0.8 gives "1:1"; 1.5 gives "1.5:1"; a missing
        // mediaContent or a ratio of 0 falls back to 1.91, giving "1.91:1".
        val aspectRatio =
            adInfo.mediaContent?.let { if (it.getAspectRatio() > 0f) it.getAspectRatio() else null } ?: 1.91f
        if (aspectRatio < 1) {
            constraintSet.setDimensionRatio(R.id.mediaContent, "1:1")
        } else {
            val ratioStr = aspectRatio.toString()
            constraintSet.setDimensionRatio(R.id.mediaContent, ratioStr + ":" + 1)
        }

        constraintSet.applyTo(adViewBinding.adLayout)

        // Called after every asset view is assigned and the constraints are applied.
        adViewBinding.nativeAdView.setNativeAd(adInfo)

        if (adInfo.isPangleAd()) {
            adViewBinding.nativeAdView.scaleIconInAdView()
        }
        if (adInfo.isLineAd()) {
            adViewBinding.nativeAdView.hideSmallIcon()
        }
    }

    private fun showAdInView(
        adViewBinding: NativeAdBinding5,
        loadedTime: Long,
        adInfo: NativeAd,
        colors: ColorScheme
    ) {
        // 広告の色に色付け処理
        if (NativeAdUtils.isFacebookAd(adInfo)) {
            // The options view is tinted with subColor only for isFacebookAd ads, and only when
            // findAdOptionsView finds it.
            NativeAdUtils.findAdOptionsView(adViewBinding.nativeAdView)?.let {
                NativeAdUtils.setOptionsViewColor(it, colors.subColor())
            }
        }
        // executePendingBindings applies the colors now, before the card becomes visible.
        adViewBinding.setNativeAd(colors)
        adViewBinding.executePendingBindings()

        // Started before the visibility change, so that change is animated.
        androidx.transition.TransitionManager.beginDelayedTransition(adViewBinding.cardView) // to animate showing/hiding of views
        adViewBinding.root.visibility = View.VISIBLE
        adViewBinding.root.alpha = 1f
        // Only the first showing of the current load records shownAtNanos. Example: load at T,
        // show at T+5 s, show again at T+40 s; shownAtNanos stays at T+5 s.
        if (adState.first == loadedTime && !adState.second) {
            adState = Pair(loadedTime, true)
            shownAtNanos = System.nanoTime()
        }
    }

    /**
     * An inner class, so it can call showAdInView and update the outer instance's adState.
     */
    private inner class GlideAdListener(
        private val adBinding: NativeAdBinding5,
        private val ad: NativeAd,
        private val loadedTime: Long
    ) : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {

            // A failed icon load hides the icon and falls back to decideColors. Returning true
            // tells Glide the failure is handled, so the target is not notified.
            adBinding.iconView.visibility = View.GONE
            val colors = decideColors(ad)
            showAdInView(adBinding, loadedTime, ad, colors)
            return true
        }

        override fun onResourceReady(
            drawable: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            // Passes Glide's non-null arguments to the shared handler, which also covers a null
            // drawable.
            return applyLoadedDrawable(drawable, model, target, dataSource, isFirstResource)
        }

        fun applyLoadedDrawable(
            drawable: Drawable?,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            // A null drawable is handled the same way as a failed load.
            if (drawable == null) {
                adBinding.iconView.visibility = View.GONE
                val colors = decideColors(ad)
                showAdInView(adBinding, loadedTime, ad, colors)
            } else {
                // The icon is set here directly, and returning true keeps Glide from setting it on
                // the target again. The card colors come from the icon's palette.
                adBinding.iconView.setImageDrawable(drawable)
                val palette = ColorPalette(drawable)
                val colors =
                    ColorScheme(palette.mainColor(), palette.subColor())
                showAdInView(adBinding, loadedTime, ad, colors)
            }
            return true
        }
    }
}
