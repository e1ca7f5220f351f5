/*
 * Exercises the settings tab's self-check from the home screen and SelfCheckResult.upload, with an
 * S3Server reached through the "s3.endpoint" system property. start grants the microphone before
 * each test, and the refused-microphone test withdraws it again. stop stops AppLauncher, stops the
 * S3Server only if the test made one, and clears the property so the next test does not reach a
 * stopped server. The upload helper turns SelfCheckResult's listener callback into a return value
 * by polling with waitForSound.
 */
package app.selfcheck

import android.Manifest
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import cardserver.CardServer
import jp.lanlebex.jiriri.AppLauncher
import jp.lanlebex.jiriri.R
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import testsupport.startAsNewUser
import testsupport.waitFor
import testsupport.waitForSound
import s3server.S3Server

/** The settings tab's audio self-check through the native sound stand-in, and its upload to the S3 replacement. */
@RunWith(RobolectricTestRunner::class)
class SelfCheckTest {
    /**
     * lateinit because only two tests create a server; stop checks isInitialized before stopping
     * it.
     */
    private lateinit var s3: S3Server

    @Before
    fun start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
    }

    @After
    fun stop() {
        AppLauncher.stop()
        if (::s3.isInitialized) s3.stop()
        System.clearProperty("s3.endpoint")
    }

    /**
     * outcome stays null until onResult sets it. waitForSound polls for that, and the !! then
     * fails if no result came.
     */
    private fun upload(result: SelfCheckResult): SelfCheckResult.Outcome {
        var outcome: SelfCheckResult.Outcome? = null
        result.upload(object : SelfCheckResult.ResultListener {
            override fun onResult(o: SelfCheckResult.Outcome) { outcome = o }
        })
        waitForSound { outcome != null }
        return outcome!!
    }

    @Test
    fun theSettingsSelfCheckShowsItsResultAndUploadsIt() {
        s3 = S3Server("self-check-result")
        val home = startAsNewUser()
        System.setProperty("s3.endpoint", s3.endpoint) // this test's S3, in place of the launcher's
        shadowOf(home).clickMenuItem(R.id.menu_home_settings)
        waitFor { home.findViewById<View>(R.id.buttonSelfCheck) != null }
        home.findViewById<View>(R.id.buttonSelfCheck)!!.performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // The dialog reaches this message only after the check and its upload have both finished,
        // so the wait covers both.
        val uploaded = home.getString(R.string.selfcheck_uploaded, "正常です")
        waitForSound { shadowOf(dialog).message.toString() == uploaded }

        // The auth preferences file must hold exactly one value, and the uploaded JSON key must
        // end with "_<that value>.json".
        val id = RuntimeEnvironment.getApplication()
            .getSharedPreferences("com.amazonaws.android.auth", 0).all.values.single() as String
        val json = s3.keys().single { it.endsWith("_$id.json") }
        val body = JSONObject(String(s3.get("self-check-result", json.removePrefix("self-check-result/"))!!))
        // Entry 2 of the result's suite array must report "OK".
        assertEquals("OK", body.getJSONObject("result").getJSONArray("suite").getJSONObject(2).getString("result"))
        // A .wav.zip object with the same base name as the JSON must also have been uploaded.
        assertNotNull(s3.get("self-check-result", json.removePrefix("self-check-result/").replace(".json", ".wav.zip")))
    }

    @Test
    fun theSelfCheckWithTheMicrophoneRefusedSaysToAllowItInTheSettings() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO)
        val home = startAsNewUser()
        shadowOf(home).clickMenuItem(R.id.menu_home_settings)
        waitFor { home.findViewById<View>(R.id.buttonSelfCheck) != null }
        home.findViewById<View>(R.id.buttonSelfCheck)!!.performClick()
        val asked = shadowOf(home).lastRequestedPermission
        // The permission request is answered as denied, which leads the home to show the dialog
        // checked below.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(shadowOf(dialog).message.toString().endsWith("設定でマイクへのアクセスを許可してください。"))
        val settings = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        assertEquals("設定を開く", settings.text.toString())
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        settings.performClick()
        // Idling lets the click's activity start be queued before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(home).nextStartedActivity.action)
    }

    @Test
    fun uploadToAMissingBucketEndsInAnError() {
        // This server is created without the bucket name the other test passes, so the upload must
        // fail and its text must contain 404.
        s3 = S3Server()
        System.setProperty("s3.endpoint", s3.endpoint)
        val outcome = upload(SelfCheckResult.OptionsResult(SelfCheckResult.ResultType.Timeout,
            CheckSession(RuntimeEnvironment.getApplication(), "p", RuntimeEnvironment.getApplication().cacheDir, java.util.Date(), null)))
        assertFalse(outcome.success)
        assertTrue(outcome.toString(), outcome.toString().contains("404"))
    }
}
