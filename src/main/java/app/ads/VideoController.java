/*
 * Pairs app-supplied video lifecycle callbacks with a remote IVideoController, whichever is set
 * first. Callbacks stored before a controller exists are pushed to it when setRemoteController
 * runs, and later callback changes are forwarded at once. One lock object guards both fields.
 */
package app.ads;

import android.os.RemoteException;

import app.client.IVideoController;
import app.client.VideoLifecycleCallbacksWrapper;
import app.logging.AdLogger;

public final class VideoController {
    /**
     * Guards lifecycleCallbacks and remoteController together, so forwarding always sees a
     * matching pair.
     */
    private final Object lock = new Object();
    private VideoLifecycleCallbacks lifecycleCallbacks;
    private IVideoController remoteController;

    public static abstract class VideoLifecycleCallbacks {
        public abstract void onVideoEnd();

        public abstract void onVideoPlay();

        public abstract void onVideoStart();

        public void onMuteChange(boolean isMuted) {
        }

        public void onVideoPause() {
        }
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks lifecycleCallbacks) {
        Object obj = this.lock;
        synchronized (obj) {
            this.lifecycleCallbacks = lifecycleCallbacks;
            IVideoController iVideoController = this.remoteController;
            if (iVideoController != null) {
                try {
                    // Callbacks are wrapped before crossing to the remote side; a null argument
                    // forwards null rather than a wrapper.
                    iVideoController.setVideoLifecycleCallbacks(lifecycleCallbacks == null ? null : new VideoLifecycleCallbacksWrapper(lifecycleCallbacks));
                } catch (RemoteException e) {
                    // The failure is logged, not thrown; the local field keeps the new callbacks,
                    // so a later setRemoteController tries forwarding them again.
                    AdLogger.logException("Unable to call setVideoLifecycleCallbacks on video controller.", e);
                }
            }
        }
    }

    public final IVideoController getRemoteController() {
        Object obj = this.lock;
        synchronized (obj) {
            return this.remoteController;
        }
    }

    public final void setRemoteController(IVideoController iVideoController) {
        Object obj = this.lock;
        synchronized (obj) {
            this.remoteController = iVideoController;
            VideoLifecycleCallbacks videoLifecycleCallbacks = this.lifecycleCallbacks;
            if (videoLifecycleCallbacks != null) {
                // Runs while the lock is held; Java monitors are reentrant, so the nested
                // synchronized block on the same lock does not deadlock.
                setVideoLifecycleCallbacks(videoLifecycleCallbacks);
            }
        }
    }
}
