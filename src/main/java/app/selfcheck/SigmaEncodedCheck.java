/*
 * Runs the Sigma self-check. A 14-byte payload is encoded by SigmaSoundEncoder into float samples,
 * played through RawPlayer, and decoded by SigmaAnyWay. The check passes when decoded data matches
 * the payload. Decoder callbacks are given a private HandlerThread's handler and write to a shared
 * OnceValue and a concurrent diagnostics map. The check thread waits one second, replays once on a
 * miss, then stops capture and writes the RawRecorder audio to a mono WAV file. The finally block
 * restores the volume and releases the decoder, player, recorder and thread, including after
 * returns inside the try.
 */
package app.selfcheck;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.selfcheck.SelfCheckResult.OptionsResult;
import app.selfcheck.SelfCheckResult.ResultType;
import app.selfcheck.SelfCheckResult.SingleFileResult;
import app.selfcheck.WaveData.SampleFormat;
import events.AudioEventListener;
import app.util.ByteUtils;
import app.util.OnceValue;
import app.util.RingerModes;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import jp.co.dorsario.sst.AudioReceiver;
import jp.co.evvofen.sigma.anyway.anyway.SigmaAnyWay;
import jp.co.evvofen.sigma.anyway.anyway.SigmaAnyWayDataException;
import jp.co.evvofen.sigma.encoder.SigmaSoundEncoder;
import jp.co.evvofen.sstaudio.AudioException;
import jp.co.evvofen.sstaudio.AudioProperties;
import jp.co.evvofen.sstaudio.CurrentAudioProperties;
import jp.co.evvofen.sstaudio.RawPlayer;
import jp.co.evvofen.sstaudio.RawPlayer.PlayCallback;
import jp.co.evvofen.sstaudio.RawRecorder;

