package app.selfcheck

import android.Manifest
import android.os.Looper
import jp.co.dorsario.sst.AudioReceiver
import jp.co.evvofen.sstaudio.AudioException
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
import s3server.S3Server
import java.util.concurrent.TimeUnit

/** The audio self-check through the native sound stand-in, and its upload to the S3 replacement. */
@RunWith(RobolectricTestRunner::class)
class SelfCheckTest {
    private lateinit var s3: S3Server

    @Before
    fun start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
    }

    @After
    fun stop() {
        s3.stop()
        System.clearProperty("s3.endpoint")
    }

    private fun <T> await(get: () -> T?): T {
        val end = System.currentTimeMillis() + 20000
        while (get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        return get()!!
    }

    private fun runCheck(): SelfCheckResult {
        var result: SelfCheckResult? = null
        val listener = object : AudioReceiver.Listener {
            override fun onStart() {}
            override fun onDataReceived(data: ByteArray) {}
            override fun onAudioError(error: AudioException) {}
        }
        SelfCheckRunner.start(RuntimeEnvironment.getApplication(), "selfcheck", { result = it }, listener, null)
        return await { result }
    }

    private fun upload(result: SelfCheckResult): SelfCheckResult.Outcome {
        var outcome: SelfCheckResult.Outcome? = null
        result.upload(object : SelfCheckResult.ResultListener {
            override fun onResult(o: SelfCheckResult.Outcome) { outcome = o }
        })
        return await { outcome }
    }

    @Test
    fun allThreeLoopbacksPassAndTheResultIsUploaded() {
        s3 = S3Server("self-check-result")
        System.setProperty("s3.endpoint", s3.endpoint)
        val result = runCheck()
        assertEquals(result.toString(), SelfCheckResult.ResultType.OK, result.type)
        assertEquals(3, result.files.size)

        val outcome = upload(result)
        assertTrue(outcome.toString(), outcome.success)
        val id = RuntimeEnvironment.getApplication()
            .getSharedPreferences("com.amazonaws.android.auth", 0).all.values.single() as String
        val json = s3.keys().single { it.endsWith("_$id.json") }
        val body = JSONObject(String(s3.get("self-check-result", json.removePrefix("self-check-result/"))!!))
        assertEquals("OK", body.getJSONObject("result").getJSONArray("suite").getJSONObject(2).getString("result"))
        assertNotNull(s3.get("self-check-result", json.removePrefix("self-check-result/").replace(".json", ".wav.zip")))
    }

    @Test
    fun uploadToAMissingBucketEndsInAnError() {
        s3 = S3Server()
        System.setProperty("s3.endpoint", s3.endpoint)
        val outcome = upload(SelfCheckResult.OptionsResult(SelfCheckResult.ResultType.Timeout,
            CheckSession(RuntimeEnvironment.getApplication(), "p", RuntimeEnvironment.getApplication().cacheDir, java.util.Date(), null)))
        assertFalse(outcome.success)
        assertTrue(outcome.toString(), outcome.toString().contains("404"))
    }
}
