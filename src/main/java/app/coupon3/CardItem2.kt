/*
 * Turns several kinds of source data into one flat CardItem2 display model, one factory per
 * source: an extended card Document, a map shop with or without its ShopInfo detail, and a shop
 * card with or without detail. Each factory looks up the category in CategoryRegistry for name,
 * color and icon. It copies the texts and sets the flags that decide which controls appear. It
 * wraps the caller's callbacks in lambdas that the item keeps until the UI fires them. The error
 * variants fill only identity fields and switch the highlight and badge on or off according to the
 * ZErr.
 */
package app.coupon3

import android.content.Context
import android.graphics.drawable.Drawable
import app.card.ShopCard
import app.category.CategoryRegistry
import app.coupon.ShopInfo
import app.model.Document
import app.model.MapShop
import app.ui.AddressFormat
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.card.sdk.data.CardIdFactory
import jp.lanlebex.jiriri.ZErr

/**
 * Immutable row model whose texts are shown as given. A null handler means that action is not
 * offered, and the flags enabled, isOpenable and hasCardButton choose which main controls appear.
 * The factories below fill every parameter explicitly.
 */
class CardItem2(
    val title: String?,
    val imageUrl: String?,
    val subtitle: String?,
    val categoryName: String?,
    val categoryColor: Int,
    val icon: Drawable?,
    val note: String?,

    val enabled: Boolean,
    val onOpenCard: (() -> Unit)?,

    val hasCardButton: Boolean,
    val onGetCard: (() -> Unit)?,

    val isOpenable: Boolean,

    val address: String?,
    val onMapClicked: (() -> Unit)?,

    val phone: String?,
    val onPhoneClicked: (() -> Unit)?,

    val openingHours: String?,
    val accessInfo: String?,
    val priceInfo: String?,
    val reservationInfo: String?,

    val remarks: String?,
    val onUrlClicked: (() -> Unit)?,

    val hasAnyText: Boolean,

    val primaryText: String?,
    val secondaryText: String?,
    val tertiaryText: String?,
    val quaternaryText: String?,
    val quinaryText: String?,

    val onPrimaryLink: (() -> Unit)?,
    val onSecondaryLink: (() -> Unit)?,
    val onTertiaryLink: (() -> Unit)?,
    val onQuaternaryLink: (() -> Unit)?,
    val onQuinaryLink: (() -> Unit)?,

    val isSelectable: Boolean,
    val isHighlighted: Boolean,

    val badgeText: String?,
    val onBadgeClicked: (() -> Unit)?,
) {
    /**
     * Every factory here builds the category name, color and icon the same way and sets
     * isSelectable to false. The two error variants leave all contact and detail fields null.
     */
    companion object Factory {

        /**
         * Builds an item for a card the user may already hold: when myCard is true, enabled and
         * isOpenable are both false. No get-card button is offered in either case. The five
         * outside name/URL pairs become link texts and their handlers.
         */
        fun createFromExtendedCard(
            ctx: Context, card: Document, myCard: Boolean,
            onOpenCardClicked: (CardId) -> Unit,
            onPhoneClicked: () -> Unit,
            onMapClicked: () -> Unit,
            onUrlClicked: (String) -> Unit,
            onExtLinkClicked: (String, String) -> Unit
        ): CardItem2 {
            // タイトルが空ならURLを表示
            val primaryText: String? = if (card.outside1Name.isNullOrEmpty()) card.outside1Url else card.outside1Name
            // This uses the same name-or-URL fallback as the first pair, applied here and in the
            // next three lines to pairs two to five.
            val secondaryText: String? = if (card.outside2Name.isNullOrEmpty()) card.outside2Url else card.outside2Name
            val tertiaryText: String? = if (card.outside3Name.isNullOrEmpty()) card.outside3Url else card.outside3Name
            val quaternaryText: String? = if (card.outside4Name.isNullOrEmpty()) card.outside4Url else card.outside4Name
            val quinaryText: String? = if (card.outside5Name.isNullOrEmpty()) card.outside5Url else card.outside5Name
            // True if at least one of the five texts is non-empty. For example, if all names and
            // all URLs are null or empty, the result is false and the link section has nothing to
            // show.
            val hasAnyText = listOf(primaryText, secondaryText, tertiaryText, quaternaryText, quinaryText)
                .any { !it.isNullOrEmpty() }
            val category = CategoryRegistry.getCategory(card.categoryId)

            // onMapClicked is non-null only when both lat and lon are present, so a missing
            // coordinate hides the map action. onPhoneClicked is set whether or not tel has a
            // value.
            return CardItem2(
                title = card.name,
                imageUrl = card.thumbnailUrl,
                subtitle = card.genre,
                categoryName = category.name,
                categoryColor = category.color,
                icon = ctx.resources.getDrawable(
                    category.iconRes
                ),
                note = card.freeSpace,
                enabled = !myCard,
                onOpenCard = {
                    onOpenCardClicked(CardIdFactory.create(0, card.cardId, card.shopCardSerialId))
                },
                hasCardButton = false,
                onGetCard = null,
                isOpenable = !myCard,
                address = AddressFormat.formatAddress(card.zip, card.address),
                onMapClicked = if (card.lat != null && card.lon != null) ({ onMapClicked.invoke() }) else null,
                phone = card.tel,
                onPhoneClicked = { onPhoneClicked.invoke() },
                openingHours = card.fax,
                accessInfo = card.freeSpace,
                priceInfo = card.businessHours,
                reservationInfo = card.closed,
                remarks = card.url,
                onUrlClicked = onUrl@{
                    // card.url is read when the lambda runs, not when the item is built. If it is
                    // null, the tap is ignored instead of passing null on to onUrlClicked.
                    val url = card.url ?: return@onUrl
                    onUrlClicked(url)
                },
                hasAnyText = hasAnyText,
                primaryText = primaryText,
                secondaryText = secondaryText,
                tertiaryText = tertiaryText,
                quaternaryText = quaternaryText,
                quinaryText = quinaryText,
                onPrimaryLink = link1@{
                    // A tap does nothing if the shown text is null or the pair has no URL.
                    // Example: outside1Name "Menu" with outside1Url null shows "Menu", but tapping
                    // it is a no-op. An empty name with a URL shows the URL and passes it as both
                    // label and target.
                    primaryText ?: return@link1
                    val url = card.outside1Url ?: return@link1
                    onExtLinkClicked(primaryText, url) },
                onSecondaryLink = link2@{
                    // The elvis check smart-casts secondaryText, so it can be passed below as a
                    // non-null String. The same pattern repeats for the remaining links.
                    secondaryText ?: return@link2
                    val url = card.outside2Url ?: return@link2
                    onExtLinkClicked(secondaryText, url) },
                onTertiaryLink = link3@{
                    tertiaryText ?: return@link3
                    val url = card.outside3Url ?: return@link3
                    onExtLinkClicked(tertiaryText, url) },
                onQuaternaryLink = link4@{
                    quaternaryText ?: return@link4
                    val url = card.outside4Url ?: return@link4
                    onExtLinkClicked(quaternaryText, url) },
                onQuinaryLink = link5@{
                    quinaryText ?: return@link5
                    val url = card.outside5Url ?: return@link5
                    onExtLinkClicked(quinaryText, url) },
                isSelectable = false,
                isHighlighted = false,
                badgeText = null,
                onBadgeClicked = null,
            )
        }

        /**
         * Builds an item for a map shop whose card the user can request. Name, image, genre,
         * address text and coordinates come from the MapShop, while the zip, phone and other
         * detail texts come from the ShopInfo. enabled and isOpenable are false, and the get-card
         * tap reports card.cardId as an Int.
         */
        fun createFromShop(
            ctx: Context, card: MapShop, detail: ShopInfo,
            onGetCardClicked: (Int) -> Unit,
            onPhoneClicked: () -> Unit,
            onMapClicked: () -> Unit,
            onUrlClicked: (String) -> Unit
        ): CardItem2 {
            val category = CategoryRegistry.getCategory(card.categoryId)
            // The link texts are all null and hasAnyText is false, so this item never shows the
            // outside-link section.
            return CardItem2(
                title = card.name,
                imageUrl = card.thumbnailUrl,
                subtitle = card.genre,
                categoryName = category.name,
                categoryColor = category.color,
                icon = ctx.resources.getDrawable(
                    category.iconRes
                ),
                note = card.freeSpace,
                enabled = false,
                onOpenCard = null,
                hasCardButton = true,
                onGetCard = { onGetCardClicked(card.cardId) },
                isOpenable = false,
                address = AddressFormat.formatAddress(detail.zip, card.address),
                onMapClicked = if (card.lat != null && card.lon != null) ({ onMapClicked.invoke() }) else null,
                phone = detail.tel,
                onPhoneClicked = { onPhoneClicked.invoke() },
                openingHours = detail.fax,
                accessInfo = detail.freeSpace,
                priceInfo = detail.businessHours,
                reservationInfo = detail.closed,
                remarks = detail.url,
                onUrlClicked = { onUrlClicked(detail.url) },
                hasAnyText = false,
                primaryText = null,
                secondaryText = null,
                tertiaryText = null,
                quaternaryText = null,
                quinaryText = null,
                onPrimaryLink = null,
                onSecondaryLink = null,
                onTertiaryLink = null,
                onQuaternaryLink = null,
                onQuinaryLink = null,
                isSelectable = false,
                isHighlighted = false,
                badgeText = null,
                onBadgeClicked = null,
            )
        }

        /**
         * This variant is for a map shop whose detail is unavailable, so only MapShop fields are
         * used and the address is passed through without formatting. A non-null err both
         * highlights the item and supplies the badge text through getMessage(ctx). With err null
         * there is no highlight and badgeText is null, but onBadgeClicked is still stored as
         * given.
         */
        fun createFromShopError(
            ctx: Context, card: MapShop, err: ZErr?,
            onGetCardClicked: (Int) -> Unit,
            onMapClicked: () -> Unit,
            onBadgeClicked: (() -> Unit)?
        ): CardItem2 {
            val category = CategoryRegistry.getCategory(card.categoryId)
            // hasCardButton stays true, so a card can still be requested when the detail could not
            // be shown. The phone, URL and detail fields are all null, together with their
            // handlers.
            return CardItem2(
                title = card.name,
                imageUrl = card.thumbnailUrl,
                subtitle = card.genre,
                categoryName = category.name,
                categoryColor = category.color,
                icon = ctx.resources.getDrawable(
                    category.iconRes
                ),
                note = card.freeSpace,
                enabled = false,
                onOpenCard = null,
                hasCardButton = true,
                onGetCard = { onGetCardClicked(card.cardId) },
                isOpenable = false,
                address = card.address,
                onMapClicked = if (card.lat != null && card.lon != null) ({ onMapClicked.invoke() }) else null,
                phone = null,
                onPhoneClicked = null,
                openingHours = null,
                accessInfo = null,
                priceInfo = null,
                reservationInfo = null,
                remarks = null,
                onUrlClicked = null,
                hasAnyText = false,
                primaryText = null,
                secondaryText = null,
                tertiaryText = null,
                quaternaryText = null,
                quinaryText = null,
                onPrimaryLink = null,
                onSecondaryLink = null,
                onTertiaryLink = null,
                onQuaternaryLink = null,
                onQuinaryLink = null,
                isSelectable = false,
                isHighlighted = err != null,
                badgeText = err?.getMessage(ctx),
                onBadgeClicked = onBadgeClicked,
            )
        }

        /**
         * This is the ShopCard counterpart of createFromShop. The subtitle and note come from the
         * card's shop name and shop address, and the get-card callback receives cardSerialId as a
         * Long instead of an Int id. The detail texts again come from ShopInfo.
         */
        fun createFromDetail(
            ctx: Context, card: ShopCard, detail: ShopInfo,
            onGetCardClicked: (Long) -> Unit,
            onPhoneClicked: () -> Unit,
            onMapClicked: () -> Unit,
            onUrlClicked: (String) -> Unit
        ): CardItem2 {
            val category = CategoryRegistry.getCategory(card.shopId)
            // The map action depends on latitude and longitude here, because ShopCard names its
            // coordinates differently from MapShop.
            return CardItem2(
                title = card.name,
                imageUrl = card.thumbnailUrl,
                subtitle = card.shopName,
                categoryName = category.name,
                categoryColor = category.color,
                icon = ctx.resources.getDrawable(
                    category.iconRes
                ),
                note = card.shopAddress,
                enabled = false,
                onOpenCard = null,
                hasCardButton = true,
                onGetCard = { onGetCardClicked(card.cardSerialId) },
                isOpenable = false,
                address = AddressFormat.formatAddress(detail.zip, card.shopName),
                onMapClicked = if (card.latitude != null && card.longitude != null) ({ onMapClicked.invoke() }) else null,
                phone = detail.tel,
                onPhoneClicked = { onPhoneClicked.invoke() },
                openingHours = detail.fax,
                accessInfo = detail.freeSpace,
                priceInfo = detail.businessHours,
                reservationInfo = detail.closed,
                remarks = detail.url,
                onUrlClicked = { onUrlClicked.invoke(detail.url) },
                hasAnyText = false,
                primaryText = null,
                secondaryText = null,
                tertiaryText = null,
                quaternaryText = null,
                quinaryText = null,
                onPrimaryLink = null,
                onSecondaryLink = null,
                onTertiaryLink = null,
                onQuaternaryLink = null,
                onQuinaryLink = null,
                isSelectable = false,
                isHighlighted = false,
                badgeText = null,
                onBadgeClicked = null,
            )
        }

        /**
         * This is the ShopCard counterpart of createFromShopError. It has the same null detail
         * fields and the same err-driven highlight and badge, and it passes cardSerialId on a
         * get-card tap as createFromDetail does.
         */
        fun createFromError(
            ctx: Context, card: ShopCard, err: ZErr?,
            onGetCardClicked: (Long) -> Unit,
            onMapClicked: () -> Unit,
            onBadgeClicked: (() -> Unit)?
        ): CardItem2 {
            val category = CategoryRegistry.getCategory(card.shopId)
            // Both isHighlighted and badgeText depend only on whether err is null. This keeps a
            // highlighted item from showing up without a message, and a message from showing up
            // without the highlight.
            return CardItem2(
                title = card.name,
                imageUrl = card.thumbnailUrl,
                subtitle = card.shopName,
                categoryName = category.name,
                categoryColor = category.color,
                icon = ctx.resources.getDrawable(
                    category.iconRes
                ),
                note = card.shopAddress,
                enabled = false,
                onOpenCard = null,
                hasCardButton = true,
                onGetCard = { onGetCardClicked(card.cardSerialId) },
                isOpenable = false,
                address = card.shopName,
                onMapClicked = if (card.latitude != null && card.longitude != null) ({ onMapClicked.invoke() }) else null,
                phone = null,
                onPhoneClicked = null,
                openingHours = null,
                accessInfo = null,
                priceInfo = null,
                reservationInfo = null,
                remarks = null,
                onUrlClicked = null,
                hasAnyText = false,
                primaryText = null,
                secondaryText = null,
                tertiaryText = null,
                quaternaryText = null,
                quinaryText = null,
                onPrimaryLink = null,
                onSecondaryLink = null,
                onTertiaryLink = null,
                onQuaternaryLink = null,
                onQuinaryLink = null,
                isSelectable = false,
                isHighlighted = err != null,
                badgeText = err?.getMessage(ctx),
                onBadgeClicked = onBadgeClicked,
            )
        }
    }
}
