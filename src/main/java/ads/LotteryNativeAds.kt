/*
 * Keeps one native ad slot per number, each with a cached ad, and fills a NativeAdBinding from
 * that cache. showAd draws the cached ad at once or starts a looping placeholder animation, then
 * requests a fresh ad through AdLoader when nothing is cached or the cache has expired, while
 * isLoading stops a second request for the same slot. On success onAdLoaded replaces the cache,
 * cancels the animation and fills the binding that the latest showAd stored. LoadFailListener only
 * resets the loading state, and the shared instance is manager in the companion object.
 */
package ads

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.transition.TransitionManager
import app.databinding.NativeAdBinding
import ads2.AdsHelper
import ads2.hideSmallIcon
import ads2.isLineAd
import ads2.isPangleAd
import ads2.scaleIconInAdView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import jp.lanlebex.jiriri.R
import java.util.concurrent.TimeUnit

class LotteryNativeAds private constructor() {
    /**
     * addUnits keeps numbers unique, so the first match in findUnit is the only match.
     */
    private val units = ArrayList<LotteriesAdUnit>()

    private fun findUnit(number: Int): LotteriesAdUnit? {
        return units.firstOrNull { it.number == number }
    }

    /**
     * Numbers already present are skipped, including repeats within the same list after the first
     * one is added. A new unit starts with a null ad and loaded time 0, so its first showAd shows
     * the placeholder and starts a load.
     */
    fun addUnits(numbers: ArrayList<Int>) {
        for (number in numbers) {
            if (units.any { it.number == number }) {
                continue
            }
            units.add(LotteriesAdUnit(number, ColoredNativeAd(null, 0L, false), null, false, null))
        }
    }

    /**
     * Unknown numbers are ignored. The animation is kept on the unit so that onAdLoaded can cancel
     * it once the ad arrives.
     */
    fun showAd(number: Int, ctx: Context, adViewBinding: NativeAdBinding) {
        val unit = findUnit(number) ?: return

        val cache = unit.lastAdCache
        val ad = cache.ad
        if (ad != null) {
            populateAdView(ctx, adViewBinding, cache)
            // No placeholder runs in this case, so onAdLoaded has nothing to cancel.
            unit.loadingAnim = null
        } else {
            unit.loadingAnim = startLoadingAnimation(ctx, adViewBinding)
        }

        // Load a new ad when nothing is cached or the cached ad is older than 60 seconds
        val now = System.nanoTime()
        if (ad == null || now - cache.loadedTime > TimeUnit.SECONDS.toNanos(60L)) {
            // The binding is stored even when a load is already running, so the ad from that load
            // is drawn into the view passed most recently.
            unit.viewBinding = adViewBinding
            if (unit.isLoading) {
                return
            }

            unit.isLoading = true

            val adUnitId = ctx.getString(R.string.lotteries_native_m)

            // The success lambda captures the ad that was cached when this call ran, and
            // onAdLoaded destroys it once the replacement arrives.
            val adLoader = AdLoader.Builder(ctx, adUnitId)
                .withAdListener(LoadFailListener(unit))
                .forNativeAd { newAd -> onAdLoaded(ad, unit, ctx, newAd) }
                .withNativeAdOptions(NativeAdOptions.Builder().setAdChoicesPlacement(2).build())
                .build()
            adLoader.loadAd(AdsHelper.createAdRequest())
        }
    }

    /**
     * Per-slot state shared by showAd, onAdLoaded and LoadFailListener. viewBinding is set only
     * while a load is pending and is cleared when that load ends.
     */
    data class LotteriesAdUnit(
        val number: Int,
        var lastAdCache: ColoredNativeAd,
        var loadingAnim: Animation?,
        var isLoading: Boolean,
        var viewBinding: NativeAdBinding?
    )

