/*
 * Serializes suspend blocks behind one Mutex while letting a newer request of equal or higher
 * priority cancel the request it replaces. Each withPriority call registers its scope Job as the
 * current request before waiting for the lock; a lower-priority caller fails at once with
 * CancellationException instead of queueing.
 */
package app.sync

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class PriorityMutex {
    private class PriorityRequest(
        private val priority: Priority,
        private val job: Job,
    ) {
        /**
         * Using >= means a tie goes to the newcomer, so equal priorities replace each other.
         */
        fun hasPriorityOver(other: PriorityRequest) = priority >= other.priority

        fun cancelJob() = job.cancel(cause = StaleCancellation())
    }

    private val currentRequest: AtomicReference<PriorityRequest?> = AtomicReference(null)
    private val mutex = Mutex()

    // Installs the request as current, cancelling the one it replaces;
    // fails if the current request has a higher priority
    private fun replaceRequest(request: PriorityRequest) {
        while (true) {
            val current = currentRequest.get()

            if (current != null && !request.hasPriorityOver(current)) {
                throw CancellationException("Current mutation had a higher priority")
            }
            if (currentRequest.compareAndSet(current, request)) {
                current?.cancelJob()
                break
            }
        }
    }

    suspend fun <T> withPriority(
        token: Any,
        priority: Priority,
        block: suspend (token: Any) -> T,
    ): T = coroutineScope {
        val request = PriorityRequest(priority = priority, job = coroutineContext[Job]!!)
        replaceRequest(request)
        mutex.withLock {
            try {
                block(token)
            } finally {
                // Clears the slot only if this request is still current, so a finishing block does
                // not erase its replacement.
                currentRequest.compareAndSet(request, null)
            }
        }
    }
}
