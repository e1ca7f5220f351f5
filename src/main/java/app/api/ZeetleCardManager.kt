/*
 * Manages a card session for one app id and bridges listener-based services to coroutines.
 * Construction registers library name and version, initializes the user-id manager with device
 * info, and records the version in the service-info store. The fetch, transfer and bind calls go
 * through runWithToken: it syncs the user id, starts a service-info refresh alongside, gets a
 * token, runs the request, waits for the refresh, and then stores the token and user id. Each
 * listener callback delivers one result through its own channel. The session and controller
 * factories return null until the user id is ready and a login is stored.
 */
package app.api

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.coupon.AuthProvider
import app.device.DeviceInfoProvider
import app.device.DeviceInfoSource
import app.serviceinfo.DefaultLoaderFactory
import app.serviceinfo.DefaultServiceInfoUpdaterFactory
import app.serviceinfo.LoaderFactory
import app.serviceinfo.ServiceInfoClient
import app.serviceinfo.ServiceInfoStore
import app.serviceinfo.ServiceInfoStoreFactory
import app.serviceinfo.ServiceInfoTask
import app.serviceinfo.TaskFactory
import app.userid.AppUserIdManager
import app.userid.UserIdListener
import app.userid.UserIdManager
import jp.lanlebex.jiriri.MyApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class ZeetleCardManager(private var mContext: Context, val appId: String) {
    private var mHandler = Handler(Looper.getMainLooper())
    private val userIdStore: DeviceInfoSource = DeviceInfoProvider.getInstance()
    /**
     * Init blocks and property initializers run in declaration order, so AppInfo is set up before
     * the user-id manager is obtained, and that manager is configured before the stores below are
     * created.
     */
    init {
        AppInfo.getInstance().init(mContext, getLibraryName(), getVersion())
    }
    private var userIdManager: UserIdManager = AppUserIdManager.getInstance(mContext)
    init {
        // apply runs setDeviceInfo before initialize on the same manager.
        userIdManager.apply { setDeviceInfo((userIdStore as DeviceInfoProvider).deviceInfo); initialize() }
    }
    private val tokenStore: AuthSession = AuthSessionImpl.getInstance(mContext)
    private val cardStore: ServiceInfoStore = ServiceInfoStoreFactory.getStore(mContext)
    init {
        cardStore.insertEntry(getVersion())
    }
    private var cache: LoaderFactory = DefaultLoaderFactory()
    private val clientFactory: TaskFactory = DefaultServiceInfoUpdaterFactory()
    /**
     * Created on the first updateCards call and reused by later calls; it is cleared when the
     * updater reports not ready after execute.
     */
    private var updater: ServiceInfoTask? = null
    /**
     * Both parts are required: a resolved user id alone, or a stored login alone, gives false.
     */
    val isReady: Boolean get() = userIdManager.isReady && tokenStore.isLoggedIn
    /**
     * Synchronized getters lock on this manager instance, so they share one monitor with the token
     * getter.
     */
    @get:Synchronized val userId: Long get() = userIdManager.userId
    @get:Synchronized val token: String get() = tokenStore.token
    fun currentToken() = token
    fun currentUserId() = userId
    suspend fun fetchCards(): SstException? = runWithToken { fetchCardsByToken(it) }
    suspend fun transferCards(p: AuthProvider, key: String, cardId: String?, securityCode: String?): SstException? =
        runWithToken { transferCardsByToken(p, key, cardId, securityCode, it) }
    suspend fun bindCard(key: String, cardId: String): SstException? = runWithToken { bindCardByToken(key, cardId, it) }
    /**
     * Each early return hands back an SstException instead of throwing. The one exception is a
     * missing token, which throws NetworkError. Because coroutineScope waits for its children,
     * even an early return still waits for the refresh started below.
     */
    private suspend fun runWithToken(request: (token: String) -> ApiClient.RequestResult): SstException? = coroutineScope {
        // The user-id sync runs first; if it fails, no refresh or network request starts.
        withContext(Dispatchers.Main) { syncCards(this) }?.let { return@coroutineScope it }
        // The refresh runs alongside the token request; its result is awaited later, but any error
        // it returns is dropped.
        val updatedCards = async(Dispatchers.Main) { updateCards(coroutineScope = this) }
        val tokenResult = withContext(AppDispatchers.io()) {
            getApi().requestStringLong(appId, userId)
        }
        tokenResult.error?.let { return@coroutineScope it }
        val socialId = (tokenResult.request as GetTokenRequest).token ?: throw NetworkError("no token")
        // The token from the first call is passed into the caller's request lambda, which runs on
        // the IO dispatcher.
        val requestResult = withContext(AppDispatchers.io()) { request(socialId) }
        requestResult.error?.let { return@coroutineScope it }
        updatedCards.await()
        // The token and user id are stored only after the request succeeded and the refresh
        // finished.
        tokenStore.storeToken(socialId)
        // Every request passed to runWithToken must produce an OemUserIdHolder, or this cast
        // throws.
        tokenStore.storeUserId((requestResult.request as OemUserIdHolder).oemUserId)
        return@coroutineScope null
    }
    /**
     * Unlike runWithToken, this does no user-id sync or token fetch, and it stores only the user
     * id.
     */
    suspend fun fetchShopCard(provider: AuthProvider, shopCode: String, wizToken: String?, sstCardId: String?): SstException? =
        withContext(AppDispatchers.io()) {
            val result = getApi().requestWithCard(provider, shopCode, wizToken, sstCardId)
            result.error?.let { return@withContext it }
            tokenStore.storeUserId((result.request as OemUserIdHolder).oemUserId)
            null
        }
    /**
     * Stores only the token taken from the response; the stored user id is left unchanged.
     */
    suspend fun fetchCardInfo(wizToken: String, sstCardId: String): SstException? = withContext(AppDispatchers.io()) {
        val result = getApi().requestTwoStrings(wizToken, sstCardId)
        result.error?.let { return@withContext it }
        tokenStore.storeToken((result.request as TwoStringRequest).token)
        null
    }
    /**
     * The target is rewritten by attachCardParams first, so shop cards and coupons reach Transfer
     * as JSON payloads.
     */
    fun createCardSession(target: CardTarget?, serialize: Boolean): Transfer? = if (!isReady) null else Transfer(
        attachCardParams(target), serialize, mContext, mHandler
    )
    fun newCardSessionTracker(): ShareConnection? = if (!isReady) null else ShareConnection(mContext)
    fun getApi(): ApiClient = ApiClient(this, mContext)
    fun newCardStore(): SoundMatchingManager = SoundMatchingManager(this, mContext, mHandler)
    fun createCardRequest(target: CardTarget?, serialize: Boolean): MatchingController? = if (!isReady) null else MatchingController(
        attachCardParams(target), serialize, mContext, mHandler
    )
    /**
     * Shop cards and coupons are wrapped into a transfer payload; any other target is returned unchanged.
     */
    private fun attachCardParams(target: CardTarget?): CardTarget? {
        // The target must be non-null; a null target throws NullPointerException here.
        if (target!!.key != "__shopCard" && target.key != "__coupon") {
            return target
        }
        return when (target.key) {
            "__shopCard" -> {
                // primaryId is required for a shop card and is also used to build the auth key.
                val sstCardId = target.primaryId!!
                val fromAuthKey: String = ShopCardColors.createFromAuthKey(sstCardId, userId, token, target.isShopCard)
                val params = hashMapOf<String, Any?>(
                    "cardType" to target.key,
                    "sstUserId" to userId
                )
                // For kind 1 and primaryId "A", the payload has shopCardSerialId 0 and
                // myCardSerialId "A". For kind 0, it has shopCardSerialId "A" and no
                // myCardSerialId key.
                if (target.kind != 0) {
                    params["shopCardSerialId"] = 0
                    params["myCardSerialId"] = target.primaryId
                } else {
                    params["shopCardSerialId"] = target.primaryId
                }
                // The boolean is encoded as 1 or 0.
                params["isSendRating"] = if (target.isShopCard) 1 else 0
                params["fromAuthKey"] = fromAuthKey
                // The map is serialized into the body of a new CardTarget with the transfer MIME
                // type, replacing the original target.
                JSONObject(params).let { json -> CardTarget.ofCard("application/x-zeetle-card-transfer", json.toString()) }
            }
            "__coupon" -> {
                // A coupon needs both ids: secondaryId feeds the auth key and is sent as
                // couponSerialId, and primaryId is sent as shopCardSerialId.
                val uri = target.secondaryId!!
                val sstCardId = target.primaryId!!
                val fromAuthKey: String = CouponColors.createFromAuthKey(uri, sstCardId, userId, token)
                JSONObject(hashMapOf<String, Any?>(
                    "cardType" to target.key,
                    "sstUserId" to userId,
                    "shopCardSerialId" to target.primaryId,
                    "couponSerialId" to target.secondaryId,
                    "fromAuthKey" to fromAuthKey
                )).let { json -> CardTarget.ofCard("application/x-zeetle-card-transfer", json.toString()) }
            }
            else -> null
        }
    }
    private fun getLibraryName(): String = "ZeetleCardLib"
    private fun getVersion(): String = "2.0.0"
    /**
     * Fire-and-forget: the refresh runs in the application's scope on the main thread, and its
     * result is discarded.
     */
    fun refreshAsync() {
        MyApp.instance.launch(Dispatchers.Main) {
            updateCards(coroutineScope = this@launch)
        }
    }
    /**
     * getUserIdを行う
     * エラーなく通信ができた場合はnullを返してくる
     */
    suspend fun syncCards(coroutineScope: CoroutineScope): SstException? {
        // The channel has no buffer, so receive suspends until the callback's launched coroutine
        // sends exactly one result.
        val channel = Channel<SstException?>()
        userIdManager.requestUserId(UserIdCallback(coroutineScope, channel))
        return channel.receive()
    }
    /**
     * ServiceInfoを取得し、保存する
     */
    private suspend fun updateCards(coroutineScope: CoroutineScope): SstException? {
        val channel = Channel<SstException?>()
        // Lazily creates the updater and keeps it for reuse.
        if (updater == null) {
            updater = clientFactory.create(mContext)
        }
        val currentUpdater = updater!!
        with(currentUpdater) {
            // The updater is configured from the device service URL, the store as listener, and
            // the current user id before execute.
            setUrl(userIdStore.serviceUrl)
            setListener(cardStore)
            setTimeout(userIdManager.userId)
            execute(CardUpdateCallback(coroutineScope, channel))
        }
        // If the updater is not ready after execute, the cached instance is dropped and null is
        // returned without waiting on the channel.
        if (!currentUpdater.isReady) {
            updater = null
            return null
        }
        return channel.receive()
    }
    /**
     * The three helpers each pass appId, the current user id and the fetched token to a different
     * ApiClient request.
     */
    private fun fetchCardsByToken(socialId: String): ApiClient.RequestResult =
        getApi().requestCardSend(appId, userId, socialId)
    private fun transferCardsByToken(p: AuthProvider, oemId: String, cardId: String?, securityCode: String?, socialId: String): ApiClient.RequestResult =
        getApi().requestPurchase(appId, userId, socialId, p, oemId, cardId, securityCode)
    private fun bindCardByToken(wizToken: String, sstCardId: String, socialId: String): ApiClient.RequestResult =
        getApi().requestCardRegistration(appId, userId, socialId, wizToken, sstCardId)
    /**
     * Callback for UserIdManager.requestUserId().
     */
    internal class UserIdCallback(private val coroutineScope: CoroutineScope, private val mChannel: Channel<SstException?>) : UserIdListener {
        override fun onSuccess(userIdManager: UserIdManager) {
            coroutineScope.launch(Dispatchers.Main) { mChannel.send(null) }
        }
        // Network failures become NetworkError; every other UserIdException becomes ApiError.
        override fun onFailure(userIdManager: UserIdManager, exception: UserIdManager.UserIdException) {
            coroutineScope.launch(Dispatchers.Main) { mChannel.send(when (exception) {
                is UserIdManager.UserIdNetworkException -> NetworkError(exception.message, exception)
                else -> ApiError(exception.message, exception)
            }) }
        }
    }
    internal class CardUpdateCallback(private val coroutineScope: CoroutineScope, private val mChannel: Channel<SstException?>) : ServiceInfoTask.TaskListener {
        override fun onSuccess(updater: ServiceInfoTask) {
            coroutineScope.launch(Dispatchers.Main) { mChannel.send(null) }
        }
        override fun onFailure(updater: ServiceInfoTask, failure: Throwable) {
            // RequestFailure maps to ApiError, ParseFailure to NetworkError, and any other
            // throwable to CrashReportingError.
            coroutineScope.launch(Dispatchers.Main) { mChannel.send(when (failure) {
                is ServiceInfoClient.RequestFailure -> ApiError(failure.message, failure)
                is ServiceInfoClient.ParseFailure -> NetworkError(failure.message, failure)
                else -> CrashReportingError(failure.message, failure)
            }) }
        }
    }
    companion object
}
