package jp.lanlebex.card.ui.issuedgallery

import androidx.lifecycle.LiveData
import app.view.SingleLiveEvent

/** A message to show the user for [durationMs], e.g. as a snackbar on the next screen. */
data class BusMessage(val text: String, val durationMs: Int)

/** Carries messages from a finishing screen to the screen that shows them, each once; post on the main thread. */
object MessageBus {
    private val latest = SingleLiveEvent<BusMessage>()

    val messages: LiveData<BusMessage> get() = latest

    fun post(message: BusMessage) {
        latest.value = message
    }
}
