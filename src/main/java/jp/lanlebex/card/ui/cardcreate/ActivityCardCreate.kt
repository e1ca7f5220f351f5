/*
 * Hosts DiagFragShopPopupCreate in a single fragment container and, on first creation, asks for
 * fine and coarse location permission. Every permission result is passed to AppUtil, and closing
 * the screen plays a card-specific exit animation.
 */
package jp.lanlebex.card.ui.cardcreate

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import jp.lanlebex.jiriri.AppUtil
import jp.lanlebex.jiriri.R

class ActivityCardCreate : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.act_fragment_container_only)

        // The fragment is added only when there is no saved state, because after recreation the
        // fragment manager restores the existing one, and adding it again would stack a second
        // copy.
        if (savedInstanceState == null) {
            val create = DiagFragShopPopupCreate.newInstance()
            supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.fragment_container, create)
                    .commit()
        }

        val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // This runs on first creation only, not after rotation, and always uses request code 0.
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, permissions, 0)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Results for any request code reach AppUtil before the superclass handling runs.
        AppUtil.onPermissionsResult(this)

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun finish() {
        super.finish()

        // Called after super.finish so that these animations replace the default close transition.
        overridePendingTransition(R.anim.card_finish_enter, R.anim.card_finish_exit)
    }

    companion object {

        fun createIntent(context: Context): Intent {
            return Intent(context, ActivityCardCreate::class.java)
        }
    }
}
