/*
 * Serializable coupon summary that adds shop, group and image display data; most fields are var,
 * so instances can change after they are built.
 */
package app.card

import java.io.Serializable

/**
 * With no serialVersionUID declared, the JVM derives one from the class shape, and mutable fields
 * feed hashCode, so editing one breaks HashMap keys.
 */
data class CouponOldSummary(
    var couponId : Int,
    var couponSerialId :Long,
    var useGroupFlag : Int,
    var imageUrl1: String?,
    var imageUrl2: String?,

    var name: String?,
    var availableCount : Int,
    var noticeMessage: String?,
    var message1: String?,
    var message2: String?,

    val couponGetType : Int,
    val couponGetSubType : Int,

    var  groupLabel : String?,
    var  shopName : String?,
    var shopThumbnail: String?,
    var  groupThumbnail: String?,
    var shopSerialId : Long,

    val issueCountQuantityTotal : Long,
    var cardId:Int,

    val imageKey:String?,
    val imageWidth:Int,
    val imageHeight:Int,

    val usedDate: Long,

    val showTermDate : Long,
    val showTermMinutes: Int

) :Serializable
