package app.location

/**
 * Outcome of fetchLastLocation: LocationFound, DefaultMode or FallbackMode.
 */
sealed class LocationState
