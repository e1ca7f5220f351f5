/*
 * Recording-stage outcome that already has data, which SoundMatchingManager returns as
 * FetchSuccess.
 */
package app.api

class MatchingSuccess(val data: ArrayList<Any?>) : MatchingResult()
