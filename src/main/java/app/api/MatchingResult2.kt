/*
 * Sealed base for the matching outcomes that connect's deferred delivers.
 */
package app.api

sealed class MatchingResult2
