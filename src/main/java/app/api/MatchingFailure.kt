/*
 * Failed matching outcome carrying the SstException that caused it.
 */
package app.api

class MatchingFailure(val error: SstException) : MatchingResult2()
