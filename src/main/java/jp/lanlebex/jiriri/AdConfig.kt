/*
 * Holds the app's ad settings in one shared instance, starting from built-in values and replacing
 * them with values from Firebase Remote Config. fetch loads the bundled defaults, applies the
 * active values once those defaults are set, then fetches and activates remote values and applies
 * them again in onFetchComplete. applyRemoteConfig overwrites every field. Its JSON helpers clear
 * each list before refilling it, so malformed input leaves a list empty or partly filled instead
 * of keeping its old contents. List getters hand out fresh copies, so callers never hold the
 * internal lists.
 */
package jp.lanlebex.jiriri

import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Firebase remote config で設定された広告設定情報
 */
class AdConfig private constructor() {
    companion object {
        /**
         * Created eagerly. The private constructor means this is the only instance.
         */
        private val INSTANCE = AdConfig()

        @JvmStatic
        fun getInstance(): AdConfig { return INSTANCE }

        /**
         * Applies the config even when the fetch failed, so readers get whatever values are
         * active. A failed task with no exception is reported with a placeholder RuntimeException.
         */
        private fun onFetchComplete(adConfig: AdConfig, config: FirebaseRemoteConfig, task: Task<Boolean>) {
            adConfig.applyRemoteConfig(config)
            if (!task.isSuccessful) {
                FirebaseCrashlytics.getInstance().recordException(
                    task.exception ?: RuntimeException("failed but exception is null")
                )
            }
        }
    }

    data class AdCard(val cardId: Int, val afterLottery: String?, val afterLotteryInline: String?) {
        override fun toString(): String {
            // Renders JSON-like text in which missing options are quoted. For example, AdCard(5,
            // null, null) gives "after_lottery": "null".
            return """
                {
                    "card_id": $cardId,
                    "after_lottery": "$afterLottery",
                    "after_lottery_inline": "$afterLotteryInline"
                }

            """.trimIndent()
        }
    }

    /**
     * Kept raw. The admobRatio getter turns any value outside 0.0 to 1.0 into 0.0.
     */
    private var _admobRatio = 1.0
    /**
     * These start values hold only until applyRemoteConfig first runs.
     */
    private var minIndex: Long = 2
    private var minInterval: Long = 4
    private var maxCount: Long = 5
    private var allowsVideoBanner = true
    private val _adCards = ArrayList<AdCard>()
    private var _facebookToken: String = "FACEBOOK_APP_ID%7CFACEBOOK_CLIENT_TOKEN"
    private var _instagramToken: String = "FACEBOOK_APP_ID%7CINSTAGRAM_CLIENT_TOKEN"

    /**
     * The starting IDs depend on the build type. Each apply replaces them entirely with the remote
     * list.
     */
    private val _rakutenCardIds = ArrayList<Int>().apply {
        if (isStagingBuild()) {
            // ステージング環境用
            add(7049)
        } else {
            // 本番用
            add(12634)
            add(12635)
        }
    }

    /**
     * Stays empty until a remote config has been applied.
     */
    private val _lotteryAdIndexes = ArrayList<Int>()
    private var useAdmobForRakutenLottery = true

    private var _cumulativeStampFormatIds = ArrayList<Int>().apply {
        if (isStagingBuild()) {
            // ステージング環境
            add(1341)
            add(1345)
            add(2089)
            add(2152)
        } else {
            // 本番環境
            add(5243)
            add(5489)
        }
    }

