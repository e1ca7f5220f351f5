/*
 * Holder exposing a coupon summary binding, with that binding's root as its view.
 */
package model

import app.databinding.CouponSummaryContainerBindingBase
import app.source.BaseViewHolder

class SimpleBindingHolder(val binding: CouponSummaryContainerBindingBase) : BaseViewHolder(binding.root) {

}
