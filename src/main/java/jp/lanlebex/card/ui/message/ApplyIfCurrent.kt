/*
 * Re-applies a message detail only when the label it was created with still equals the label the
 * detail view reports as current. On a match it refreshes the binding first and then passes the
 * document, message, pool and all callbacks unchanged to applyCoupons, so the coupon step always
 * runs on a refreshed binding.
 */
package jp.lanlebex.card.ui.message

import androidx.lifecycle.f0_2
import app.databinding.MessageDetailBindingBase
import app.model.Document
import app.card.MessageDetail

private class ApplyIfCurrent(
    private val label: String,
    private val detail: ViewMessageDetail,
    private val binding: MessageDetailBindingBase,
    private val document: Document,
    private val message: MessageDetail,
    private val statementPool: f0_2,
    private val onResult: ((Any?) -> Unit)?,
    private val callback1: ((String, Boolean) -> Unit)?,
    private val callback2: ((String, Boolean) -> Unit)?,
    private val callback3: ((String, Boolean) -> Unit)?,
    private val callback4: ((String, Boolean) -> Unit)?,
    private val callback5: ((String, Boolean) -> Unit)?,
    private val coupon: ((Any?, Any?, Any?, Any?, Any?) -> Unit)?,
    private val couponTypes: Triple<*, *, *>?,
    private val callback6: ((String, Boolean) -> Unit)?,
    private val onResult2: ((Any?) -> Unit)?,
    private val callback7: ((Any?, Any?) -> Unit)?,
    private val callback8: ((String, String) -> Unit)?,
) {

    // 表示中のラベルが変わっていなければ反映する
    suspend fun run() {
        // When the labels differ, both calls are skipped and run returns without any effect.
        if (label == detail.currentLabelOf()) {
            detail.refreshBinding(binding)
            detail.applyCoupons(binding, document, message, statementPool, onResult, callback1, callback2, callback3,
                callback4, callback5, coupon, couponTypes, callback6, onResult2, callback7, callback8)
        }

    }
}
