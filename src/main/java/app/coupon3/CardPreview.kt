/*
 * Builds a card preview and fills a search-tab binding from it. fromCard and fromOtherCard set the
 * flags and values and store the source card. bind later reads that stored card rather than the
 * constructor values. Because of this, bind works only on instances built by one of the two
 * factories.
 */
package app.coupon3

import app.card.CardBase
import app.card.CardDetail
import app.card.ShopCard
import app.common.Callback
import app.databinding.SearchTabBaseBinding

class CardPreview(val name: String?,val isUnowned: Boolean,val isOwned: Boolean,val onImageClicked:Callback, val onGetClicked:Callback,val primaryValue: Int,val secondaryValue: Int) {
    /**
     * Set only inside the factories' apply blocks. Calling bind on an instance built directly with
     * the constructor throws UninitializedPropertyAccessException.
     */
    private lateinit var card: CardBase

    /**
     * Recomputes the title, values, image and description from the stored card. For a CardBase
     * that is neither CardDetail nor ShopCard, it returns without touching the binding.
     */
    fun bind(binding: SearchTabBaseBinding) {
        val title = card.name
        var primaryValue = 0
        var secondaryValue = 0
        var imageUrl: String? = null
        var description: String? = null

        when (val c = card) {
            is CardDetail -> {
                primaryValue = c.maxCount
                secondaryValue = c.limit
                imageUrl = c.imageUrl
                description = c.note
            }
            is ShopCard -> {
                primaryValue = c.couponCount
                secondaryValue = c.visitCount
                imageUrl = c.shopThumbnail
                description = c.shopAddress
            }
            else -> return
        }


        binding.titleText.setText(title,imageUrl, description, primaryValue, secondaryValue)
    }

    companion object {
        const val spanSize = 8

        fun fromCard(card: CardDetail, onImageClicked: Callback, onGetClicked: Callback): CardPreview {
            // A card serial id of -1 means unowned; any other value means owned, so the two flags
            // are always opposite.
            return CardPreview(card.thumbnailUrl,card.cardSerialId==-1L,card.cardSerialId!=-1L,onImageClicked, onGetClicked,card.maxCount, card.limit).apply { this.card = card }
        }

        /**
         * Uses the same -1 serial-id rule as fromCard, but takes couponCount and visitCount as the
         * two values.
         */
        fun fromOtherCard(card: ShopCard, onImageClicked: Callback, onGetClicked: Callback): CardPreview {
            return CardPreview(card.thumbnailUrl,card.cardSerialId==-1L,card.cardSerialId!=-1L,onImageClicked, onGetClicked,card.couponCount, card.visitCount).apply { this.card = card }
        }
    }
}
