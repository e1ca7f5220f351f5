/*
 * Loops sound through the audio medium within one Robolectric run, with no server involved. The
 * first test encodes matching data, plays it, and checks that the shared sound manager's listener
 * hears a payload equal to it field by field. The second test starts the shared engine with a
 * listener, plays encoded raw bytes, and checks that the same bytes come back. Both tests pump the
 * main looper with idleUntil and detach their listener before asserting.
 */
package app.api

import android.Manifest
import android.os.Looper
import app.sst.protocol.SstMessageCodec
import app.sst.protocol.SstRequestPayload
import events.AudioEventListener
import jp.co.dorsario.sst.SstListener
import jp.co.dorsario.sst.data.SstMatchingData
import jp.co.evvofen.sigma.anyway.anyway.SigmaAnyWayDataException
import jp.co.evvofen.sigma.encoder.SigmaSoundEncoder
import jp.co.evvofen.sstaudio.AudioException
import jp.co.evvofen.sstaudio.AudioProperties
import jp.co.evvofen.sstaudio.RawPlayer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** A sender and a receiver in one run, meeting through the native sound medium. */
@RunWith(RobolectricTestRunner::class)
class SoundCodecTest {
    /**
     * Unlike the helper in the other test classes, this one makes no assert when time runs out:
     * after 5 s it simply returns, and the later single() fails if nothing was heard.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }

    @Test
    fun matchingDataPlayedBySoundIsHeardAndDecoded() {
        val app = RuntimeEnvironment.getApplication()
        val heard = ArrayList<SstRequestPayload>()
        val listener = object : SstListener {
            override fun onData(data: SstRequestPayload) { heard.add(data) }
            override fun onNoData() {}
            override fun onError(e: AudioException) {}
        }
        val sst = SharedSstManager.getInstance(app)
        assertEquals(0L, sst.addListener(listener))
        // Type code 1, id 7 and the valid flag; the decoded payload must report the same three
        // values.
        val sent = SstMatchingData(1, 7, true)
        SoundDataPlayer.play(SstMessageCodec.encodeMatchingData(sent))
        idleUntil { heard.isNotEmpty() }
        sst.removeListener(listener)

        val got = heard.single() as SstMatchingData
        assertEquals(1, got.typeCode)
        assertEquals(7, got.id)
        assertTrue(got.isValid)
        // e, g and f are compared as they are returned, f element by element as an array, with no
        // assumption about what they hold.
        assertEquals(sent.e(), got.e())
        assertEquals(sent.g(), got.g())
        assertArrayEquals(sent.f(), got.f())
    }

    @Test
    fun sigmaEncodedBytesPlayedAreDecodedByTheSharedEngine() {
        val app = RuntimeEnvironment.getApplication()
        // Audio permission is granted and audio properties are initialised before the engine is
        // set up and started.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        AudioProperties.initialize(app)
        SharedSigma.init(app)
        val received = ArrayList<ByteArray>()
        val listener = object : AudioEventListener {
            override fun onAudioError(error: AudioException) {}
            override fun onData(exception: SigmaAnyWayDataException?, bytes: ByteArray?) { bytes?.let { received.add(it) } }
        }
        assertTrue(SharedSigma.getInstance().start(listener))
        // A short pause after a successful start, before anything is played.
        Thread.sleep(50)
        val payload = byteArrayOf(0x0C, -1, -1, -1, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10)
        // Encoded at the sample rate from the AudioProperties initialised above, so player and
        // engine use the same rate.
        RawPlayer().play(SigmaSoundEncoder.encode(AudioProperties.getSampleRate(), payload), object : RawPlayer.PlayCallback {
            override fun onComplete() {}
            override fun onError(code: Int) {}
        })
        idleUntil { received.isNotEmpty() }
        // The listener is stopped before the assert, so a failing assert does not leave it
        // attached.
        SharedSigma.getInstance().stop(listener)
        assertArrayEquals(payload, received.single())
    }
}
