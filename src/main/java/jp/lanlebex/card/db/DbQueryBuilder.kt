package jp.lanlebex.card.db

import android.content.Context
import android.database.Cursor
import android.net.Uri
import jp.lanlebex.card.sdk.data.CardId

/**
 * One query on the calendar's contracts: a content URI and a selection, with the columns chosen
 * by [select].
 */
class DbQueryBuilder private constructor(
    private val uri: Uri,
    private val selection: String,
    private val selectionArgs: Array<String>
) {
    private var projection: Array<String>? = null

    fun select(columns: Array<String>): DbQueryBuilder {
        projection = columns
        return this
    }

    fun setColumns(columns: Array<String>): DbQueryBuilder = select(columns)

    fun query(context: Context): Cursor? =
        context.contentResolver.query(uri, projection, selection, selectionArgs, null)

    object Factory {
        /** A card's photos, in their order. */
        @JvmStatic
        fun forSubImages(cardId: CardId): DbQueryBuilder =
            DbQueryBuilder(Uri.parse("content://" + CalendarProvider.AUTHORITY + "/shopimage"),
                "cardType = ? AND shopCardSerialId = ?",
                arrayOf(cardId.type.toString(), cardId.serialId.toString()))
    }

    companion object {
        /**
         * The schedule row of one event: user events (type 5) by their string id, others by row id. The schedule's
         * eventType is a number without affinity, so the type (a text argument) is cast to match it.
         */
        fun ofEvent(eventType: Int, eventId: Long, eventStrId: String?): DbQueryBuilder =
            if (eventType == 5) {
                DbQueryBuilder(ScheduleContract.CONTENT_URI, "eventType = CAST(? AS INTEGER) AND eventId = ?",
                    arrayOf(eventType.toString(), eventStrId ?: ""))
            } else {
                DbQueryBuilder(ScheduleContract.CONTENT_URI, "eventType = CAST(? AS INTEGER) AND eventRowId = ?",
                    arrayOf(eventType.toString(), eventId.toString()))
            }

        /** The card row of a card, by its type and shop card serial id. */
        @JvmStatic
        fun forCard(cardId: CardId): DbQueryBuilder =
            DbQueryBuilder(ShopCardContract.CONTENT_URI, "cardType = ? AND shopCardSerialId = ?",
                arrayOf(cardId.type.toString(), cardId.serialId.toString()))

        /** The coupon row of a coupon, by its serial id. */
        @JvmStatic
        fun forCoupon(couponSerialId: Long): DbQueryBuilder =
            DbQueryBuilder(Uri.parse("content://" + CalendarProvider.AUTHORITY + "/coupon"), "couponSerialId = ?",
                arrayOf(couponSerialId.toString()))

        /** The cards a coupon is for, by the coupon's id. */
        @JvmStatic
        fun forCouponCards(couponId: Int): DbQueryBuilder =
            DbQueryBuilder(Uri.parse("content://" + CalendarProvider.AUTHORITY + "/couponcards"), "couponId = ?",
                arrayOf(couponId.toString()))

        /** The shop cards whose position lies within the given degrees of a point. */
        @JvmStatic
        fun aroundLocation(lat: Double, latRange: Double, lon: Double, lonRange: Double): DbQueryBuilder =
            DbQueryBuilder(ShopCardContract.CONTENT_URI, "lat BETWEEN ? AND ? AND lon BETWEEN ? AND ?",
                arrayOf((lat - latRange).toString(), (lat + latRange).toString(),
                    (lon - lonRange).toString(), (lon + lonRange).toString()))
    }
}
