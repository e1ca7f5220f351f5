/*
 * Runs a loopback self-check. A 14-byte payload is played through SoundDataPlayer while an
 * AudioReceiver listens and a RawRecorder captures raw audio. The check passes when the receiver
 * reports data matching the payload. Receiver callbacks run on a private HandlerThread and report
 * through a shared OnceValue, which the check thread waits on for one second, replaying the
 * payload once on a miss. The capture is then written to a mono WAV file in the session directory.
 * Any return inside the try still passes through the finally block, which restores the volume and
 * releases the receiver, recorder and thread.
 */
package app.selfcheck;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;

import app.api.SoundDataPlayer;
import app.selfcheck.SelfCheckResult.OptionsResult;
import app.selfcheck.SelfCheckResult.ResultType;
import app.selfcheck.SelfCheckResult.SingleFileResult;
import app.selfcheck.WaveData.SampleFormat;
import app.util.ByteUtils;
import app.util.OnceValue;
import app.util.RingerModes;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import jp.co.dorsario.sst.AudioReceiver;
import jp.co.dorsario.sst.AudioReceiverBuilder;
import jp.co.evvofen.sstaudio.AudioException;
import jp.co.evvofen.sstaudio.AudioProperties;
import jp.co.evvofen.sstaudio.CurrentAudioProperties;
import jp.co.evvofen.sstaudio.RawRecorder;

public class AudioLoopbackCheck implements SelfCheckStep {
    /**
     * Float.MAX_VALUE means "leave the volume alone": while this holds, volumeSet is false, and
     * the stream volume is neither changed nor restored.
     */
    final float volumeLevel = Float.MAX_VALUE;

    @Override
    public SelfCheckResult check(
            @NonNull final java.util.concurrent.atomic.AtomicBoolean canceled,
            @NonNull final app.selfcheck.CheckSession session,
            @NonNull final AudioReceiver.Listener listener,
            SelfCheckRunner.Token token) throws InterruptedException {
        final Date timestamp = new Date();

        // Backup and set Current Volume level for Self Check
        final AudioManager audioManager = (AudioManager) session.context.getSystemService(Context.AUDIO_SERVICE);
        final int savedCurrentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        final int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        final boolean volumeSet = volumeLevel != Float.MAX_VALUE;
        // A set level scales the maximum; for example, a max of 15 and a level of 0.5 give (int)
        // 7.5 = 7. Otherwise the saved volume is reported as the current one.
        final int currentVolume = volumeSet ? (int) (maxVolume * volumeLevel) : savedCurrentVolume;

        // Prepare base values
        final int sampleRate = AudioProperties.getSampleRate();
        final AudioReceiver audioStream = new AudioReceiverBuilder().build();
        final String dateTime = SelfCheckRunner.deviceStamp(timestamp);
        final File audioFile = new File(session.dir, dateTime + ".wav");
        final RawRecorder recorder = new RawRecorder(5);

        // Four fixed header bytes are followed by ten random bytes. expectText and expect name the
        // same array. The random tail makes a match against sound from an earlier run unlikely.
        final byte[] expectText = new byte[14];
        final byte[] expect = expectText;
        expectText[0] = 0x0C;
        expectText[1] = (byte) 0xFF;
        expectText[2] = (byte) 0xFF;
        expectText[3] = (byte) 0xFF;
        final Random rand = new Random();
        for (int i=4; i < expect.length; i++) {
            expect[i] = (byte) rand.nextInt();
        }

        // These diagnostics go back with every result except Error. Only the check thread writes
        // to this map, because the listener touches nothing but resultType.
        final Map<String, Object> originalInfo = new HashMap<>();
        originalInfo.put("sstaudio", true);
        originalInfo.put("audioProperties.bufferSize", AudioProperties.getBufferSize());
        originalInfo.put("audioProperties.audioPreset", AudioProperties.getRecordingPreset());
        originalInfo.put("audioProperties.sampleRate", AudioProperties.getSampleRate());
        originalInfo.put("volumeRate", (float) currentVolume / maxVolume);
        Map<String, Integer> volumeInfo = new HashMap<>();
        volumeInfo.put("current", currentVolume);
        volumeInfo.put("max", maxVolume);
        originalInfo.put("volume", volumeInfo);
        originalInfo.put("ringerMode", RingerModes.describe(audioManager.getRingerMode()));
        originalInfo.put("data", ByteUtils.toHex(expect));


        // This return comes before the try, so the finally block does not run; no HandlerThread
        // exists yet and nothing has been started.
        if (canceled.get()) {
            return new OptionsResult(ResultType.Canceled, originalInfo, session);
        }

        // Receiver callbacks are delivered on this thread's looper while the check thread blocks
        // in sleep and awaitValue. The thread is quit in finally.
        final HandlerThread audioControlThread = new HandlerThread("Self Check Audio Control");
        audioControlThread.start();
        final Handler sharedAudioCallbackLooper = new Handler(audioControlThread.getLooper());
        // The receiver callbacks write the outcome here, and the check thread reads it. It holds
        // null until OK or AudioError is set.
        final OnceValue<ResultType> resultType = new OnceValue<>(null);

        audioStream.setListener(new AudioReceiver.Listener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onDataReceived (byte[] data) {
                // Only data that ByteUtils.startsWith finds equal to the 14-byte payload sets OK.
                // Any other data is ignored.
                if  (ByteUtils.startsWith(expect, data, expect.length)) {
                    resultType.setValueOnce(ResultType.OK);
                }
            }

            @Override
            public void onAudioError(@NonNull AudioException event) {
                resultType.setValueOnce(ResultType.AudioError);
            }
        });

