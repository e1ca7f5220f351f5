package jp.lanlebex.card.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.coupon.ShopCard
import app.coupon2.CardScreen
import app.coupon2.CouponRequester
import app.coupon2.CouponSearcher
import app.coupon2.PointLoader
import app.coupon2.ShopCardCache
import app.coupon2.ShopCardLoader
import app.coupon2.ShopLoader
import app.coupon2.ShopMediaLoader
import app.dialog.showErrorDialog
import app.dialog.showWaitDialog
import app.model.Document
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.card.db.UserCardWriter
import jp.lanlebex.card.sdk.data.CardData
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.card.sdk.data.CardIdFactory
import jp.lanlebex.card.sdk.data.CouponId
import jp.lanlebex.card.ui.card.ActivityServiceFin
import jp.lanlebex.jiriri.MyApp
import jp.lanlebex.jiriri.R
import jp.lanlebex.jiriri.ZErr
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Talks to the server for one card while a wait dialog shows, then finishes with RESULT_OK and
 * the extras "err" (null on success) and "shopId" (the card). An error is shown first; the screen
 * finishes when it is closed. A card the user made is saved into the card database instead, with the
 * result extras "card", "isSomeImageRemoved" (photos whose files are gone were left out) and "err".
 * The manifest keeps the screen through a turn (configChanges), so its prompt and the callbacks it waits on stay.
 */
class ActivityComm : AppCompatActivity() {

    companion object {
        private const val MODE_OPEN = 1
        private const val MODE_REFRESH = 2
        private const val MODE_COMMENT = 3
        private const val MODE_SAVE = 4
        private const val MODE_COUPON = 5
        private const val MODE_POINT = 6
        private const val MODE_POINT_COUPON = 7

        /** Saves a card the user made (a new one, or the one of [card]'s id) with its colours and photos. */
        @JvmStatic
        fun createIntent(activity: Activity?, card: CardData, backgroundColor: Long, primaryColor: Long,
                         secondaryColor: Long, detailColor: Long): Intent =
            Intent(activity, ActivityComm::class.java).putExtra("mode", MODE_SAVE).putExtra("cardData", card)
                .putExtra("backgroundColor", backgroundColor).putExtra("primaryColor", primaryColor)
                .putExtra("secondaryColor", secondaryColor).putExtra("detailColor", detailColor)

        /** Gets the card from the server: by the gift id when there is one, else from [source]. */
        fun createIntent(context: Context, cardId: CardId, source: Int, giftId: Long?): Intent {
            val intent = Intent(context, ActivityComm::class.java)
                .putExtra("mode", MODE_OPEN).putExtra("cardId", cardId as Parcelable).putExtra("source", source)
            if (giftId != null) intent.putExtra("giftId", giftId)
            return intent
        }

        /** Refreshes a card the app holds. */
        fun createIntent(context: Context, cardId: CardId): Intent =
            Intent(context, ActivityComm::class.java).putExtra("mode", MODE_REFRESH).putExtra("cardId", cardId as Parcelable)

        /** Sends the user's comment on the card. */
        fun createCardIntent(context: Context?, cardId: CardId): Intent =
            Intent(context, ActivityComm::class.java).putExtra("mode", MODE_COMMENT).putExtra("cardId", cardId as Parcelable)

        /** Gets (fixes) the card's coupon [couponId] from the server. */
        fun createCouponIntent(context: Context?, cardId: CardId, couponId: CouponId): Intent =
            Intent(context, ActivityComm::class.java).putExtra("mode", MODE_COUPON).putExtra("cardId", cardId as Parcelable)
                .putExtra("couponId", couponId as Parcelable)

        /** Uses the card's points at the shop, by the code the shop shows. */
        fun createPointIntent(context: Context?, cardId: CardId, stampSerialId: Long): Intent =
            Intent(context, ActivityComm::class.java).putExtra("mode", MODE_POINT).putExtra("cardId", cardId as Parcelable)
                .putExtra("stampSerialId", stampSerialId)

        /** Gets the card's coupon [couponId] for its points and uses it at the shop, by the code the shop shows. */
        fun createPointCouponIntent(context: Context?, cardId: CardId, couponId: CouponId): Intent =
            Intent(context, ActivityComm::class.java).putExtra("mode", MODE_POINT_COUPON).putExtra("cardId", cardId as Parcelable)
                .putExtra("couponId", couponId as Parcelable)
    }

    private var waitDialog: AlertDialog? = null

