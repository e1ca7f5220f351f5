/*
 * Starts and stops a single native raw-audio scanner for a SampleListener. start refuses to run
 * without RECORD_AUDIO permission or while a scanner already exists. Otherwise it builds the
 * internal scanner with a wrapping listener and starts it. The wrapper tears the scanner down on
 * error before forwarding the error, and it forwards data under the same lock that start and stop
 * take.
 */
package jp.co.evvofen.tss.ci.v2.raw;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Process;

import jp.co.evvofen.sstaudio.AudioException;
import qp.SampleListener;
import concurrency.HandlerGuard;

public class CiRawScanner {

    private final Context context;
    private CiRawScannerInternal scanner;


    public CiRawScanner(Context context) {
        this.context = context;
    }


    public boolean start(boolean isLooping, boolean huntingForLoopback, final SampleListener listener, Handler listenerHandler) {

        synchronized (this) {
            if (context.checkPermission(Manifest.permission.RECORD_AUDIO,
                    Process.myPid(), Process.myUid())
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            if (scanner != null) {
                return false;
            }
            // isLooping and huntingForLoopback go, in that order, into the internal constructor's
            // noSound and autoWake parameters.
            scanner = new CiRawScannerInternal(context, isLooping, huntingForLoopback, new SampleListener() {
                @Override
                public void onError(AudioException error) {
                    synchronized (CiRawScanner.this) {
                        if (scanner != null) {
                            scanner.stop();
                            scanner.release();
                            scanner = null;
                        }
                        listener.onError(error);
                    }
                }

                @Override
                public void onData(byte[] data, int count, float max) {
                    synchronized (CiRawScanner.this) {
                        listener.onData(data, count, max);
                    }
                }
            }, new HandlerGuard(listenerHandler));
            scanner.start();
            // True only means the start was posted; a native start failure arrives later through
            // onError.
            return true;
        }
    }

    public synchronized void stop() {

        if (scanner != null) {
            scanner.stop();
            scanner.release();
            scanner = null;
        }
    }
}
