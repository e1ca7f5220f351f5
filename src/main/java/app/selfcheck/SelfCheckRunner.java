/*
 * Starts the self-check suite on a background thread and delivers its single result on the
 * caller's looper. start creates a CheckSession in a fresh temporary directory, wraps the three
 * checks in a SuiteRunner, and runs it through a SelfCheckTask that calls execute. runStep then
 * posts either the step's result or a Canceled result to that handler. The returned Cancelable
 * sets the flag the checks poll and interrupts their sleeps and waits.
 */
package app.selfcheck;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.format.DateFormat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.selfcheck.SelfCheckResult.ResultType;
import app.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import jp.co.dorsario.sst.AudioReceiver;

public abstract class SelfCheckRunner {
    public interface Cancelable {
        void cancel();
    }

    public interface ResultCallback {
        void onResult(@NonNull SelfCheckResult result);
    }

    /**
     * Has no members. It is passed unchanged through the task to every check.
     */
    public interface Token {

    }

    public static Cancelable start(
            Context context,
            @Nullable String type,
            ResultCallback callback,
            @NonNull AudioReceiver.Listener listener,
            Token token) {
        final Date timestamp = new Date();
        final AtomicBoolean canceled = new AtomicBoolean(false);
        // Bound to the calling thread's looper, so start must be called on a thread that has one,
        // and the results are delivered there.
        final Handler mainLoop = new Handler();
        final File tmpDir;
        try {
            // If the temporary directory cannot be created, start returns null and no check runs.
            tmpDir = FileUtils.createTempDir(context, "selfcheck-runner");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        final String dateInfo = deviceStamp(timestamp);
        final CheckSession session = new CheckSession(context, dateInfo, tmpDir, timestamp, type);

        final Thread checkThread;
        // The checks run in this order: loopback, then Sigma, then CI scan. The SuiteRunner
        // becomes the one step the task executes.
        final List<SelfCheckStep> chain = Arrays.asList(
            new AudioLoopbackCheck(),
            new SigmaEncodedCheck(),
            new CiScanCheck()
        );
        final SelfCheckResult.SuiteRunner suiteRunner = new SelfCheckResult.SuiteRunner(chain);

        final SelfCheckTask task = new SelfCheckTask(suiteRunner, canceled, session, listener, token, mainLoop, callback);
        checkThread = new Thread(task, "Self Check");

        checkThread.start();

        // Sets the shared flag and interrupts the thread, then waits at most 100 ms for the thread
        // to end, so a check may still be cleaning up after cancel returns.
        return () -> {
            canceled.set(true);
            checkThread.interrupt();
            try {
                checkThread.join(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        };
    }

    public static void execute(SelfCheckStep step,
                        AtomicBoolean canceled,
                        CheckSession session,
                        AudioReceiver.Listener listener,
                        Token token,
                        Handler mainLoop,
                        ResultCallback callback) {
        runStep(step, canceled, session, listener, token, mainLoop, callback);
    }

    private static void runStep(SelfCheckStep step,
                                AtomicBoolean canceled,
                                CheckSession session,
                                AudioReceiver.Listener listener,
                                Token token,
                                Handler mainLoop,
                                ResultCallback callback) {
        try {
            // Runs on the check thread. An interrupt during a check's sleep or wait becomes a
            // Canceled result with no diagnostics.
            final SelfCheckResult result = step.check(canceled, session, listener, token);
            mainLoop.post(() -> deliverResult(callback, result));
        } catch (InterruptedException e) {
            mainLoop.post(() -> deliverCanceled(callback, session));
        }
    }

    private static void deliverResult(ResultCallback callback, SelfCheckResult result) {
        callback.onResult(result);
    }

    private static void deliverCanceled(ResultCallback callback, CheckSession session) {
        callback.onResult(new SelfCheckResult.OptionsResult(ResultType.Canceled, session));
    }

    static String deviceStamp(Date timestamp) {
        // Joins the date and time, the device model and the Android release, separated by
        // underscores. The checks use this to name their WAV files.
        return DateFormat.format("yyyyMMdd-kkmmss", timestamp) +
                "_" +
                Build.MODEL +
                "_" +
                Build.VERSION.RELEASE;
    }


}
