/*
 * Turns a card-transfer JSON payload into a matching result by reading its cardType and calling
 * the card API for shop cards or coupons. The ZeetleCardManager supplies the API and the current
 * user id, and the JSON supplies the sender id, serial ids and auth key. On success the API's
 * request object is unpacked into a single BundleFileRef inside a DataMatchingResult, and an
 * analytics event is logged when the returned shop card has issued equal to 0. Null input,
 * malformed JSON, missing keys, API errors and unknown card types each end as an
 * ErrorMatchingResult.
 */
package app.api

import app.analytics.CardEventLogger
import jp.lanlebex.card.sdk.data.CardIdFactory
import jp.lanlebex.jiriri.MyApp
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import app.spuid.SpuIdManager

/**
 * Holds no state, so creating a fresh parser for each payload, as ReceiveManager does, is enough.
 */
class CardDataParser() {
    suspend fun parseReceivedData(
        cardManager: ZeetleCardManager,
        rawData: String?
    ): SoundResult {
        // A null payload gets the same "parse error" message as malformed JSON, so callers cannot
        // tell the two apart.
        if (rawData == null) {
            return ErrorMatchingResult(CrashReportingError("parse error"))
        }
        val api = cardManager.getApi()
        try {
            val obj = JSONObject(rawData)
            // getString throws JSONException when cardType is missing, and that is reported below
            // as a parse error, not a data error.
            val type = obj.getString("cardType")
            when (type) {
                "__shopCard" -> {
                    // The serial id is built before the background call, so a missing
                    // shopCardSerialId fails before any request is sent.
                    val serialId = CardIdFactory.createSerialId(0,
                        obj.getLong("shopCardSerialId")
                    )
                    // The API call is blocking, so it runs on the app scope's background context
                    val result = withContext(MyApp.instance.coroutineContext + AppDispatchers.io()) {
                        // The JSON getters inside this block run on the background dispatcher, and
                        // a JSONException they throw propagates out of withContext to the catch at
                        // the end.
                        api.requestCardAction(obj.getLong("sstUserId"),
                            cardManager.currentUserId(),
                            serialId,
                            obj.getInt("isSendRating"),
                            obj.getString("fromAuthKey"),
                            SpuIdManager.getInstance().spuId
                        )
                    }
                    // The API's own error is passed through unchanged rather than being turned
                    // into a parse error.
                    if (result.error != null) {
                        return ErrorMatchingResult(result.error)
                    } else {
                        // When error is null, the request is the CardActionRequest sent above.
                        val request = result.request as CardActionRequest
                        val files = ArrayList<FileRef>()
                        files.add(
                            FileRef.BundleFileRef(
                                request.shopCard,
                                request.stamp,
                                request.mission,
                                request.coupon,
                                request.lotteries,
                                request.surveys
                            )
                        )
                        // shopCard may be null here, and then nothing is logged; any issued value
                        // other than 0 also logs nothing.
                        if (request.shopCard?.issued == 0) {
                            CardEventLogger.events.onShopCardReceived()
                        }
                        return DataMatchingResult(files)
                    }
                }
                "__coupon" -> {
                    val result = withContext(MyApp.instance.coroutineContext + AppDispatchers.io()) {
                        api.requestCardIssue(obj.getLong("sstUserId"),
                            cardManager.currentUserId(),
                            obj.getLong("couponSerialId"),
                            CardIdFactory.createSerialId(0,
                                obj.getLong("shopCardSerialId")
                            ),
                            obj.getString("fromAuthKey"),
                            SpuIdManager.getInstance().spuId
                        )
                    }
                    if (result.error != null) {
                        return ErrorMatchingResult(result.error)
                    } else {
                        val request = result.request as CardIssueRequest
                        // onCouponReceived is logged only when the returned shop card has issued
                        // equal to 0.
                        if (request.shopCard.issued == 0) {
                            CardEventLogger.events.onCouponReceived()
                        }

                        val files = ArrayList<FileRef>()
                        // The coupon response carries no coupon object, so that slot is passed as null.
                        files.add(
                            FileRef.BundleFileRef(
                                request.shopCard,
                                request.stamp,
                                request.mission,
                                null,
                                request.lotteries,
                                request.surveys
                            )
                        )
                        return DataMatchingResult(files)
                    }
                }
                else -> return ErrorMatchingResult(CrashReportingError("data error"))
            }
        } catch (e: JSONException) {
            // Only JSONException is caught, so other exceptions from the API call or the casts
            // propagate to receiveData's caller.
            return ErrorMatchingResult(CrashReportingError("parse error"))
        }
    }
}
