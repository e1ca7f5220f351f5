package app.api

import jp.co.dorsario.sst.data.SstMatchingData

/**
 * encryptKey is the client's body, read just before teardown.
 */
class MatchingSuccess2(val encryptKey: ByteArray, val matchingDataList: ArrayList<SstMatchingData>) : MatchingResult2()
