package app.api

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The app's coroutine dispatchers: io() for blocking work (database, network), main for the UI.
 */
object AppDispatchers {
    fun io(): CoroutineDispatcher = Dispatchers.IO

    val main: CoroutineDispatcher
        get() = Dispatchers.Main

    // Other spellings callers use for io().
    val io: CoroutineDispatcher
        get() = io()

    fun background(): CoroutineDispatcher = io()

    fun network(): CoroutineDispatcher = io()
}
