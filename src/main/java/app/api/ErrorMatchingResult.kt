/*
 * Sound result variant that holds an SstException instead of received items.
 */
package app.api

class ErrorMatchingResult(val error: SstException) : SoundResult()
