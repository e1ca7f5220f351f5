package jp.lanlebex.card.ui.ads.activity

import androidx.appcompat.app.AppCompatActivity

/**
 * The see-through screen a LINE video-reward ad (ads.RewardAd) plays over; the ad's completion decides
 * what follows.
 */
class RewardAdActivity : AppCompatActivity()
