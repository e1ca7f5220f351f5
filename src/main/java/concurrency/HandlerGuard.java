/*
 * Runs work on a Handler's looper thread, inline when the caller is already on that thread and by
 * posting otherwise. Once cancel sets the shared flag, new calls and already-posted tasks both
 * skip the work.
 */
package concurrency;

import android.os.Handler;

import java.util.concurrent.atomic.AtomicBoolean;

public class HandlerGuard {
	private final AtomicBoolean cancelled = new AtomicBoolean(false);

	private final Handler handler;
	private final Runnable cancelRunnable = new Runnable() {

		@Override
		public void run() {
			cancelled.set(true);
		}
	};
	
	public HandlerGuard(Handler handler){
		this.handler = handler;
	}

	public void cancel(){
		cancelRunnable.run();
	}
	
	public boolean runSafely(final Runnable r){

		if (cancelled.get()) {
			return false;
		}

		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				// Checked again at run time, so a task posted before cancel is dropped if cancel
				// happens first.
				if (cancelled.get()) {
					return;
				}
				
				r.run();
			}
		};
		
		// Returns true only when the work ran inline here. A null handler also runs inline.
		if (handler != null && handler.getLooper().getThread().getId() != Thread.currentThread().getId()){
			handler.post(runnable);
			return false;
		}
		else {
			runnable.run();
			return true;
		}
	}
}
