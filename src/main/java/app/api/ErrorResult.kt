package app.api

/**
 * A download that could not be saved, with the reason.
 */
class ErrorResult(val error: SstException) : SstEvent()
