package jp.lanlebex.jiriri

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import jp.lanlebex.card.ui.home.ActivityMain
import jp.lanlebex.card.ui.home.DiagFragShopChooser
import jp.lanlebex.card.ui.home.DismissFinisher

/**
 * Where notification taps land (a transparent trampoline):
 * "action.viewCard" (shopId: int) opens that shop's card over the home;
 * "action.viewCardList" (shopId: int[], name: String[]) lets the user choose one of the shops, which
 * comes back here as "action.viewCard";
 * "action.viewMessages" (messageSerialId) opens the home's messages.
 */
class Listener : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        val i = intent
        when (i.action) {
            "action.viewCard" -> {
                start(ActivityMain.newIntent(this, i.getIntExtra("shopId", -1)))
                finish()
            }
            "action.viewCardList" -> {
                supportFragmentManager.registerFragmentLifecycleCallbacks(DismissFinisher(this), false)
                DiagFragShopChooser.newInstance(i.getIntArrayExtra("shopId"), i.getStringArrayExtra("name"))
                    .show(supportFragmentManager, "shopChooser")
            }
            "action.viewMessages" -> {
                start(ActivityMain.createIntentForMessages(this, i.getLongExtra("messageSerialId", -1L)))
                finish()
            }
            else -> finish()
        }
    }

    private fun start(intent: Intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
    }
}
