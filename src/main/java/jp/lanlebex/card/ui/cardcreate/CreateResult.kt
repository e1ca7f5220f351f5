package jp.lanlebex.card.ui.cardcreate

import java.io.Serializable

/** What the detailed card form hands back to the quick form ("result"). */
sealed class CreateResult : Serializable

/** The card was saved (or the draft dropped): the quick form closes too. */
class CreateCancelResult : CreateResult()

/** The draft as the detailed form left it. */
class CreateResultData(
    val name: String?,
    val location: String?,
    val address: String?,
    val phone: String?,
    val memo: String?,
    val imageUri: String?,
    val photos: ArrayList<CardCreateItem>?,
    val backgroundColor: Long,
    val primaryColor: Long,
    val secondaryColor: Long,
    val detailColor: Long
) : CreateResult()
