package jp.lanlebex.card.ui.home

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Transparent host of the home's add-card menu: the menu sets this activity's result ("result",
 * an AddSource) and finishes it; closing the menu without a choice finishes it too.
 */
class ActivityAddCardMenu : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            DiagFragAddCardMenu.newInstance().show(supportFragmentManager, "addCardMenu")
        }
        supportFragmentManager.registerFragmentLifecycleCallbacks(DismissFinisher(this), false)
    }
}
