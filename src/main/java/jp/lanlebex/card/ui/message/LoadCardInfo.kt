/*
 * Fetches a message's lottery and two lists keyed by its code, returning null when the lottery id
 * isn't positive or no lottery is found.
 */
package jp.lanlebex.card.ui.message

import jp.lanlebex.card.db.CardDatabase
import app.model.Category
import app.card.MessageDetail

internal suspend fun ViewMessageDetail.loadCardInfo(messageDetail: MessageDetail): Triple<Category, List<*>, List<*>>? {
    if (messageDetail.lotteryId <= 0) {
        return null
    }

    val lottery = CardDatabase.getInstance(context).lotteryDao().findDetail(messageDetail.lotteryId) ?: return null
    // Null lists become empty, so callers get null only when the lottery itself is missing.
    val prize = CardDatabase.getInstance(context).lotteryDao().findByType(lottery.code) ?: emptyList<Any?>()
    val winners = CardDatabase.getInstance(context).lotteryDao().findPending(lottery.code) ?: emptyList<Any?>()
    return Triple(lottery, prize, winners)
}
