package jp.lanlebex.card.ui.issuedgallery

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import app.card.CouponOldSummary
import app.card.CouponSummary
import app.receive.CardItem
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.card.sdk.data.CouponId
import jp.lanlebex.jiriri.R

/**
 * What the user just got, shown once after it happened: the coupon just used, and the coupons a
 * received card issued with it. Each is one line under the title.
 */
class ActivityIssuedGallery : AppCompatActivity() {

    companion object {
        /** After a card was received (a visit): the card and the coupons it issued. */
        fun createIntent(ctx: Context, cardItem: CardItem): Intent {
            return Intent(ctx, ActivityIssuedGallery::class.java).putExtra("cardItem", cardItem as java.io.Serializable)
        }

        /** After a coupon was used on a card; cardItem is what the use issued, when the server sent a card. */
        fun createIntent(ctx: Context, couponId: CouponId, cardId: CardId, cardItem: CardItem?): Intent {
            return Intent(ctx, ActivityIssuedGallery::class.java)
                .putExtra("couponId", couponId as java.io.Serializable)
                .putExtra("cardId", cardId as java.io.Serializable)
                .putExtra("cardItem", cardItem as java.io.Serializable?)
        }
    }

    private lateinit var items: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_issued_gallery)
        items = requireViewById(R.id.issuedItems)
        requireViewById<TextView>(R.id.issuedClose).setOnClickListener { finish() }

        val title = requireViewById<TextView>(R.id.issuedTitle)
        val db = CardDatabase.getInstance(this)
        val couponId = intent.getSerializableExtra("couponId") as CouponId?
        val cardItem = intent.getSerializableExtra("cardItem") as CardItem?
        if (couponId != null) {
            title.text = "クーポンを使いました"
            // The latest use of this coupon, as the used-coupon table keeps it.
            @Suppress("UNCHECKED_CAST")
            val used = db.settingsDao().observeByType(couponId.masterId, 0L) as LiveData<CouponOldSummary?>
            val usedLine = addLine("")
            used.observe(this) { usedLine.text = it?.name ?: "" }
        } else {
            title.text = cardItem?.shopCard?.name ?: "カードを受け取りました"
        }
        val issued = cardItem?.couponIds
        if (issued != null && issued.isNotEmpty()) {
            @Suppress("UNCHECKED_CAST")
            val coupons = db.stampDao().getLiveByIds(issued) as LiveData<List<CouponSummary>?>
            val lines = ArrayList<TextView>()
            coupons.observe(this) { list ->
                for (line in lines) items.removeView(line)
                lines.clear()
                for (coupon in list ?: emptyList()) {
                    lines.add(addLine("クーポンをもらいました: " + coupon.name))
                }
            }
        }
    }

    private fun addLine(text: String): TextView {
        val line = TextView(this)
        line.text = text
        items.addView(line)
        return line
    }
}
