/*
 * The outcome of a coupon page load: either a page of coupons with its paging counts, or an error.
 */
package app.coupon2

import app.coupon.Coupon
import jp.lanlebex.jiriri.ZErr

sealed class LoadResult {
    class SuccessResult(
        val items: Array<Coupon>?,
        val query: String?,
        val page: Int,
        val totalCount: Int,
        val pageSize: Int
    ) : LoadResult()

    class ErrorResult(val err: ZErr) : LoadResult()
}
