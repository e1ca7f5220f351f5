/*
 * A single self-check, run on the check thread; it polls canceled and returns a result or throws
 * InterruptedException.
 */
package app.selfcheck;

import java.util.concurrent.atomic.AtomicBoolean;

import jp.co.dorsario.sst.AudioReceiver;

public interface SelfCheckStep {
    SelfCheckResult check(
            AtomicBoolean canceled,
            CheckSession session,
            AudioReceiver.Listener audioStreamListener,
            SelfCheckRunner.Token token) throws InterruptedException;
}
