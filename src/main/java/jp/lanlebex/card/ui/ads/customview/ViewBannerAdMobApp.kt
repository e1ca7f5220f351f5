package jp.lanlebex.card.ui.ads.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The app-install variant of the AdMob banner content (icon, headline, body and call to action laid out
 * by its layout).
 */
class ViewBannerAdMobApp : LinearLayout {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