    /**
     * Reads every key and overwrites the matching field without range checks. Range handling is
     * left to the getters, as with admobRatio.
     */
    private fun applyRemoteConfig(config: FirebaseRemoteConfig) {
        _admobRatio = config.getDouble("admob_ratio_after_data_receiving")
        minIndex = config.getLong("message_inline_ad_minimum_index")
        minInterval = config.getLong("message_inline_ad_minimum_interval")
        maxCount = config.getLong("message_inline_ad_maximum_count")
        // Any nonzero number enables video banners, for example 2 gives true.
        allowsVideoBanner = config.getLong("allows_video_banner_ad") != 0L
        var s = config.getString("ad_card_ids")
        parseAdCards(s)

        s = config.getString("facebook_oembed_access_token")
        _facebookToken = s

        s = config.getString("instagram_oembed_access_token")
        _instagramToken = s

        s = config.getString("rakuten_card_ids")
        parseRakutenCardIds(s)

        s = config.getString("lotteries_ad_indexes")
        parseLotteryAdIndexes(s)

        useAdmobForRakutenLottery = config.getBoolean("use_admob_for_rakuten_lottery_ad")

        s = config.getString("cumulative_stamp_format_ids")
        parseCumulativeStampFormatIds(s)
    }

    /**
     * Turns the remote array into AdCards. For example, [12634, {"card_id": 17635}] gives
     * AdCard(12634, null, null) and AdCard(17635, null, null).
     */
    private fun parseAdCards(s: String) {
        _adCards.clear()

        /*
        広告設定の JSON データの構造。

        [
            12634,
            {
                "card_id": 17635,
                "after_lottery": "https://xxx",
                "after_lottery_inline": "https://xxx"
            }
        ]

        という風にカードの広告設定を配列に並べて指定する。
        内部は int か、 JSONObject で定義して、前者は広告ページ無し扱い、後者は `after_lottery` や
        `after_lottery_inline` でオプションを設定する。
         */
        try {
            val array = JSONArray(s)
            for (i in 0 until array.length()) {
                // JSONArray.get yields Integer only for whole numbers that fit in an Int. Larger
                // numbers, fractions and strings fall to the else branch and are skipped with a
                // log line.
                when (val obj = array.get(i)) {
                    is JSONObject -> {
                        // Each object has its own try, so one object lacking card_id is reported
                        // and skipped while the rest are still added.
                        try {
                            _adCards.add(
                                AdCard(
                                    obj.getInt("card_id"),
                                    if (obj.has("after_lottery")) {
                                        obj.getString("after_lottery")
                                    } else {
                                        null
                                    },
                                    if (obj.has("after_lottery_inline")) {
                                        obj.getString("after_lottery_inline")
                                    } else {
                                        null
                                    }
                                )
                            )
                        } catch (ex: JSONException) {
                            FirebaseCrashlytics.getInstance().recordException(ex)
                        }
                    }
                    is Int -> {
                        _adCards.add(
                            AdCard(obj, null, null)
                        )
                    }
                    else -> FirebaseCrashlytics.getInstance()
                         .log("RemoteConfig ad_card_ids value is not Int nor JsonObject")
                }
            }
        } catch (ex: JSONException) {
            // If the whole string is not a JSON array, the list stays empty after the clear above.
            ex.printStackTrace()
        }
    }

    /**
     * Stops at the first element getInt cannot convert and keeps the ones before it. For example,
     * [5243, "x", 5489] leaves only [5243].
     */
    private fun parseCumulativeStampFormatIds(s: String) {
        _cumulativeStampFormatIds.clear()
        try {
            val array = JSONArray(s)
            for (i in 0 until array.length()) {
                val n = array.getInt(i)
                _cumulativeStampFormatIds.add(n)
            }
        } catch (ex: JSONException) {
            ex.printStackTrace()
        }
    }

    /**
     * Uses the same clear-then-fill rules as parseCumulativeStampFormatIds, including stopping at
     * the first bad element.
     */
    private fun parseRakutenCardIds(s: String) {
        _rakutenCardIds.clear()
        try {
            val array = JSONArray(s)
            for (i in 0 until array.length()) {
                val n = array.getInt(i)
                _rakutenCardIds.add(n)
            }
        } catch (ex: JSONException) {
            ex.printStackTrace()
        }
    }