    private val cardId: CardId
        get() = intent.getParcelableExtra("cardId")!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        when (intent.getIntExtra("mode", 0)) {
            MODE_OPEN -> open()
            MODE_REFRESH -> refresh()
            MODE_COMMENT -> askComment()
            MODE_SAVE -> saveCard()
            MODE_COUPON -> fixCoupon()
            MODE_POINT -> askPointCode { code ->
                PointLoader(this).fetchPoint(code, intent.getLongExtra("stampSerialId", -1L), cardId, object : PointLoader.LoadCallback {
                    override fun onResult(error: ZErr?, point: Long, item: app.receive.CardItem?) = done(error, cardId)
                })
            }
            MODE_POINT_COUPON -> askPointCode { code ->
                CouponSearcher(this).search(cardId, intent.getParcelableExtra("couponId")!!, code) { _, _, error, _ -> done(error, cardId) }
            }
            else -> finish()
        }
    }

    private fun startWaiting() {
        waitDialog = showWaitDialog(this).also { it.show() }
    }

    private fun open() {
        startWaiting()
        val onLoaded = { card: ShopCard?, err: ZErr? ->
            done(err, card?.let { CardIdFactory.create(it.cardType, it.cardId, it.shopCardSerialId) })
        }
        if (intent.hasExtra("giftId")) {
            CardScreen(this).loadCard(intent.getLongExtra("giftId", 0), CardScreen.CardCallback(onLoaded))
        } else {
            ShopMediaLoader(this).loadMedia(
                CardIdFactory.createMasterId(cardId.type, cardId.shopId),
                intent.getIntExtra("source", 99), ShopMediaLoader.LoadCallback(onLoaded), lifecycleScope,
            )
        }
    }

    private fun refresh() {
        startWaiting()
        ShopCardLoader(this).loadStamps(cardId, object : ShopCardLoader.ShopCardCallback {
            override fun onLoaded(date: java.util.Date?, shopCards: Array<ShopCard>?, coupons: Array<app.coupon.CouponResponse>?,
                                  stamps: Array<app.coupon.StampCard>?, surveys: Array<app.coupon.StampCampaign>?, err: ZErr?) {
                // A shop that closed or ended its service is off the map: the stored map's shops are fetched anew.
                if (shopCards?.firstOrNull()?.serviceStatus in ActivityServiceFin.endedStatuses) {
                    ShopCardCache(this@ActivityComm).requestRefresh(null, MyApp.appScope())
                }
                done(err, cardId)
            }
        })
    }

    private fun askComment() {
        lifecycleScope.launch {
            val card = withContext(Dispatchers.IO) {
                CardDatabase.getInstance(this@ActivityComm).userCardDao().getDetail(cardId.shopId)
            }
            val edit = EditText(this@ActivityComm).apply { setText(card?.comment) }
            AlertDialog.Builder(this@ActivityComm)
                .setTitle("コメント")
                .setView(edit)
                .setCancelable(false)
                .setPositiveButton("送信") { _, _ -> sendComment(card, edit.text.toString()) }
                .setNegativeButton("キャンセル") { _, _ -> finish() }
                .show()
        }
    }

    private fun sendComment(card: Document?, comment: String) {
        startWaiting()
        ShopLoader(this).load(cardId, card?.myRate ?: 0, comment, false) { err -> done(err, cardId) }
    }

    private fun fixCoupon() {
        startWaiting()
        CouponRequester(this).requestCoupon(intent.getParcelableExtra("couponId")!!, object : CouponRequester.Callback {
            override fun onResult(coupon: app.coupon.Coupon, err: ZErr?) {
                done(err, cardId)
            }
        })
    }

    /** Asks the shop's code, then hands it to [use] while the wait dialog shows. */
    private fun askPointCode(use: (String) -> Unit) {
        val edit = EditText(this)
        AlertDialog.Builder(this)
            .setTitle(R.string.point_use_code)
            .setView(edit)
            .setCancelable(false)
            .setPositiveButton(R.string.point_use_ok) { _, _ ->
                startWaiting()
                use(edit.text.toString())
            }
            .setNegativeButton(R.string.point_use_cancel) { _, _ -> finish() }
            .show()
    }

    private fun done(err: ZErr?, shopId: CardId?) {
        waitDialog?.dismiss()
        setResult(RESULT_OK, Intent().putExtra("err", err as Parcelable?).putExtra("shopId", shopId as Parcelable?))
        if (err == null) {
            finish()
        } else {
            showErrorDialog(this, err.getMessage(this)) { finish() }.show()
        }
    }

    private fun saveCard() {
        lifecycleScope.launch {
            val result = Intent()
            try {
                withContext(Dispatchers.IO) {
                    UserCardWriter.save(this@ActivityComm, intent.getSerializableExtra("cardData") as CardData,
                        intent.getLongExtra("backgroundColor", 0), intent.getLongExtra("primaryColor", 0),
                        intent.getLongExtra("secondaryColor", 0), intent.getLongExtra("detailColor", 0), result)
                }
            } catch (e: Exception) {
                result.putExtra("err", ZErr.fromType(ZErr.ErrorType.ERR_INTERNAL) as Parcelable)
            }
            setResult(RESULT_OK, result)
            finish()
        }
    }
}
