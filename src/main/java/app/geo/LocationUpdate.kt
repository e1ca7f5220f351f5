/*
 * Location event that carries a single fix from the fused location client.
 */
package app.geo

import android.location.Location

class LocationUpdate(val location: Location) : LocationEvent()
