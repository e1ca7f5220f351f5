package jp.lanlebex.card.ui.ads.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ads.InterstitialAdSlot

/**
 * A see-through host for an interstitial ad: it asks the slot of the place it was started for to show
 * its loaded ad here; the slot finishes this activity when the ad closes, fails to show, or there is none.
 */
class InterstitialAdActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val place = intent.getSerializableExtra(EXTRA_PLACE) as? InterstitialAdSlot.Companion.AdPlace
        if (place == null) {
            finish()
            return
        }
        InterstitialAdSlot.forPlace(place).showInActivity(this)
    }

    companion object {
        private const val EXTRA_PLACE = "place"

        @JvmStatic
        fun createIntent(ctx: Context, place: InterstitialAdSlot.Companion.AdPlace): Intent {
            return Intent(ctx, InterstitialAdActivity::class.java).putExtra(EXTRA_PLACE, place)
        }
    }
}
