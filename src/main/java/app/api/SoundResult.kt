package app.api

/**
 * What a received card-transfer payload gave: its items (DataMatchingResult) or the error
 * (ErrorMatchingResult).
 */
sealed class SoundResult
