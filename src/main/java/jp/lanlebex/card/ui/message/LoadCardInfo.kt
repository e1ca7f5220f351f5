package jp.lanlebex.card.ui.message

import jp.lanlebex.card.db.CardDatabase
import entity.Lottery
import app.card.MessageDetail

internal suspend fun ViewMessageDetail.loadCardInfo(messageDetail: MessageDetail): Triple<Lottery, List<*>, List<*>>? {
    if (messageDetail.lotteryId <= 0) {
        return null
    }

    val lottery = CardDatabase.getInstance(context).lotteryDao().findLottery(messageDetail.lotteryId) ?: return null
    val prize = CardDatabase.getInstance(context).lotteryDao().findPrizes(lottery.code) ?: emptyList()
    val winners = CardDatabase.getInstance(context).lotteryDao().findWinners(lottery.code) ?: emptyList()
    return Triple(lottery, prize, winners)
}
