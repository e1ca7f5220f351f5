/*
 * Abstract base for last-location lookup outcomes, told apart by subclass.
 */
package app.location

abstract class LocationState
