package jp.lanlebex.card.ui.cardcreate

import jp.lanlebex.card.sdk.data.CardId
import java.io.Serializable

/** What the detailed card form opens on. */
sealed class CardCreateDetailArg : Serializable

/** A new card's draft from the quick form: image URI and location as text, four colours. */
class CardCreateNewShopArg(
    val imageUri: String?,
    val name: String?,
    val phone: String?,
    val address: String?,
    val memo: String?,
    val latLngText: String?,
    val items: ArrayList<CardCreateItem>?,
    val createdAt: Long,
    val updatedAt: Long,
    val startAt: Long,
    val endAt: Long
) : CardCreateDetailArg()

/** Editing a stored card. */
class CardCreateCardArg(val cardId: CardId) : CardCreateDetailArg()
