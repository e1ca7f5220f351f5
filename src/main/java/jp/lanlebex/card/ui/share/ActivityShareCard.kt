package jp.lanlebex.card.ui.share

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.databinding.ShareLayoutBinding
import app.share.ShareIntents
import app.share.TransferLauncher
import app.viewmodel.CardViewModel
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.jiriri.R

/**
 * Introduces a card to friends (act_share_card): by sound to the phones nearby, or its web page's
 * link through LINE or another app. The link is asked of the server (after updating the card first
 * when asked to); the card's name heads the screen.
 */
class ActivityShareCard : AppCompatActivity() {

    private var url: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ShareLayoutBinding>(this, R.layout.act_share_card)
        val cardId = intent.getSerializableExtra("cardId") as CardId
        val model: CardViewModel by viewModels()
        // titleText is introduceLabel, rightPanel/subtitleText the progress, first/second/third the LINE, SNS and sound buttons.
        binding.titleText.text = intent.getStringExtra("title")
        model.titleLiveData.observe(this) { if (it != null) binding.titleText.text = it }
        model.cardLiveData.observe(this) { result ->
            url = result.url
            binding.rightPanel.visibility = View.GONE
            result.err?.let { Toast.makeText(this, it.getMessage(this), Toast.LENGTH_LONG).show() }
        }
        model.load(cardId, intent.getBooleanExtra("update", false))

        binding.logoImage.setOnClickListener { finish() }
        binding.thirdText.setOnClickListener { TransferLauncher.sendCard(this, cardId) }
        binding.firstText.setOnClickListener { url?.let { ShareIntents.shareText(this, it) } }
        binding.secondText.setOnClickListener { url?.let { ShareIntents.shareText(this, it) } }
    }

    companion object {
        /** The share of [cardId] headed by [title] (else the card's name); [update] updates the card first. */
        @JvmStatic
        fun createIntent(context: Context, cardId: CardId, title: String?, update: Boolean): Intent =
            Intent(context, ActivityShareCard::class.java)
                .putExtra("cardId", cardId as java.io.Serializable)
                .putExtra("title", title)
                .putExtra("update", update)
    }
}
