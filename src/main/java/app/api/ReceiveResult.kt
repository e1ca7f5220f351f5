/*
 * Sealed base for receiveData's outcome, either ReceiveSuccess with file refs or ReceiveError.
 */
package app.api

sealed class ReceiveResult
