package app.common

/** A click or action handler with no arguments. */
typealias Callback = () -> Unit
