/*
 * Runs LoginViewModel's backup and restore and LoginViewModel2's sign-in against a CardServer
 * started before each test. setUp marks the network validated, calls requestStringLong for the
 * app's appId and userId, asserting no error, and stores the token the server holds for that user.
 * tearDown stops the server and forgets the card database. await and register turn the view
 * models' asynchronous results into blocking steps the tests can assert on.
 */
package jp.lanlebex.card.ui.login

import testsupport.forgetCardDatabase
import testsupport.validatedNetwork
import android.os.Looper
import app.api.AuthSessionImpl
import app.core.AppComponent
import app.coupon.AuthProvider
import cardserver.CardServer
import jp.lanlebex.jiriri.MyApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The account jobs of LoginViewModel (backup, restore) and LoginViewModel2 (sign-in) against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class LoginJobsTest {
    private lateinit var server: CardServer
    private val app = MyApp.instance
    /**
     * The getter reads the manager's userId on every use rather than caching it.
     */
    private val userId get() = AppComponent.zeetleCardManager().userId

    @Before
    fun setUp() {
        server = CardServer.start()
        validatedNetwork(app)
        val m = AppComponent.zeetleCardManager()
        assertNull(AppComponent.get().apiClient().requestStringLong(m.appId, m.userId).error)
        AuthSessionImpl.getInstance(app).storeToken(server.tokenOf(m.userId))
    }

    @After
    fun tearDown() {
        CardServer.stop()
        forgetCardDatabase()
    }

    /**
     * await idles the main looper, then tries get every 10 ms, returning its first non-null value;
     * after 20,000 ms it throws, so a step that never comes fails instead of hanging.
     */
    private fun <T> await(get: () -> T?): T {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /** Registers the login as this account's backup and waits for the step. */
    private fun register(vm: LoginViewModel, type: AuthProvider, token: String) {
        vm.registerSocialId(type, token, null, null, false)
        assertEquals(LoginViewModel.LoginStep.REGISTER_SOCIAL_ID, await { vm.step.value })
        // The step is cleared so a later await on the same view model does not return this stale
        // REGISTER_SOCIAL_ID.
        vm.step.value = null
    }

    @Test
    fun signInWithAKeptLoginLogsInItsAccount() {
        register(LoginViewModel(app), AuthProvider.APPLE, "apple-code-1")
        val account = server.oemUserIdOf(userId)
        // The current event count is taken so later checks look only at events logged after this
        // point.
        val analytics = app.analytics.events.size

        val vm = LoginViewModel2(app)
        vm.loginWithType(AuthProvider.APPLE, "apple-code-1", null, "state-1")
        assertEquals(true, await { vm.loginResultState.value })
        assertNull(vm.error)
        assertEquals(account, server.oemUserIdOf(userId))
        // Exactly one "login" event must follow the sign-in.
        assertEquals(listOf("login"), app.analytics.events.drop(analytics).filter { it == "login" })
        // params is read at the index of the last "login" event, so it must stay aligned with
        // events.
        assertEquals("apple", app.analytics.params[app.analytics.events.lastIndexOf("login")].getString("method"))
        assertEquals(true, app.getSharedPreferences("guide", 0).getBoolean("isAccountLinked", false))
    }

    @Test
    fun signInWithALoginNoAccountKeepsIsRefused() {
        val analytics = app.analytics.events.size
        val vm = LoginViewModel2(app)
        vm.loginWithType(AuthProvider.LINE, "line-token-2", null, null)
        // await returns only once error is non-null, so this line waits for the refusal itself.
        await { vm.error }
        assertEquals(false, vm.loadingState.value)
        assertNull(vm.loginResultState.value)
        assertEquals(listOf<String>(), app.analytics.events.drop(analytics).filter { it == "login" })
    }

    @Test
    fun restoreWithAKeptLoginTakesItsAccountOver() {
        val vm = LoginViewModel(app)
        register(vm, AuthProvider.GOOGLE, "google-id-token")
        val account = server.oemUserIdOf(userId)

        vm.loginWithSocialId(AuthProvider.GOOGLE, "google-id-token", null, null)
        assertEquals(LoginViewModel.LoginStep.RESTORE_SOCIAL_ID, await { vm.step.value })
        assertNull(vm.error)
        // A null account on both sides would pass the equality below, so it is ruled out first.
        assertNotNull(account)
        assertEquals(account, server.oemUserIdOf(userId))
    }
}
