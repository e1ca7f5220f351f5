package app.lottery

import jp.lanlebex.jiriri.AdConfig

/** Whether a card takes part in the reward service: its card id is among the config's rakuten_card_ids. */
object Eligibility {
    @JvmStatic
    fun isEligible(cardId: Int): Boolean = AdConfig.getInstance().rakutenCardIds.contains(cardId)
}
