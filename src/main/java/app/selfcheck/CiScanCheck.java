/*
 * Runs the CI scan self-check. Seven random bytes are wrapped by CommandBuilder into a command
 * frame and played through CiRawPlayer. The check passes when CiRawScanner reports a frame
 * matching that command. Scanner and player callbacks are given a private HandlerThread's handler,
 * and they report through a shared OnceValue and a concurrent diagnostics map. The check thread
 * polls in 200 ms slices for up to five seconds, checking for cancellation between slices, with no
 * replay. It then stops capture, writes the RawRecorder audio to a mono WAV file, and returns OK,
 * Timeout or AudioError, while the finally block restores the volume and stops everything.
 */
package app.selfcheck;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;

import qp.PlayerCallback;
import qp.SampleListener;
import app.command.CommandBuilder;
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
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import jp.co.dorsario.sst.AudioReceiver;
import jp.co.evvofen.sstaudio.AudioException;
import jp.co.evvofen.sstaudio.AudioProperties;
import jp.co.evvofen.sstaudio.CurrentAudioProperties;
import jp.co.evvofen.sstaudio.RawRecorder;
import jp.co.evvofen.tss.ci.v2.raw.CiRawPlayer;
import jp.co.evvofen.tss.ci.v2.raw.CiRawScanner;

public class CiScanCheck implements SelfCheckStep {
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
        final CiRawScanner scanner = new CiRawScanner(session.context);
        final String dateTime = SelfCheckRunner.deviceStamp(timestamp);
        final File audioFile = new File(session.dir, dateTime + "-tssciv2a.wav");
        final RawRecorder recorder = new RawRecorder(8);
        // Seven random bytes make each run's command differ. CommandBuilder combines them with the
        // 0x19 and 0xFFFFFF arguments, and dataSize is the length of the whole built frame.
        final byte[] dataBuffer = new byte[7];
        final Random rand = new Random();
        for (int i = 0; i < dataBuffer.length; i++) {
            dataBuffer[i] = (byte) rand.nextInt();
        }
        final byte[] commandData =
                CommandBuilder
                        .build(0x19, 0xFFFFFF, dataBuffer);
        final int dataSize = commandData.length;
        // The scanner and player error callbacks add entries while the check thread is also
        // writing, which is why a concurrent map is used.
        final ConcurrentHashMap<String, Object> originalInfo = new ConcurrentHashMap<>();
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
        originalInfo.put("data", ByteUtils.toHex(commandData));
        // Returning before the try skips the finally block. No HandlerThread exists yet, and
        // neither the scanner nor the recorder has been started.
        if (canceled.get()) {
            return new OptionsResult(ResultType.Canceled, originalInfo, session);
        }
        final HandlerThread audioControlThread = new HandlerThread("Self Check Audio Control");
        audioControlThread.start();
        final Handler sharedAudioCallbackLooper = new Handler(audioControlThread.getLooper());
        final OnceValue<ResultType> resultType = new OnceValue<>(null);
        final ConcurrentHashMap<String, Object> originalInfoPtr = originalInfo;
        if (volumeSet) {
            // Set to current
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
        }
        final CiRawScanner scannerPtr = scanner;
        SampleListener listener2;
        // The scanner starts before the recorder and before playback, and its callbacks are given
        // the audio control handler.
        scannerPtr.start(false, true, listener2 = new SampleListener() {
            @Override
            public void onData(byte[] data, int id, float quality) {
                // first data only check
                if (data[0] != 0x19) {
                    return;
                }
                // Compares all dataSize bytes of the command with the received frame. A mismatch
                // leaves the result unset, so polling continues.
                if (ByteUtils.startsWith(commandData, data, dataSize)) {
                    // ci scan command successed
                    resultType.setValueOnce(ResultType.OK);
                }
            }

            @Override
            public void onError(@NonNull AudioException event) {
                // The error's type, code and message are stored under a single key, so a later
                // error replaces an earlier one. AudioError is then set.
                final Map<String, Object> map = new HashMap<>();
                map.put("type", event.type.name());
                map.put("code", event.code);
                map.put("message", event.getMessage());
                originalInfoPtr.put("ciScanner.onAudioError", map);
                resultType.setValueOnce(ResultType.AudioError);
            }
        }, sharedAudioCallbackLooper);
        recorder.start();

        // Created before the try so that the finally block can stop it on every exit from the try.
        final CiRawPlayer player = new CiRawPlayer(session.context);
        try {
            Thread.sleep(100);
            // A player error is only recorded as diagnostics and does not set the result. Unless
            // the scanner reports something, a failed playback therefore ends as Timeout.
            player.play(commandData, new PlayerCallback() {
                @Override
                public void onError(AudioException error) {
                    final Map<String, Object> map = new HashMap<>();
                    map.put("type", error.type.name());
                    map.put("code", error.code);
                    map.put("message", error.getMessage());
                    originalInfoPtr.put("player.onAudioError", map);
                }
            }, sharedAudioCallbackLooper);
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

            // Waits until a value arrives or five seconds pass, rechecking cancellation after each
            // 200 ms slice. For example, with no value the loop runs about 25 slices before
            // falling through with the value still null.
            final Date authCheckTimeout = new Date();
            long timeoutAt = authCheckTimeout.getTime() + 5000; // 5sec timeout
            long nowAt = new Date().getTime();
            while (nowAt < timeoutAt && !resultType.awaitValue(200, TimeUnit.MILLISECONDS)) {
                if (canceled.get()) {
                    return new OptionsResult(ResultType.Canceled, originalInfo, session);
                }
                nowAt = new Date().getTime();
            }
            scannerPtr.stop();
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

            // A timeout is detected by the value still being null, because the polling loop does
            // not keep awaitValue's boolean.
            if (resultType.getValue() == null) {
                // Timeout
                return new SingleFileResult(ResultType.Timeout, session, originalInfo, audioFile);
            }
            ResultType type = resultType.getValue();
            // AudioError returns only the diagnostics. Since onData sets nothing else, any
            // remaining value is OK, and it comes with the recording.
            if (type == ResultType.AudioError) {
                return new OptionsResult(type, originalInfo, session);
            }

            return new SingleFileResult(ResultType.OK, session, originalInfo, audioFile);

        } finally {
            // restore volume
            if (volumeSet) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedCurrentVolume, 0);
            }
            // The player and scanner are stopped here on every path, including paths that already
            // stopped the scanner above. The recorder is stopped before release, and quitting the
            // thread ends callback delivery.
            player.stop();
            scannerPtr.stop();
            recorder.stop();
            recorder.release();
            audioControlThread.quit();
        }
    }
}
