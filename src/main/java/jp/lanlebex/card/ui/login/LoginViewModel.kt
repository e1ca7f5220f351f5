/*
 * Runs login, registration and deregistration requests for card accounts and reports the outcome
 * through LiveData. Each public action is dropped while loading is true; otherwise it stores
 * itself as pendingAction, clears the error, sets loading and starts a coroutine on the IO
 * dispatcher. That coroutine calls the card API, refreshes coupons, stores the converted error and
 * posts loading false, then posts a LoginStep only when the error is null. Because error is a
 * plain field written before loading is posted false, its value is current once loading turns
 * false.
 */
package jp.lanlebex.card.ui.login

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.AppDispatchers
import app.cardsync.CardSyncer
import app.coupon.AuthProvider
import app.coupon2.CommHub
import app.coupon2.CouponRefresher
import coupon.refreshCoupons
import app.view.SingleLiveEvent
import app.core.AppComponent
import jp.lanlebex.jiriri.ZErr
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoginViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Each action posts exactly one of these values, and only on success; for example,
     * loginWithSocialId posts RESTORE_SOCIAL_ID and deregister posts one of the two DEREGISTER
     * values.
     */
    enum class LoginStep {
        REGISTER_ZEETLE_ID,
        REGISTER_SOCIAL_ID,
        DEREGISTER_SOCIAL_ID,
        RESTORE_ZEETLE_ID,
        RESTORE_SOCIAL_ID,
        DEREGISTER_ZEETLE_ID
    }

    /**
     * Null until the first action starts; each start replaces it with that action and its
     * arguments, and registerSocialId may replace it again on error 510.
     */
    private var pendingAction: Runnable? = null

    /**
     * Not observable; it is cleared on the calling thread at each start and rewritten from the IO
     * coroutine when the request ends.
     */
    private var _error: ZErr? = null

    val error: ZErr?
        get() = _error

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean>
        get() = _loading

    private val _step = SingleLiveEvent<LoginStep?>()

    /**
     * The Boolean is true for a register request and false for a deregister request; in this class
     * it is only set, by requestSocialRegister and requestSocialDeregister.
     */
    private val _socialRequest = SingleLiveEvent<Pair<Boolean, AuthProvider>>()

    private val _zeetleCredentials = SingleLiveEvent<Pair<String, String>>()

    private val _loginType = SingleLiveEvent<AuthProvider>()
    val loginType get() = _loginType

    val zeetleCredentials get() = _zeetleCredentials

    val socialRequest get() = _socialRequest

    val step get() = _step

    init {
        _loading.value = false
        _step.value = null
    }

    /**
     * Does nothing if no action has started yet. The replayed action goes through the same loading
     * guard, so a replay while a request is running is ignored.
     */
    fun runPendingAction() {
        pendingAction?.run()
    }

    fun setLoginType(loginType: AuthProvider) {
        _loginType.value = loginType
    }

    fun postZeetleCredentials(loginName: String, password: String) {
        _zeetleCredentials.value = Pair(loginName, password)
    }

    fun requestSocialRegister(loginType: AuthProvider) {
        _socialRequest.value = Pair(true, loginType)
    }

    fun requestSocialDeregister(loginType: AuthProvider) {
        _socialRequest.value = Pair(false, loginType)
    }

    fun loginWithSocialId(
        type: AuthProvider,
        accessToken: String,
        userId: String?,
        userName: String?
    ) {
        // Loading is set true synchronously before the launch, so a second call made before the
        // coroutine finishes returns here.
        if (_loading.value == true) {
            return
        }
        pendingAction = Runnable { loginWithSocialId(type, accessToken, userId, userName) }
        _error = null
        // Setting value must happen on the main thread; the coroutine later uses postValue because
        // it runs on the IO dispatcher.
        _loading.value = true
        viewModelScope.launch(AppDispatchers.io) {
            val zerr = AppComponent.zeetleCardManager().fetchShopCard(type, accessToken, userId, userName)
            // The coupon refresh, the sync clear and refreshCoupons all run before the result is
            // checked, so they happen whether or not the fetch failed.
            CouponRefresher.instance.refreshCoupon()
            CommHub.runSuspended { CardSyncer(getApplication()).clearAll() }
            // refreshCoupons is switched to the main dispatcher; the rest of the coroutine stays
            // on IO.
            withContext(Dispatchers.Main) {
                refreshCoupons(getApplication())
            }
            _error = ZErr.fromException(zerr)
            _loading.postValue(false)
            if (_error == null) {
                _step.postValue(LoginStep.RESTORE_SOCIAL_ID)
            }
        }
    }

    fun loginWithZeetleId(loginName: String, password: String) {
        if (_loading.value == true) {
            return
        }
        pendingAction = Runnable { loginWithZeetleId(loginName, password) }
        _error = null
        _loading.value = true
        viewModelScope.launch(AppDispatchers.io) {
            // Follows the same sequence as loginWithSocialId, but it fetches with a login name and
            // password and posts RESTORE_ZEETLE_ID.
            val zerr = AppComponent.zeetleCardManager().fetchCardInfo(loginName, password)
            CouponRefresher.instance.refreshCoupon()
            CommHub.runSuspended { CardSyncer(getApplication()).clearAll() }
            withContext(Dispatchers.Main) {
                refreshCoupons(getApplication())
            }
            _error = ZErr.fromException(zerr)
            _loading.postValue(false)
            if (_error == null) {
                _step.postValue(LoginStep.RESTORE_ZEETLE_ID)
            }
        }
    }

    fun deregister(type: AuthProvider) {
        if (_loading.value == true) {
            return
        }
        pendingAction = Runnable { deregister(type) }
        _error = null
        _loading.value = true
        viewModelScope.launch(AppDispatchers.io) {
            // ZEETLE accounts deregister the user itself. Every other provider goes through
            // requestWithCardAlt and reports DEREGISTER_SOCIAL_ID. Neither branch clears card sync
            // data.
            if (type == AuthProvider.ZEETLE) {
                val response = AppComponent.zeetleCardManager().getApi().requestDeregisterUser()
                CouponRefresher.instance.refreshCoupon()
                _error = ZErr.fromException(response.error)
                _loading.postValue(false)
                if (_error == null) {
                    _step.postValue(LoginStep.DEREGISTER_ZEETLE_ID)
                }
            } else {
                val response = AppComponent.zeetleCardManager().getApi().requestWithCardAlt(type)
                CouponRefresher.instance.refreshCoupon()
                _error = ZErr.fromException(response.error)
                _loading.postValue(false)
                if (_error == null) {
                    _step.postValue(LoginStep.DEREGISTER_SOCIAL_ID)
                }
            }
        }
    }

    fun registerSocialId(
        type: AuthProvider,
        accessToken: String,
        idToken: String?,
        userId: String?,
        loginCheckbox: Boolean
    ) {
        if (_loading.value == true) {
            return
        }
        pendingAction = Runnable {
            registerSocialId(
                type,
                accessToken,
                idToken,
                userId,
                loginCheckbox
            )
        }
        _error = null
        _loading.value = true
        viewModelScope.launch(AppDispatchers.io) {
            val response = AppComponent.zeetleCardManager().getApi().requestRegisterUserSocialId(type, accessToken, idToken, userId, loginCheckbox)
            CouponRefresher.instance.refreshCoupon()
            // The error is converted before the 510 check so the replacement retry is chosen from
            // this response.
            _error = ZErr.fromException(response.error)
            // On error 510 the retry repeats the request with the flag set
            if (_error?.errorCode == 510) {
                // Overrides the retry stored at start. For example, if a first call with
                // loginCheckbox false gets 510, the replay sends true. Any other error keeps the
                // original arguments.
                pendingAction = Runnable {
                    registerSocialId(
                        type,
                        accessToken,
                        idToken,
                        userId,
                        true
                    )
                }
            }
            // Loading is posted false only after pendingAction is final, so a retry made once
            // loading clears uses the updated action.
            _loading.postValue(false)
            if (_error == null) {
                _step.postValue(LoginStep.REGISTER_SOCIAL_ID)
            }
        }
    }

    fun registerZeetleId(loginName: String, password: String) {
        if (_loading.value == true) {
            return
        }
        pendingAction =
            Runnable { registerZeetleId(loginName, password) }
        _error = null
        _loading.value = true
        viewModelScope.launch(AppDispatchers.io) {
            Log.i("sst", "call register user")
            // Any exception from the request, the coupon refresh or the conversion lands in the
            // catch block. Loading is still cleared there, and no step is posted.
            try {
                val response = AppComponent.zeetleCardManager().getApi().requestRegisterUser(loginName, password)

                Log.i("sst", "call register user done")
                CouponRefresher.instance.refreshCoupon()
                Log.i("sst", "fetch and save backup connects info")

                _error = ZErr.fromException(response.error)
                Log.i("sst", "fetch and save backup connects info done zerr=$_error")

                _loading.postValue(false)
                if (_error == null) {
                    _step.postValue(LoginStep.REGISTER_ZEETLE_ID)
                }
            } catch (e: Exception) {
                Log.i("sst", "exception", e);
                // The exception itself is only logged; the stored error carries just the
                // ERR_INTERNAL type.
                _error = ZErr.fromType(ZErr.ErrorType.ERR_INTERNAL)
                _loading.postValue(false)
            }
        }
    }
}
