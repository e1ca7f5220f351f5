/*
 * Download outcome carrying the file refs that ReceiveManager wraps in ReceiveSuccess.
 */
package app.api

class DownloadSuccess(val data: ArrayList<FileRef>) : SoundEvent()
