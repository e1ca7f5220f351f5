/*
 * A view model that runs three login flows: a plain card fetch, a card transfer using an auth
 * provider's token, and a card bind using a name and password. Each flow ignores calls while one
 * is already running, saves itself as the retry action, clears the error and sets loading. It then
 * calls the card manager on a background dispatcher. On success it refreshes coupons, clears the
 * card syncer, runs cleanup on the main thread, registers the push token and logs a login event.
 * Finally it records the error, posts loading as false and posts a result when there is no error.
 */
package jp.lanlebex.card.ui.login

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.AppDispatchers
import app.cardsync.CardSyncer
import app.coupon.AuthProvider
import app.coupon2.CommHub
import app.coupon2.CouponCleanup
import app.coupon2.CouponRefresher
import app.coupon2.UserAttributeUploader
import app.core.AppComponent
import app.push.AppMessagingService
import app.view.SingleLiveEvent
import jp.lanlebex.card.ui.home.ActivityGuidePager
import jp.lanlebex.jiriri.MyApp
import jp.lanlebex.jiriri.ZErr
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoginViewModel2(application: Application) : AndroidViewModel(application) {
    private val loading = MutableLiveData<Boolean>()
    private val loginResult = MutableLiveData<Boolean>()
    private val loginType = SingleLiveEvent<AuthProvider>()
    private val title = MutableLiveData<String?>()
    /**
     * Holds the last login call started, with its arguments, so retry() can replay it; it stays
     * null until the first login, so retry() before that does nothing.
     */
    private var retryAction: Runnable? = null
    var error: ZErr? = null
        private set

    val loadingState: LiveData<Boolean>
        get() = loading

    /**
     * After success the posted value tells observers which flow finished: false after login(),
     * true after loginWithType() or loginWithPassword().
     */
    val loginResultState: MutableLiveData<Boolean>
        get() = loginResult

    val loginTypeState: SingleLiveEvent<AuthProvider>
        get() = loginType

    val titleState: MutableLiveData<String?>
        get() = title

    /**
     * This gives observers an initial false; the guards in the login methods compare against true,
     * so a null value would pass them too.
     */
    init {
        loading.value = false
    }

    fun clearTitle() {
        this.title.value = null
    }

    fun retry() {
        retryAction?.run()
    }

    fun setTitle(title: String) {
        this.title.value = title
    }

    fun login() {
        // A call made while a flow is loading is silently dropped. loading is set with setValue on
        // the calling thread, so these methods must be called on the main thread.
        if (this.loading.value != true) {
            this.retryAction = Runnable { this@LoginViewModel2.login() }
            this.error = null
            loading.value = true
            // Only the cleanup and guide-state updates switch to Dispatchers.Main; all other steps
            // run on AppDispatchers.background().
            viewModelScope.launch(AppDispatchers.background()) {
                val exception = AppComponent.zeetleCardManager().fetchCards()
                if (exception == null) {
                    CouponRefresher.instance.refreshCoupon()
                    CommHub.runSuspended {
                        CardSyncer(getApplication()).clearAll()
                    }
                    // These calls run on the main thread. The plain flow passes false to
                    // updateGuideState, while both linked-account flows pass true.
                    withContext(Dispatchers.Main) {
                        CouponCleanup.cleanup(getApplication())
                        ActivityGuidePager.updateGuideState(getApplication(), false)
                    }
                    AppMessagingService.registerToken(getApplication())
                    MyApp.instance.analytics.logEvent("login", Bundle().apply {
                        putString("method", "none")
                    })
                }
                // error is assigned before loading is posted as false. Observers that react to
                // loading turning false can therefore read this run's error.
                error = ZErr.fromException(exception)
                this@LoginViewModel2.loading.postValue(false)
                if (error == null) {
                    loginResult.postValue(false)
                }
            }
        }
    }

    /**
     * This uses the same pipeline as login(), but calls transferCards with the provider token and
     * syncs user attributes. It logs the provider's lowercase display name as the method.
     */
    fun loginWithType(
        authProvider: AuthProvider,
        accessToken: String,
        appId: String?,
        dgid: String?
    ) {
        if (this.loading.value != true) {
            // The Runnable captures the same token, so retry() sends the same access token again.
            this.retryAction = Runnable { this@LoginViewModel2.loginWithType(authProvider, accessToken, appId, dgid) }
            this.error = null
            loading.value = true
            viewModelScope.launch(AppDispatchers.background()) {
                val exception = AppComponent.zeetleCardManager().transferCards(authProvider, accessToken, appId, dgid)
                if (exception == null) {
                    CouponRefresher.instance.refreshCoupon()
                    CommHub.runSuspended {
                        CardSyncer(getApplication()).clearAll()
                    }
                    withContext(Dispatchers.Main) {
                        CouponCleanup.cleanup(getApplication())
                        ActivityGuidePager.updateGuideState(getApplication(), true)
                    }
                    UserAttributeUploader(getApplication()).syncAttributes()
                    AppMessagingService.registerToken(getApplication())
                    MyApp.instance.analytics.logEvent("login", Bundle().apply {
                        putString("method", authProvider.lowerDisplayName())
                    })
                }
                error = ZErr.fromException(exception)
                this@LoginViewModel2.loading.postValue(false)
                if (error == null) {
                    loginResult.postValue(true)
                }
            }
        }
    }

    /**
     * This binds cards with the given credentials and logs "zeetle" as the method. The retry
     * Runnable keeps loginName and password until the next login call replaces it.
     */
    fun loginWithPassword(loginName: String, password: String) {
        if (this.loading.value != true) {
            this.retryAction = Runnable { this@LoginViewModel2.loginWithPassword(loginName, password) }
            this.error = null
            loading.value = true
            viewModelScope.launch(AppDispatchers.background()) {
                val exception = AppComponent.zeetleCardManager().bindCard(loginName, password)
                if (exception == null) {
                    CouponRefresher.instance.refreshCoupon()
                    CommHub.runSuspended {
                        CardSyncer(getApplication()).clearAll()
                    }
                    withContext(Dispatchers.Main) {
                        CouponCleanup.cleanup(getApplication())
                        ActivityGuidePager.updateGuideState(getApplication(), true)
                    }
                    UserAttributeUploader(getApplication()).syncAttributes()
                    AppMessagingService.registerToken(getApplication())
                    MyApp.instance.analytics.logEvent("login", Bundle().apply {
                        putString("method", "zeetle")
                    })
                }
                error = ZErr.fromException(exception)
                this@LoginViewModel2.loading.postValue(false)
                if (error == null) {
                    loginResult.postValue(true)
                }
            }
        }
    }

    /**
     * This only publishes the chosen provider to loginTypeState observers; it does not start a
     * login.
     */
    fun setLoginType(authProvider: AuthProvider) {
        this.loginType.value = authProvider
    }
}
