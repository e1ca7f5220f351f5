/*
 * Location state carrying the Location returned by a successful last-location lookup.
 */
package app.location

import android.location.Location

class LocationFound(val location: Location): LocationState()
