package app.core

import app.api.ApiClient
import app.api.CardTarget
import app.api.MatchingController
import app.api.ShareConnection
import app.api.SoundMatchingManager
import app.api.Transfer
import app.api.ZeetleCardManager
import jp.lanlebex.jiriri.MyApp

/**
 * The app's one session component: wraps the single ZeetleCardManager (made on first use with the
 * application context) and hands out its API client, user id and transfer/matching sessions.
 */
class AppComponent private constructor(private val cardManager: ZeetleCardManager) {

    val apiClient: ApiClient
        get() = cardManager.getApi()

    val userId: Long
        get() = cardManager.userId

    fun hasUserId(): Boolean = cardManager.userId > 0

    fun createTransfer(target: CardTarget?, reuse: Boolean): Transfer? = cardManager.createCardSession(target, reuse)

    fun createMatching(target: CardTarget?, preUpload: Boolean): MatchingController? =
        cardManager.createCardRequest(target, preUpload)

    fun createShareConnection(): ShareConnection? = cardManager.newCardSessionTracker()

    fun getSoundMatchingManager(): SoundMatchingManager = cardManager.newCardStore()

    // Other spellings callers use.
    fun apiClient(): ApiClient = apiClient
    fun api(): ApiClient = apiClient
    fun getApi(): ApiClient = apiClient
    fun sstUserId(): Long = userId
    fun hasSstUserId(): Boolean = hasUserId()

    companion object {
        private val component: AppComponent by lazy {
            val context = MyApp.instance
            AppComponent(ZeetleCardManager(context, context.packageName))
        }

        @JvmStatic
        fun getInstance(): AppComponent = component

        fun zeetleCardManager(): ZeetleCardManager = component.cardManager

        // Other spellings callers use for getInstance().
        fun get(): AppComponent = component
        fun instance(): AppComponent = component
        @get:JvmName("instanceProperty")
        val instance: AppComponent get() = component
    }
}
