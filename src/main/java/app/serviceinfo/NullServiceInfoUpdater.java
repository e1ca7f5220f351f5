/*
 * Updater that accepts the same configuration calls as DefaultServiceInfoUpdater but never
 * fetches: isReady always returns false, and the listener stored by execute is never called.
 */
package app.serviceinfo;

class NullServiceInfoUpdater implements ServiceInfoTask {
    ServiceInfoStore store;
    String suffix = null;
    long pollDelay = 0;
    long pollInterval = 3600000L;
    TaskListener listener;

    @Override
    public void setUrl(String s) {
        this.suffix = s;
    }

    @Override
    public void setListener(ServiceInfoStore listener) {
        this.store = listener;
    }

    @Override
    public void setTimeout(long ms) {
        this.pollDelay = ms;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void execute(TaskListener listener) {
        this.listener = listener;
    }
}