        if (volumeSet) {
            // Set to current
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
        }

        // The receiver and recorder start before playback, and the 100 ms sleep lets them be
        // capturing when the payload plays.
        audioStream.start(sharedAudioCallbackLooper);
        recorder.start();

        try {
            Thread.sleep(100);

            // Play Data
            SoundDataPlayer.play(expect);
            Thread.sleep(10);

            originalInfo.put("cur.playerFormatType", CurrentAudioProperties.getPlayerSampleFormat().toString());
            originalInfo.put("cur.playerBufferSize", CurrentAudioProperties.getPlayerBufferSize());
            originalInfo.put("cur.playerSamplingRate", CurrentAudioProperties.getPlayerSamplingRate());
            originalInfo.put("cur.recorderBufferSize", CurrentAudioProperties.getRecorderBufferSize());
            originalInfo.put("cur.recorderFormatType", CurrentAudioProperties.getRecorderSampleFormat().toString());
            originalInfo.put("cur.recorderSamplingRate", CurrentAudioProperties.getRecorderSamplingRate());
            originalInfo.put("cur.recordingPreset", CurrentAudioProperties.getRecordingPreset());

            if (canceled.get()) {
                return new OptionsResult(ResultType.Canceled, originalInfo, session);
            }

            // awaitValue returns false if no value arrives within one second. The payload is then
            // replayed and waited on for one more second, so a silent device times out after
            // roughly two seconds.
            boolean result = resultType.awaitValue(1000, TimeUnit.MILLISECONDS);

            if (!result) {
                // Play Data
                SoundDataPlayer.play(expect);

                if (canceled.get()) {
                    return new OptionsResult(ResultType.Canceled, originalInfo, session);
                }

                // Try wait
                result = resultType.awaitValue(1000, TimeUnit.MILLISECONDS);
            }

            audioStream.stop();
            recorder.stop();

            byte[] buffer;
            SampleFormat sf;

            // The recorder's sample type selects both the WAV format and the byte conversion. Any
            // other type returns Error with no file and no diagnostics.
            switch (recorder.getSampleType()) {
                case FloatType:
                    sf = SampleFormat.Float;
                    buffer = recorder.readFloatBytes();
                    break;
                case ShortType:
                    sf = SampleFormat.Short;
                    buffer = recorder.readInt16Bytes();
                    break;
                default:
                    return new OptionsResult(ResultType.Error, session);
            }

            try {
                // Writes one channel at the configured sample rate. A write failure also returns
                // Error without diagnostics.
                WaveFileWriter.writeWavFile(audioFile, sampleRate, 1, sf, buffer);
            } catch (IOException e) {
                e.printStackTrace();
                return new OptionsResult(ResultType.Error, session);
            }

            audioStream.setListener(null);

            // A timeout still returns the recording for inspection. AudioError returns only the
            // diagnostics. Since the listener sets nothing else, any remaining value is OK.
            if (!result) {
                return new SingleFileResult(ResultType.Timeout, session, originalInfo, audioFile);
            }
            ResultType type = resultType.getValue();
            if (type == ResultType.AudioError) {
                return new OptionsResult(type, originalInfo, session);
            }
            return new SingleFileResult(ResultType.OK, session, originalInfo, audioFile);
        } finally {
            // restore volume
            if (volumeSet) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedCurrentVolume, 0);
            }
            // Early returns inside the try leave the receiver running, so it is stopped and
            // detached here. The recorder is stopped again before release, and quitting the thread
            // ends callback delivery.
            if (audioStream.isRunning()) {
                audioStream.stop();
                audioStream.setListener(null);
            }
            recorder.stop();
            recorder.release();
            audioControlThread.quit();
        }
    }
}
