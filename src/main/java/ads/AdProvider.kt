package ads

/**
 * Who fills an ad slot: AdMob, the app's own announcement, or nobody.
 */
enum class AdProvider {
    AdMob,
    ZeetleAnnounce,
    None
}
