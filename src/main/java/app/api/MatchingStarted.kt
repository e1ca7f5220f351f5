/*
 * Recording-stage outcome with the captured sound data and service info, used to start matching.
 */
package app.api

import app.serviceinfo.ServiceInfo
import jp.co.dorsario.sst.data.SstMatchingData

class MatchingStarted(val soundData: SstMatchingData, val service: ServiceInfo) : MatchingResult()