    companion object AdViewBinder {
        val manager = LotteryNativeAds()

        private fun onAdLoaded(previousAd: NativeAd?, unit: LotteriesAdUnit, context: Context, ad: NativeAd) {
            // Release the ad that was cached before this load
            previousAd?.destroy()
            // The new ad starts with isAlreadyShown false until populateAdView marks it.
            unit.lastAdCache = ColoredNativeAd(ad, System.nanoTime(), false)
            unit.loadingAnim?.cancel()

            // The card fades from the placeholder to the ad. The binding is then cleared so the
            // unit holds no view after the load ends.
            val binding = unit.viewBinding
            if (binding != null) {
                TransitionManager.beginDelayedTransition(binding.cardContainer)
                populateAdView(context, binding, unit.lastAdCache)
            }

            unit.isLoading = false
            unit.viewBinding = null
        }

        /**
         * Hides the placeholder and gives each asset view to the NativeAdView. A missing or empty
         * asset hides its view and unregisters it. For Facebook ads the advertiser, body and price
         * text is shown but not registered.
         */
        private fun populateAdView(context: Context, binding: NativeAdBinding, cache: ColoredNativeAd) {
            val ad = cache.ad ?: return

            binding.bannerInclude.root.setVisibility(8)
            binding.bannerInclude.root.setAlpha(0.0f)
            binding.adView.setVisibility(0)
            val isFacebookAd = NativeAdUtils.isFacebookAd(ad)
            if (ad.icon != null) {
                binding.iconImage.setVisibility(0)
                if (ad.icon!!.drawable != null) {
                    binding.iconImage.setImageDrawable(ad.icon!!.drawable)
                } else {
                    Glide.with(context.applicationContext).load(ad.icon!!.uri).into(binding.iconImage)
                }

                binding.adView.setIconView(binding.iconImage)
            } else {
                binding.iconImage.setVisibility(8)
                binding.adView.setIconView(null)
            }

            binding.storeText.setText(ad.headline)
            binding.adView.setHeadlineView(binding.storeText)
            // Falls back to the store when the advertiser is null or empty; for Facebook ads the text is shown but
            // not registered as the advertiser view.
            if (ad.advertiser != null && ad.advertiser != "") {
                binding.bodyText.setVisibility(0)
                binding.bodyText.setText(ad.advertiser)
                binding.adView.setAdvertiserView(if (isFacebookAd) null else binding.bodyText)
            } else if (ad.store != null && ad.store != "") {
                binding.bodyText.setVisibility(0)
                binding.bodyText.setText(ad.store)
                binding.adView.setAdvertiserView(if (isFacebookAd) null else binding.bodyText)
            } else {
                binding.bodyText.setVisibility(8)
                binding.adView.setAdvertiserView(null)
            }

            if ("" != ad.callToAction) {
                binding.callToActionButton.setVisibility(0)
                binding.callToActionButton.setText(ad.callToAction)
                binding.adView.setCallToActionView(binding.callToActionButton)
            } else {
                binding.callToActionButton.setVisibility(8)
                binding.adView.setCallToActionView(null)
            }

            binding.mediaView.setImageScaleType(ImageView.ScaleType.FIT_CENTER)
            // With no media content, or a ratio of zero or less, the wrapper uses 1.91. For
            // example, a ratio of 0.0 gives 1.91.
            val aspectRatio = if (ad.mediaContent != null && ad.mediaContent!!.aspectRatio > 0.0f) {
                ad.mediaContent!!.aspectRatio
            } else {
                1.91f
            }

            binding.mediaWrapper.setMediaAspectRatio(aspectRatio)
            binding.adView.setMediaView(binding.mediaView)
            if (ad.body != null && "" != ad.body) {
                binding.advertiserText.setVisibility(0)
                binding.advertiserText.setText(ad.body)
                binding.adView.setBodyView(if (isFacebookAd) null else binding.advertiserText)
            } else {
                binding.advertiserText.setVisibility(8)
                binding.adView.setBodyView(null)
            }

            // If price is null, the "social_context" extra is used only when it is a String. Any
            // other type gives null.
            val price: String? = if (ad.price != null) {
                ad.price
            } else if (ad.extras.containsKey("social_context")) {
                ad.extras.get("social_context") as? String
            } else {
                null
            }

            if (price != null && "" != price) {
                binding.starsText.setText(price)
                binding.adView.setPriceView(if (!isFacebookAd) binding.starsText else null)
            } else {
                // With no price, starsText holds a full-width space rather than empty text, and no
                // price view is registered.
                binding.starsText.setText("\u3000")
                binding.adView.setPriceView(null)
            }

            binding.adView.setNativeAd(ad)
            if (NativeAdUtils.isFacebookAd(ad)) {
                val optionsView = NativeAdUtils.findAdOptionsView(binding.adView)
                if (optionsView != null) {
                    NativeAdUtils.setOptionsViewColor(optionsView, context.resources.getColor(R.color.text_secondary, context.theme))
                }
            }

            if (ad.isPangleAd()) {
                binding.adView.scaleIconInAdView()
            }

            if (ad.isLineAd()) {
                binding.adView.hideSmallIcon()
            }

            // Marks this cached ad as displayed; nothing in this file reads the flag.
            cache.isAlreadyShown = true
        }

        /**
         * Tints the four placeholder shapes light grey and shows the placeholder card in place of
         * the ad view. It then plays floating_ad_card_dummy without end, reversing on each cycle.
         */
        private fun startLoadingAnimation(context: Context, binding: NativeAdBinding): Animation {
            val color = Color.parseColor("#ECECEC")
            binding.bannerInclude.headLineDummy.setBackgroundTintList(ColorStateList.valueOf(color))
            binding.bannerInclude.advertiserDummy.setBackgroundTintList(ColorStateList.valueOf(color))
            binding.bannerInclude.iconDummy.setBackgroundTintList(ColorStateList.valueOf(color))
            binding.bannerInclude.mediaContentDummy.setBackgroundTintList(ColorStateList.valueOf(color))
            binding.bannerInclude.root.setVisibility(0)
            binding.bannerInclude.root.setAlpha(1.0f)
            binding.adView.setVisibility(8)
            val animation = AnimationUtils.loadAnimation(context, R.anim.floating_ad_card_dummy)
            animation.setRepeatMode(2)
            animation.setRepeatCount(-1)
            binding.bannerInclude.root.startAnimation(animation)
            return animation
        }
    }

    /**
     * Only resets the loading state. The cached ad and any running placeholder animation are left
     * as they are, so a later showAd can request again.
     */
    private class LoadFailListener(private val unit: LotteriesAdUnit) : AdListener() {

        override fun onAdFailedToLoad(error: LoadAdError) {
            unit.isLoading = false
            unit.viewBinding = null
        }
    }
}