public class SigmaEncodedCheck implements SelfCheckStep {
    /**
     * While this is Float.MAX_VALUE, volumeSet is false, so the stream volume is neither changed
     * nor restored.
     */
    final float volumeLevel = Float.MAX_VALUE;
    @Override
    public SelfCheckResult check(
            @NonNull final AtomicBoolean canceled,
            @NonNull final CheckSession session,
            @NonNull final AudioReceiver.Listener listener,
            SelfCheckRunner.Token token) throws InterruptedException {
        final Date timestamp = new Date();
        // Backup and set Current Volume level for Self Check
        final AudioManager audioManager = (AudioManager) session.context.getSystemService(Context.AUDIO_SERVICE);
        final int savedCurrentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        final int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        final boolean volumeSet = volumeLevel != Float.MAX_VALUE;
        final int currentVolume = volumeSet ? (int) (maxVolume * volumeLevel) : savedCurrentVolume;
        // Prepare base values
        final int sampleRate = AudioProperties.getSampleRate();
        final SigmaAnyWay sigmaAnyWay = new SigmaAnyWay(session.context);
        final String dateTime = SelfCheckRunner.deviceStamp(timestamp);
        final File audioFile = new File(session.dir, dateTime + "-sigma.wav");
        final RawRecorder recorder = new RawRecorder(5);
        // Four fixed header bytes are followed by ten random bytes. expectText and expect are the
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
        // Encoded once at the same sample rate used for the WAV file. Both playbacks reuse this
        // array.
        final float[] encoded = SigmaSoundEncoder.encode(sampleRate, expect);
        // The decoder and player callbacks add entries while the check thread writes to it, which
        // is why a concurrent map is used.
        ConcurrentHashMap<String, Object> originalInfo = new ConcurrentHashMap<>();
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
        // Returning before the try skips the finally block. No HandlerThread exists yet, and
        // nothing has been started.
        if (canceled.get()) {
            return new OptionsResult(ResultType.Canceled, originalInfo, session);
        }
        final HandlerThread audioControlThread = new HandlerThread("Self Check Audio Control");
        audioControlThread.start();
        final Handler sharedAudioCallbackLooper = new Handler(audioControlThread.getLooper());
        final OnceValue<ResultType> resultType = new OnceValue<>(null);
        final ConcurrentHashMap<String, Object> originalInfoPtr = originalInfo;
        AudioEventListener listener2;
        if (volumeSet) {
            // Set to current
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
        }
        // The decoder starts before the recorder and before playback, and its callbacks are given
        // the audio control handler.
        sigmaAnyWay.start(listener2 = new AudioEventListener() {
            @Override
            public void onData(@Nullable SigmaAnyWayDataException error, @Nullable byte[] data) {
                // Decode errors are only recorded and never set the result. A later error
                // overwrites this key, so only the last one is kept.
                if (error != null) {
                    originalInfoPtr.put("onReceiveData.error", error.getMessage());
                    return;
                }
                // Null data is recorded under the same key as decode errors and is otherwise
                // ignored.
                if (data == null) {
                    originalInfoPtr.put("onReceiveData.error", "length 0");
                    return;
                }
                // Only data that ByteUtils.startsWith finds equal to the 14-byte payload sets OK.
                if (ByteUtils.startsWith(expect, data, expect.length)) {
                    resultType.setValueOnce(ResultType.OK);
                }
            }

            @Override
            public void onAudioError(@NonNull AudioException event) {
                // The audio error's type, code and message go under one key. Setting AudioError
                // then ends the wait.
                final Map<String, Object> map = new HashMap<>();
                map.put("type", event.type.name());
                map.put("code", event.code);
                map.put("message", event.getMessage());
                originalInfoPtr.put("onAudioError.error", map);
                resultType.setValueOnce(ResultType.AudioError);
            }
        }, sharedAudioCallbackLooper);

        recorder.start();

        // Created before the try so that the finally block can release it on every exit from the
        // try.
        final RawPlayer rawPlayer = new RawPlayer();
        try {
            // Gives the decoder and recorder 100 ms to be capturing before the payload plays.
            Thread.sleep(100);

            // onComplete and onError only add diagnostics under play.* keys and never set the
            // result.
            rawPlayer.play(encoded, new PlayCallback() {
                @Override
                public void onComplete() {
                    originalInfoPtr.put("play.finish", true);
                }

                @Override
                public void onError(int errorCode) {
                    originalInfoPtr.put("play.error", errorCode);
                }
            });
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
            // awaitValue returns false after one second without a value. The payload is then
            // replayed and waited on once more, so a silent device times out after roughly two
            // seconds.
            boolean result = resultType.awaitValue(1 * 1000, TimeUnit.MILLISECONDS);

            if (!result) {
                // Play Data
                rawPlayer.play(encoded, new PlayCallback() {
                    @Override
                    public void onComplete() {
                        originalInfoPtr.put("retry.play.finish", true);
                    }

                    @Override
                    public void onError(int errorCode) {
                        originalInfoPtr.put("retry.play.error", errorCode);
                    }
                });

                if (canceled.get()) {
                    return new OptionsResult(ResultType.Canceled, originalInfo, session);
                }

                // Try wait
                result = resultType.awaitValue(1 * 1000, TimeUnit.MILLISECONDS);
            }
            // Decoding and capture stop before the samples are read. The finally block calls
            // sigmaAnyWay.stop again on every path.
            sigmaAnyWay.stop();
            recorder.stop();
            byte[] buffer;
            SampleFormat sf;
            // The sample type selects the WAV format and the byte conversion. Any other type
            // returns Error with no file and no diagnostics.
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
                // Writes one channel at the configured sample rate. A write failure returns Error
                // without diagnostics.
                WaveFileWriter.writeWavFile(audioFile, sampleRate, 1, sf, buffer);
            } catch (IOException e) {
                e.printStackTrace();
                return new OptionsResult(ResultType.Error, session);
            }

            // A timeout still returns the recording. AudioError returns only the diagnostics.
            // Since onData sets nothing else, any remaining value is OK, and it comes with the
            // file.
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
            // Runs on every exit from the try, so early cancel returns also stop the decoder,
            // release the player, stop and release the recorder, and quit the callback thread.
            sigmaAnyWay.stop();
            rawPlayer.release();
            recorder.stop();
            recorder.release();
            audioControlThread.quit();
        }
    }
}
