/*
 * Immutable card record holding identity keys, names, image URLs and colors, coupon and message
 * counts, bookmark flag and service status.
 */
package app.card

import java.io.Serializable

/**
 * All properties are Ints, Longs, Booleans or Strings, so Java serialization needs nothing extra.
 */
data class HomeCard(
    val cardType: Int,
    val cardId: Int,
    val ownerType: Int,
    val shopCardSerialId: Long,

    val name: String?,
    val nameFuriganaSearch: String?,
    val thumbnailUrl: String?,
    val visualContentsUrl: String?,
    val imageBackgroundColor: Int,
    val imagePrimaryColor: Int,
    val imageSecondaryColor: Int,
    val imageDetailColor: Int,

    val numCoupon: Int,
    val numMessage: Int,
    val bookmarkFlag: Boolean,
    val serviceStatus: String,
) : Serializable
