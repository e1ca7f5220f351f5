/*
 * Common supertype for the location events that LocationTracker posts.
 */
package app.geo

abstract class LocationEvent
