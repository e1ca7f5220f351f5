/*
 * Contract for a configurable service-info task started by execute, which reports success or
 * failure to a TaskListener.
 */
package app.serviceinfo;

public interface ServiceInfoTask {
    interface TaskListener {
        void onSuccess(ServiceInfoTask task);

        void onFailure(ServiceInfoTask task, Throwable t);
    }

    void setUrl(java.lang.String url);

    void setListener(ServiceInfoStore listener);

    void setTimeout(long time);

    void execute(TaskListener resultListener);

    boolean isReady();
}
