/*
 * Sound event that carries an SstException describing a failure.
 */
package app.api

class ErrorEvent(val error: SstException) : SoundEvent()
