package jp.lanlebex.card.ui.login

import testsupport.forgetCardDatabase
import testsupport.unthrottleClicks
import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.api.AuthSessionImpl
import app.core.AppComponent
import app.coupon.AuthProvider
import app.coupon2.UserAttributeUploader
import app.model.Profile
import cardserver.CardServer
import com.linecorp.linesdk.auth.LineAuthenticationActivity
import jp.lanlebex.card.ui.home.ActivityGuidePager
import jp.lanlebex.card.ui.userattribute.ActivityUserAttribute
import jp.lanlebex.jiriri.MyApp
import jp.lanlebex.jiriri.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The sign-in, backup and attribute screens against the replacement server and the LINE stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginScreensTest {
    private lateinit var server: CardServer
    private val app = MyApp.instance
    private val userId get() = AppComponent.zeetleCardManager().userId

    @Before
    fun setUp() {
        unthrottleClicks()
        server = CardServer.start()
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        val m = AppComponent.zeetleCardManager()
        assertNull(AppComponent.get().apiClient().requestStringLong(m.appId, m.userId).error)
        AuthSessionImpl.getInstance(app).storeToken(server.tokenOf(m.userId))
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    }

    @After
    fun tearDown() {
        CardServer.stop()
        forgetCardDatabase()
    }

    private fun <T> await(get: () -> T?): T {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /** Allows the LINE consent screen the host started and hands its answer back; returns the LINE token. */
    private fun allowLine(host: FragmentActivity, before: (String) -> Unit) {
        val started = shadowOf(host).nextStartedActivityForResult
        val line = Robolectric.buildActivity(LineAuthenticationActivity::class.java, started.intent).setup().get()
        ((line.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as LinearLayout).getChildAt(1) as Button).performClick()
        before(shadowOf(line).resultIntent.getStringExtra("accessToken")!!)
        shadowOf(host).receiveResult(started.intent, shadowOf(line).resultCode, shadowOf(line).resultIntent)
    }

    @Test
    fun signInWithLineFromTheGuide() {
        val guide = Robolectric.buildActivity(ActivityGuidePager::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        guide.findViewById<Button>(R.id.signin)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        guide.findViewById<Button>(R.id.loginByLine)!!.performClick()
        allowLine(guide) { token ->
            // This LINE login was kept as the account's backup before.
            val vm = LoginViewModel(app)
            vm.registerSocialId(AuthProvider.LINE, token, null, null, false)
            assertEquals(LoginViewModel.LoginStep.REGISTER_SOCIAL_ID, await { vm.step.value })
        }
        val kept = server.oemUserIdOf(userId)
        await { guide.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(guide).resultCode)
        assertEquals(kept, server.oemUserIdOf(userId))
    }

    @Test
    fun lineLoginKeptFromTheAccountScreen() {
        val account = Robolectric.buildActivity(ActivityAccount::class.java).setup().get()
        account.findViewById<Button>(R.id.line)!!.performClick()
        allowLine(account) {}
        await { account.findViewById<View>(R.id.lineRegistered)!!.takeIf { it.visibility == View.VISIBLE } }
    }

    @Test
    fun attributeAnswersAreSavedToTheServer() {
        val host = Robolectric.buildActivity(ActivityUserAttribute::class.java, ActivityUserAttribute.createIntent(app)).setup().get()
        val dialog = host.supportFragmentManager.findFragmentByTag("attribute") as DialogFragment
        await { dialog.view?.findViewById<View>(R.id.content)?.takeIf { it.visibility == View.VISIBLE } }
        // The gender option male, then OK.
        val male = ArrayList<View>().also { dialog.requireView().findViewsWithText(it, app.getString(R.string.attribute_male), View.FIND_VIEWS_WITH_TEXT) }
        (male.single().parent as View).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        dialog.requireView().findViewById<Button>(R.id.okButton)!!.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(host).resultCode)

        val work = await { WorkManager.getInstance(app).getWorkInfosByTag("attribute_upload").get().singleOrNull() }
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(work.id)
        val saved = await { runBlocking { UserAttributeUploader(app).syncAttributes() }.first?.takeIf { it.gender != null } }
        assertEquals(Profile.Gender.MALE, saved.gender)
    }

}
