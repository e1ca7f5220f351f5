/*
 * A Runnable that carries one step and its run context onto the check thread. It stores the cancel
 * flag, session, listener, token, result handler and callback unchanged. run forwards all of them
 * to SelfCheckRunner.execute, which runs the step there and posts the result to the handler.
 */
package app.selfcheck;

import android.os.Handler;

import java.util.concurrent.atomic.AtomicBoolean;

import jp.co.dorsario.sst.AudioReceiver;

public final class SelfCheckTask implements Runnable {
    public final SelfCheckStep step;
    public final AtomicBoolean canceled;
    public final CheckSession session;
    public final AudioReceiver.Listener listener;
    public final Handler handler;
    public final SelfCheckRunner.ResultCallback callback;
    private final SelfCheckRunner.Token token;

    public SelfCheckTask(SelfCheckStep step,
                  AtomicBoolean canceled,
                  CheckSession session,
                  AudioReceiver.Listener audioStreamListener,
                  SelfCheckRunner.Token token,
                  Handler handler,
                  SelfCheckRunner.ResultCallback callback) {
        this.step = step;
        this.canceled = canceled;
        this.session = session;
        this.listener = audioStreamListener;
        this.handler = handler;
        this.callback = callback;
        this.token = token;
    }

    @Override
    public final void run() {
        SelfCheckRunner.execute(step, canceled, session, listener, token, handler, callback);
    }
}