    /**
     * Uses the same clear-then-fill rules, so a malformed string leaves no indexes.
     */
    private fun parseLotteryAdIndexes(s: String) {
        _lotteryAdIndexes.clear()
        try {
            val array = JSONArray(s)
            for (i in 0 until array.length()) {
                val n = array.getInt(i)
                _lotteryAdIndexes.add(n)
            }
        } catch (ex: JSONException) {
            ex.printStackTrace()
        }
    }

    /**
     * Returns a new list of copied cards, so changes made by callers never reach the stored cards.
     */
    val adCards: ArrayList<AdCard>
        get() {
            val newArray = ArrayList<AdCard>()
            _adCards.forEach {
                newArray.add(it.copy())
            }
            return newArray
        }

    val cumulativeStampFormatIds: ArrayList<Int>
        get() {
            val newArray = ArrayList<Int>()
            _cumulativeStampFormatIds.forEach {
                newArray.add(it)
            }
            return newArray
        }

    val facebookToken: String
        get() {
            return _facebookToken
        }

    val instagramToken: String
        get() {
            return _instagramToken
        }

    /**
     * Returns a copy, so callers cannot change the stored indexes.
     */
    val lotteryAdIndexes: ArrayList<Int>
        get() {
            val newArray = ArrayList<Int>()
            _lotteryAdIndexes.forEach {
                newArray.add(it)
            }

            return newArray
        }

    val rakutenCardIds: ArrayList<Int>
        get() {
            val newArray = ArrayList<Int>()
            _rakutenCardIds.forEach {
                newArray.add(it)
            }
            return newArray
        }

    /**
     * Example: a remote value of 1.5 or -0.2 is read as 0.0, while 0.3 is returned unchanged.
     */
    val admobRatio: Double
        get() {
            if (_admobRatio < 0.0 || _admobRatio > 1.0) {
                return 0.0
            }
            return _admobRatio
        }

    val isUseAdmobForRakutenLottery: Boolean
        get() {
            return useAdmobForRakutenLottery
        }

    /**
     * Builds the settings first, shortening the fetch interval to 60 seconds in debug builds.
     * Synchronous exceptions from the Firebase calls are swallowed, while failures of the
     * asynchronous fetch reach onFetchComplete.
     */
    fun fetch() {
        try {
            val config = FirebaseRemoteConfig.getInstance()
            val builder = FirebaseRemoteConfigSettings.Builder()
            if (isDebugMode()) {
                // デバッグ時は取得間隔を 60 秒にする
                builder.setMinimumFetchIntervalInSeconds(60)
            }
            val settings = builder.build()
            config.setConfigSettingsAsync(settings)
            config.setDefaultsAsync(R.xml.remote_config_default).addOnCompleteListener {
                // Applies the currently active values once the defaults are loaded, so readers don't wait for the
                // network. The fetched values are applied again in onFetchComplete.
                applyRemoteConfig(config)
                // Inside this listener, this is the AdConfig instance, so the same object is
                // updated after the fetch.
                config.fetchAndActivate().addOnCompleteListener { task -> onFetchComplete(this, config, task) }
            }
        } catch (ex: Exception) {
            // ignore
        }
    }

    /**
     * Prints the raw fields, including the unclamped ratio and both tokens, one key per line using
     * the remote config key names.
     */
    override fun toString(): String {

        return """admob_ratio_after_data_receiving : $_admobRatio
message_inline_ad_minimum_index : $minIndex
message_inline_ad_minimum_interval : $minInterval
message_inline_ad_maximum_count : $maxCount
allows_video_banner_ad : $allowsVideoBanner
ad_card_ids : $_adCards
facebook_oembed_access_token : $_facebookToken
instagram_oembed_access_token : $_instagramToken
rakuten_card_ids : $_rakutenCardIds
lotteries_ad_indexes : $_lotteryAdIndexes
use_admob_for_rakuten_lottery_ad : $useAdmobForRakutenLottery
cumulative_stamp_format_ids : $_cumulativeStampFormatIds"""
    }
}
