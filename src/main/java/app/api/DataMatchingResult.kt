package app.api

/**
 * Sound result that holds the received items.
 */
class DataMatchingResult(val data: ArrayList<FileRef>) : SoundResult()
