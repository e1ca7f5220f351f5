package app.cardsync

import android.content.Context
import android.graphics.Bitmap
import app.card.CouponData
import app.card.StampData
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.card.sdk.data.CardIdFactory
import imageloader.BitmapDiskCache

/**
 * Reads what the coupon and point use cases need of a card from the card database. Runs on the
 * caller's thread, which must not be the main one.
 */
object ImageLoader {

    /** The card's stamp points (its stamp row joined with its shop row), or null without them. */
    @JvmStatic
    fun loadPointData(context: Context, cardId: CardId): StampData? {
        val db = CardDatabase.getInstance(context)
        val shop = db.receiveRateDao().getByRange(cardId.serialId) ?: return null
        val stampSerialId = shop.stampSerialId ?: return null
        return db.rankUpDao().getLiveDetail(stampSerialId)
    }

    /** The stamp card's points by its stamp serial id, or null without its stamp row. */
    @JvmStatic
    fun loadStampData(context: Context, stampSerialId: Long): StampData? {
        return CardDatabase.getInstance(context).rankUpDao().getLiveDetail(stampSerialId)
    }

    /** The stored coupon with this coupon serial id (its available count among others), or null. */
    @JvmStatic
    fun loadCouponData(context: Context, couponSerialId: Long): CouponData? {
        return CardDatabase.getInstance(context).settingsDao().findCard(couponSerialId)
    }

    /** The card as the server knows it: its type, shop id and serial id from the stored shop row. */
    @JvmStatic
    fun resolveRemoteCardId(context: Context, cardId: CardId): CardId? {
        val db = CardDatabase.getInstance(context)
        val shop = (if (cardId.serialId != -1L) db.receiveRateDao().getByRange(cardId.serialId) else null)
            ?: db.receiveRateDao().getDetail(cardId.shopId) ?: return null
        return CardIdFactory.create(shop.cardType ?: cardId.type, shop.cardId ?: cardId.shopId, shop.shopCardSerialId ?: -1L)
    }

    /** The card's logo as cached on disk from its thumbnail URL, or null when not cached. */
    @JvmStatic
    fun loadBitmap(context: Context, cardId: CardId): Bitmap? {
        val shop = CardDatabase.getInstance(context).receiveRateDao().getDetail(cardId.shopId) ?: return null
        val url = shop.thumbnailUrl ?: return null
        return BitmapDiskCache.getInstance(context).getBitmap(BitmapDiskCache.hashKey(url))?.bitmap
    }
}
