/*
 * Bundles an optional ZErr, a Date and nullable arrays of ShopCard, CouponResponse, StampCard and
 * StampCampaign values. equals and hashCode are overridden so that the arrays count by their
 * contents rather than by identity, which is what a data class would otherwise use. Equal results
 * therefore need matching error and date and, for each array, either both null or the same
 * elements in the same order.
 */
package app.coupon2

import app.coupon.CouponResponse
import app.coupon.ShopCard
import app.coupon.StampCampaign
import app.coupon.StampCard
import java.util.Date
import jp.lanlebex.jiriri.ZErr

data class UpdateOneShopResult(
    val e: ZErr?,
    val date: Date?,
    val shopCardsData: Array<ShopCard>?,
    val coupons: Array<CouponResponse>?,
    val stamps: Array<StampCard>?,
    val surveys: Array<StampCampaign>?
) {
    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UpdateOneShopResult

        // Error and date go through their own equals; null equals only null.
        if (e != other.e) return false
        if (date != other.date) return false
        // An array that is null on one side and empty on the other makes the results unequal.
        if (shopCardsData != null) {
            if (other.shopCardsData == null) return false
            // The comparison is element by element with each element's equals, not a deep
            // comparison of nested arrays.
            if (!shopCardsData.contentEquals(other.shopCardsData)) return false
        } else if (other.shopCardsData != null) return false
        if (coupons != null) {
            if (other.coupons == null) return false
            if (!coupons.contentEquals(other.coupons)) return false
        } else if (other.coupons != null) return false
        if (stamps != null) {
            if (other.stamps == null) return false
            if (!stamps.contentEquals(other.stamps)) return false
        } else if (other.stamps != null) return false
        if (surveys != null) {
            if (other.surveys == null) return false
            if (!surveys.contentEquals(other.surveys)) return false
        } else if (other.surveys != null) return false

        return true
    }

    override fun hashCode(): Int {
        // Mirrors equals: content hashes are folded with 31, so results equal under equals get
        // equal hashes; all-null fields give 0.
        var result = e?.hashCode() ?: 0
        result = 31 * result + (date?.hashCode() ?: 0)
        result = 31 * result + (shopCardsData?.contentHashCode() ?: 0)
        result = 31 * result + (coupons?.contentHashCode() ?: 0)
        result = 31 * result + (stamps?.contentHashCode() ?: 0)
        result = 31 * result + (surveys?.contentHashCode() ?: 0)
        return result
    }
}
