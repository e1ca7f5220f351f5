/*
 * Value type pairing a media id with an optional recommendation title.
 */
package app.source

data class MediaInfo( val mediaId: Int, val recommendTitle: String? )
