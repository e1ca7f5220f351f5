package ads

/**
 * Receives the cached native ad once a load ends (the ad may be null when the load failed).
 */
fun interface NativeAdLoadCallback {
    fun onLoaded(ad: ColoredNativeAd)
}
