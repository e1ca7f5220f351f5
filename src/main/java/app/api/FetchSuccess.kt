/*
 * Successful fetch outcome holding an untyped list of data.
 */
package app.api

class FetchSuccess(val data: ArrayList<*>) : FetchResult()
