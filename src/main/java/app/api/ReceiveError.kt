/*
 * Failure outcome of receiveData, holding the SstException from the download or from card parsing.
 */
package app.api

class ReceiveError(val error: SstException) : ReceiveResult()
