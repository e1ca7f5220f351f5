/*
 * Sealed base, so fetch outcomes are limited to its declared subclasses.
 */
package app.api

sealed class FetchResult
