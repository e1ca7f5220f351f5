package sync

import app.api.AppDispatchers
import app.api.GetBellListRequest
import app.core.AppComponent
import app.coupon.BellNotification
import app.model.Bell
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.jiriri.MyApp
import jp.lanlebex.jiriri.ZErr
import kotlinx.coroutines.launch

/** The stored bell list kept in step with the server: [requestSync] fetches the user's bells in the background and stores them in place of the old ones. */
object BellSync {

    @JvmStatic
    fun requestSync() {
        MyApp.appScope().launch(AppDispatchers.network()) { fetch() }
    }

    /** Fetches the user's bells and stores them in place of the old ones, on the calling thread; the error when the server could not be asked. */
    @JvmStatic
    fun fetch(): ZErr? {
        val result = AppComponent.get().apiClient().requestBellList()
        if (result.error != null) return ZErr.fromException(result.error)
        val bells = ((result.request as GetBellListRequest).bells ?: return null).map { b ->
            b as BellNotification
            Bell(b.bellId, b.logBellId, b.deliveryDate?.time ?: 0L, b.dispEndDate?.time ?: 0L, b.bellType, b.title,
                b.body, b.imageUrl, b.action, b.webToUrl, b.couponSerialId, b.stampSerialId, b.shopCardSerialId, b.shopCardId)
        }
        val db = CardDatabase.getInstance(MyApp.instance)
        db.runInTransaction {
            db.bellDao().deleteAll()
            db.bellDao().insertAll(bells)
        }
        return null
    }
}
