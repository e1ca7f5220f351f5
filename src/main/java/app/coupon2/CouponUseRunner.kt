/*
 * Uses one coupon in order: it loads the locally stored coupon, asks the API to use it, and on
 * success logs analytics, records points, builds a CardItem from the response and persists the
 * used coupon, badge, stamp settings, notices and shop. Each failing step returns early with a
 * UseCouponResult that holds only an error and a zero use date. Error code 27 is handled apart:
 * the shown shop's card is refreshed and a stale-and-updated error is reported instead.
 */
package app.coupon2

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.api.ApiClient
import api.ApiContext
import api.CouponData
import card.CouponData as CardCouponData
import app.core.AppComponent
import app.core.PointStore
import app.logging.Logger
import app.receive.CardItem
import storage.CardStore
import app.cardsync.ImageLoader
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.card.sdk.data.CardIdFactory
import jp.lanlebex.card.sdk.data.CouponId
import jp.lanlebex.jiriri.MyApp
import jp.lanlebex.jiriri.ZErr
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object CouponUseRunner {
    suspend fun useCoupon(
        activity: FragmentActivity,
        query: String,
        couponId: CouponId,
        shownShopId: CardId
    ): UseCouponResult {
        val coapp: CardCouponData? = CoroutineHub.runIn(activity.lifecycleScope.coroutineContext) {
            ImageLoader.loadCoupon(activity, couponId.toRawId())
        }
        // Without the local coupon, no request is made and an internal error is returned.
        if (coapp == null) {
            return UseCouponResult(ZErr.fromType(ZErr.ErrorType.ERR_INTERNAL), null, null, 0L)
        }

        val useret: ApiClient.RequestResult<CouponData> = withContext(activity.lifecycleScope.coroutineContext + ApiContext.get()) {
            // The available count sent comes from the locally loaded coupon.
            AppComponent.instance().api().requestLinkCoupon(query, couponId, coapp.availableCount)
        }
        useret.error?.let { err ->
            Logger.log("use coupon failed. ZCError=" + err)
            val zerr = ZErr.fromException(err)
            // Only code 27 takes the refresh path; any other code, or an error that fromException
            // maps to null, is returned as is.
            if (zerr == null || zerr.errorCode() != 27) {
                return UseCouponResult(ZErr.fromException(err), null, null, 0L)
            }
            // The coupon data was stale: refresh the shown shop's card before reporting
            val update = CardUpdater.updateCard(activity, shownShopId, activity.lifecycleScope)
            // A failed refresh reports its own error; a successful one still yields an error, of
            // the stale-and-updated type.
            return if (update.error != null) {
                UseCouponResult(update.error, null, null, 0L)
            } else {
                UseCouponResult(
                    ZErr.fromType(ZErr.ErrorType.ERR_CLIENT_COUPON_DATA_WAS_STALE_AND_UPDATED),
                    null,
                    null,
                    0L
                )
            }
        }

        val data = useret.data
        // Analytics event "use" with type "touch_coupon" and an id built from "touch_coupon" plus
        // the coupon serial.
        val bundle = Bundle()
        bundle.putString("type", "touch_coupon")
        bundle.putString("id", "touch_coupon" + couponId.serial())
        MyApp.instance().analytics().logEvent("use", bundle)
        PointStore.instance().record(data.pointRecord())

        // The shop item is built from the response's card and shop detail; the two zero counts and
        // both null arguments are fixed here.
        val shop = CardItem.create(
            data.card().linkedShop(),
            data.card().stampCard(),
            data.card().stampRally(),
            data.card().enabled,
            data.card().timestamps,
            data.card().count,
            data.card().visible,
            data.isFirstUse(),
            data.shopDetail(),
            0,
            0,
            null,
            data.stampSettings,
            data.stampImages,
            data.notices,
            data.menus,
            data.photos,
            null
        )

        withContext(activity.lifecycleScope.coroutineContext + Dispatchers.Default) {
            // The linked shop's id from the response is preferred; without a linked shop the shown
            // shop id is used.
            val resolvedShopId =
                if (data.card().linkedShop() != null) {
                    CardIdFactory.unpackClientInfo(0, data.card().linkedShop().type, data.card().linkedShop().serial)
                } else {
                    shownShopId
                }
            val couponInfo = data.coupon
            val existingCard = data.card().registeredShop
            CoroutineHub.execute {
                val store = CardStore(activity)
                // The used coupon, badge, stamp settings and notices are written in one
                // transaction.
                store.runInTransaction {
                    store.saveUsedCoupon(resolvedShopId, couponInfo, 0L)
                    // The badge comes from the registered shop in the response if there is one;
                    // otherwise it is read from the database for the shown shop id.
                    if (existingCard != null) {
                        store.updateBadge(resolvedShopId, couponInfo, existingCard.badge())
                    } else {
                        store.updateBadge(
                            shownShopId,
                            couponInfo,
                            CardDatabase.getInstance(activity).cardDao().badgeOf(shownShopId.rawId())
                        )
                    }
                    // Stamp settings and notices are keyed by the shown shop's serial id, even
                    // when a linked shop id was resolved.
                    store.saveStampSettings(data.stampSettings, shownShopId.serialId())
                    store.saveNotices(data.notices, shownShopId.serialId())
                }
                // The shop item is saved after the transaction, not inside it.
                shop.save(activity, false)
            }
        }

        // The use date is the coupon's usedAt in milliseconds, or 0 when the coupon or usedAt is
        // null.
        return UseCouponResult(null, data.coupon, shop, data.coupon?.usedAt?.time ?: 0L)
    }
}
