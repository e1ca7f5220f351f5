package app.view

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData

/**
 * Ticks every [intervalMillis] with the current time, while it has an active observer.
 */
class UpdateTimer(private val intervalMillis: Long) : LiveData<Any>() {
    private val handler = Handler(Looper.getMainLooper())

    private val tick = object : Runnable {
        override fun run() {
            value = System.currentTimeMillis()
            handler.postDelayed(this, intervalMillis)
        }
    }

    override fun onActive() {
        handler.removeCallbacks(tick)
        tick.run()
    }

    override fun onInactive() {
        handler.removeCallbacks(tick)
    }
}
