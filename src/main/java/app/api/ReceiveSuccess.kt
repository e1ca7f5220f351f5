/*
 * Successful outcome of receiveData, carrying the file refs built for the received items.
 */
package app.api

class ReceiveSuccess(val data: ArrayList<FileRef>) : ReceiveResult()
