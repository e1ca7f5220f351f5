package app.executor;

import java.util.concurrent.Executor;

/**
 * Runs each task at once on the calling thread, through one shared instance.
 */
final class DirectExecutor implements Executor {
    public static final DirectExecutor INSTANCE = new DirectExecutor();

    private DirectExecutor() {
    }

    public void execute(Runnable command) {
        command.run();
    }
}
