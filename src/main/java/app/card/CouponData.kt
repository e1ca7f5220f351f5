/*
 * Immutable coupon record carrying identity, availability, dates, issue counts and message text;
 * nullable fields are limited to the messages, introduce type and group label.
 */
package app.card

/**
 * As a data class, equality compares every field, so changing any single value, such as usedDate,
 * needs copy() and gives an instance unequal to the first.
 */
data class CouponData(
   val couponId : Int,
   val couponSerialId : Long,
  val available: Boolean,
  val availableCount: Int,
  val transferType: Int,
  val usedDate : Long,

  val shopCardIdForOldCoupon: Int,
  val availableStartDate: Long,
  val availableEndDate: Long,
  val couponAvailableTerm :Int,
  val showTermMinutes: Int,
  val showTermDate: Long,

  val stampType: Int,
  val couponGetType: Int,
  val couponGetSubType: Int,
  val issueCountInitial: Int,
  val issueCountQuantityTotal: Int,
  val name: String,
  val fixed: Int,
  val bookmarkFlag: Boolean,
  val issueEndDate: Long,
  val couponIssueStampCount: Int,

  val noticeMessage: String? ,
  val message1 : String?,
  val message2 : String?,

  val introduceThreshold : Int,
  val introduceCouponType :String?,

  val groupLabel : String?,
  val useGroupFlag: Boolean)
