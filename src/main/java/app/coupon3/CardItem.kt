/*
 * Builds a card list item from a CardInfo. fromCardInfo picks a colour pair from CategoryRegistry
 * and tints the get-card button drawable with the text colour. It sets the points field to the
 * background colour, and the ownership flags come from cardSerialId.
 */
package app.coupon3

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat
import app.card.CardInfo
import app.category.CategoryRegistry
import app.category.IntPair
import app.common.Callback
import jp.lanlebex.jiriri.R

class CardItem(
    val title: String?,
    val subtitle: String?,
    val isNew: Boolean,
    val points: Int,
    val icon: Drawable?,
    val isOwned: Boolean,
    val tint: Int,
    val onImageClicked: Callback,
    private val sold: Boolean,
    val onGetClicked: Callback) {
    companion object Factory {
        const val spanSize = 8

        fun fromCardInfo(ctx: Context, card: CardInfo, categoryIds: IntPair?, onImageClicked: Callback, onGetClicked: Callback): CardItem {
            // If categoryIds is null, or both of its members are null, the colours come from
            // getColorsFor(null, null). Otherwise both ids are passed as they are, so (3, null)
            // gives getColorsFor(3, null).
            val colors = if (categoryIds != null) {
                val categoryId = categoryIds.first
                val organizationId = categoryIds.second
                val cat = categoryId != null || organizationId != null
                if (cat) {
                    CategoryRegistry.getColorsFor(categoryId, organizationId)
                } else {
                    CategoryRegistry.getColorsFor(null, null)
                }
            } else {
                CategoryRegistry.getColorsFor(null, null)
            }

            // mutate() gives this wrapped drawable its own state, so the tint does not spread to
            // other drawables loaded from the same resource.
            val drawable = DrawableCompat.wrap(ctx.resources.getDrawable(R.drawable.button_get_card)).mutate().apply {
                DrawableCompat.setTint(this, colors.text)
            }
            // A card serial id of -1 sets both isNew and sold; isOwned is the opposite.
            return CardItem(card.thumbnailUrl, card.address, card.cardSerialId==-1L, colors.background, drawable, card.cardSerialId != -1L, colors.text, onImageClicked, card.cardSerialId==-1L, onGetClicked)
        }

    }
}
