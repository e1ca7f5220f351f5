package app.api

/**
 * Outcome of the sound step of a receive session: items at once (MatchingSuccess), matching data
 * to meet the sender with (MatchingStarted), or a failure (MatchingFailed).
 */
sealed class MatchingResult
