package jp.lanlebex.card.ui.navigation

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import jp.lanlebex.jiriri.R
import java.io.Serializable

/**
 * Hosts one screen's fragment, made by [createFragment] from the Serializable extra "arg".
 * Fragments pushed later stack on the same container.
 */
abstract class ActivityNavigation<T : Serializable> : AppCompatActivity() {

    abstract fun createFragment(arg: T): Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_fragment_container_only)

        if (savedInstanceState == null) {
            @Suppress("UNCHECKED_CAST")
            val arg = intent.getSerializableExtra("arg") as T
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, createFragment(arg), "first")
                .commit()
        }
    }
}
