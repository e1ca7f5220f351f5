/*
 * Serializable coupon summary joining coupon, issue-count, shop, group, image and web coupon
 * fields; useGroupFlag is an Int here, unlike CouponData's Boolean, so moving values between them
 * needs an explicit mapping.
 */
package app.card

import java.io.Serializable

/**
 * Java serialization needs every property to be serializable; all current ones are primitives or
 * String, so a new field of another class type must also be serializable or writing the object
 * throws.
 */
data class CouponSummary(
    var couponId : Int,
    var couponSerialId :Long,

    var availableEndDate:Long,
    var issueEndDate:Long,
    var useGroupFlag : Int,
    var imageUrl1: String?,
    var imageUrl2: String?,

    var name: String?,
    var availableCount : Int,
    var noticeMessage: String?,
    var message1: String?,
    val couponIssueStampCount : Int,

    val couponGetType : Int,
    val couponGetSubType : Int,

    val issueCountInitial : Long,
    val issueCountQuantityTotal : Long,

    var  groupLabel : String?,
    var  shopName : String?,
    var shopThumbnail: String?,
    var  groupThumbnail: String?,
    var issuedToShopCardSerialId : Long,
    var transferType : Int,
    var fixed : Int,
    var issuedToCardId: Int,
    val introduceThreshold: Int,
    val introduceCouponType: String?,

    val imageKey:String?,
    val imageWidth:Int,
    val imageHeight:Int,
    val remainingTransferCount:Int,
    val webCouponUrl:String?,
    val webCouponCode:String?
) : Serializable
