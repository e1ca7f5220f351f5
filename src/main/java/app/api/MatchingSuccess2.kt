/*
 * Successful match, holding the client's body bytes plus the received data items.
 */
package app.api

import app.matching.MatchingSession

class MatchingSuccess2(val encryptKey: ByteArray, val matchingDataList: ArrayList<MatchingSession.DataItem>) : MatchingResult2()
