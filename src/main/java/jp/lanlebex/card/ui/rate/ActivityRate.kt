/*
 * Rates one card with a rating bar and a comment box. On first creation, both are filled from the
 * card's saved rate and comment in the local database. Send passes them through ShopLoader and
 * closes the screen once the load reports back. The card comes from the "cardId" extra that
 * createIntent puts.
 */
package jp.lanlebex.card.ui.rate

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.widget.Button
import android.widget.EditText
import android.widget.RatingBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.coupon2.ShopLoader
import app.dialog.showErrorDialog
import app.dialog.showWaitDialog
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.jiriri.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Rates the user's card (1 to 5) with a comment, sent to the server and kept with the card. */
class ActivityRate : AppCompatActivity() {
    companion object {
        fun createIntent(context: Context, cardId: CardId): Intent =
            Intent(context, ActivityRate::class.java).putExtra("cardId", cardId as Parcelable)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_rate)
        val cardId = intent.getParcelableExtra<CardId>("cardId")!!
        val rating = findViewById<RatingBar>(R.id.rating)!!
        val comment = findViewById<EditText>(R.id.comment)!!
        // Only on first creation; after a recreation the views keep their restored state, and
        // reading the database again would overwrite the user's edits.
        if (savedInstanceState == null) {
            lifecycleScope.launch {
                val card = withContext(Dispatchers.IO) {
                    CardDatabase.getInstance(this@ActivityRate).userCardDao().getDetail(cardId.shopId)
                }
                // A card that is not found, or has no saved rate, shows 0 stars.
                rating.rating = (card?.myRate ?: 0).toFloat()
                comment.setText(card?.comment)
            }
        }
        findViewById<Button>(R.id.send)!!.setOnClickListener {
            val wait = showWaitDialog(this).also { it.show() }
            // The rating is truncated to an Int, so 3.5 stars is sent as 3; after an error,
            // closing its dialog also finishes the screen.
            ShopLoader(this).load(cardId, rating.rating.toInt(), comment.text.toString(), false) { err ->
                wait.dismiss()
                if (err == null) finish()
                else showErrorDialog(this, err.getMessage(this)) { finish() }.show()
            }
        }
    }
}
