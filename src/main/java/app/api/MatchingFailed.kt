/*
 * Recording-stage outcome with an error, which SoundMatchingManager reports as FetchFailure.
 */
package app.api

class MatchingFailed(val error: SstException) : MatchingResult()
