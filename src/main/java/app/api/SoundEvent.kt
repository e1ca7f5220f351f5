/*
 * Sealed base type for sound events such as ErrorEvent, so a when over it can be exhaustive.
 */
package app.api

sealed class SoundEvent
