/*
 * Runs suspend tasks one at a time on a dedicated HandlerThread, passing each one to an actor
 * coroutine and waiting for its reply. Callers go through runSuspended, optionally via
 * runOnContext, which wraps the task in a per-call channel pair and sends that pair to the actor.
 * The actor runs each task under a 6-second timeout and replies with either the result or the
 * exception, which the caller rethrows. The thread, handler, dispatcher and actor are created
 * once, when the object is first used, and are shared by every caller in the process.
 */
package app.coupon2

import android.os.Handler
import android.os.HandlerThread
import com.google.firebase.crashlytics.FirebaseCrashlytics
import jp.lanlebex.jiriri.MyApp
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlin.coroutines.CoroutineContext

/**
 * 受け取った処理を専用スレッド上で順番に実行するためのインスタンス。
 */
object CommHub {
    private val commThread = HandlerThread("SampleCommHandler")
    /**
     * Exposed as a plain field for Java. Runnables posted to it run on the same thread as the
     * queued tasks, so they interleave with them.
     */
    @JvmField
    val handler: Handler
    private val dbDispatcher: CoroutineDispatcher
    /**
     * Each element pairs a channel holding one task with a channel that receives (result, null) or
     * (null, exception).
     */
    private val commChannel: SendChannel<Pair<Channel<suspend () -> Any?>, Channel<Pair<Any?, Exception?>>>>

    init {
        // The thread must be started before its looper is read, because getLooper returns null for
        // an unstarted HandlerThread.
        commThread.start()
        handler = Handler(commThread.looper)
        dbDispatcher = handler.asCoroutineDispatcher("Db")
        // The mailbox is unlimited, so sends never suspend. Pairs are handled strictly in order,
        // so a task that suspends holds back every task queued after it.
        commChannel = MyApp.instance.actor(dbDispatcher, Channel.UNLIMITED) {
            for ((receiveChan, replyChan) in channel) {
                try {
                    // The 6000 ms limit covers receiving the task, running it and posting the
                    // reply. The caught TimeoutCancellationException goes back to the caller as an
                    // ordinary error.
                    withTimeout(6000) {
                        val msg = receiveChan.receive()
                        val result = msg()
                        replyChan.send(Pair(result, null))
                    }
                } catch (ex: Exception) {
                    if (ex is TimeoutCancellationException) {
                        FirebaseCrashlytics.getInstance().recordException(ex)
                    }
                    replyChan.send(Pair(null, ex))
                }
            }
        }
    }

    /**
     * Adds the given context to the caller's own context. Only the caller's sending and waiting
     * happen there, because the actor invokes the task on the hub thread.
     */
    suspend fun <T> runOnContext(context: CoroutineContext, task: (suspend () -> T)): T {
        return coroutineScope {
            withContext(currentCoroutineContext() + context) {
                runSuspended(task)
            }
        }
    }

    /**
     * The task is placed in its own channel before the pair is enqueued, so the actor's receive
     * finds it at once. This call then suspends until every earlier queued task has been answered.
     */
    suspend fun <T> runSuspended(task: (suspend () -> T)): T {
        return coroutineScope {
            val receiveChan = Channel<suspend () -> Any?>(Channel.UNLIMITED)
            val replyChan = Channel<Pair<Any?, Exception?>>(Channel.UNLIMITED)
            receiveChan.send(task)
            getCommChannel().send(Pair(receiveChan, replyChan))
            val (value, ex) = replyChan.receive()
            if (ex != null) {
                throw ex
            }
            // T is erased, so this cast is not checked here. A wrong type only fails where the
            // caller uses the value.
            @Suppress("UNCHECKED_CAST")
            value as T
        }
    }

    @JvmStatic
    fun getCommChannel(): SendChannel<Pair<Channel<suspend () -> Any?>, Channel<Pair<Any?, Exception?>>>> {
        return commChannel
    }
}
