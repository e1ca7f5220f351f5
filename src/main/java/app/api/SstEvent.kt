/*
 * Empty sealed base for event types; it declares no members.
 */
package app.api

sealed class SstEvent
