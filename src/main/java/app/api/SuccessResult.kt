package app.api

/**
 * A saved download: the file references of what was stored.
 */
class SuccessResult(val data: ArrayList<*>) : SstEvent()
