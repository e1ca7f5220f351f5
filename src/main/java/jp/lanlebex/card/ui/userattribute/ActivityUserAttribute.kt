package jp.lanlebex.card.ui.userattribute

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.model.Profile

/** Hosts the user attribute dialog; RESULT_OK once the answers are sent. */
class ActivityUserAttribute : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val localAttribute = intent.getSerializableExtra(EXTRA_ATTRIBUTE) as Profile?
            DiagFragAttribute.newInstance(localAttribute, localAttribute == null).show(supportFragmentManager, "attribute")
        }
    }

    companion object {
        private const val EXTRA_ATTRIBUTE = "attribute"

        /** For the attribute on the server, or (given) for one the caller holds. */
        fun createIntent(context: Context, localAttribute: Profile? = null) =
            Intent(context, ActivityUserAttribute::class.java).putExtra(EXTRA_ATTRIBUTE, localAttribute)
    }
}
