/*
 * Reads a lottery and its orders and labels from the card database and bundles them as a Triple.
 */
package jp.lanlebex.card.ui.message

import jp.lanlebex.card.db.CardDatabase
import app.card.MessageDetail

internal class LoadCardWithCoupons(
    private val message: MessageDetail?,
    private val detail: ViewMessageDetail,
) {
    // 抽選情報と、それにひもづく一覧を DB から読む
    suspend fun run(): Triple<*, *, *>? {
        var couponTypes: Triple<*, *, *>? = null
        // A null message, a lotteryId of zero or less, or no matching lottery all return null.
        // Missing order or label lists become empty lists, so a non-null result always holds both
        // lists.
        if (message != null && message.lotteryId > 0) {
            val intent = CardDatabase.getInstance(detail.context).cardDao().findLottery(message.lotteryId)
            if (intent != null) {
                val orders = CardDatabase.getInstance(detail.context).cardDao().findOrders(intent.code) ?: emptyList()
                val labels =
                    CardDatabase.getInstance(detail.context).cardDao().findLabels(intent.code) ?: emptyList()
                couponTypes = Triple(intent, orders, labels)
            }
        }
        return couponTypes
    }
}
