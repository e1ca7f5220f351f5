package app.view

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.withTimeout

// Keeps receiving until no element arrives within timeMillis, then returns the last one received.
suspend fun <T> ReceiveChannel<T>.repeatEvery(initialValue: T, timeMillis: Long): T {
    // Returned unchanged if nothing arrives within the first timeout. A closed channel makes
    // receive throw, and that exception is not caught.
    var last = initialValue
    try {
        while (true) {
            last = withTimeout(timeMillis) {
                receive()
            }
        }
    } catch (ignored: TimeoutCancellationException) {
    }
    return last
}
