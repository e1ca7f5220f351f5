/*
 * Failed fetch outcome carrying the SstException that caused it.
 */
package app.api

class FetchFailure(val error: SstException) : FetchResult()
