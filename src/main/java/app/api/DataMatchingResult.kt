package app.api

/**
 * Sound result that holds the received items. Elements may be null.
 */
class DataMatchingResult(val data: ArrayList<Any?>) : SoundResult()
