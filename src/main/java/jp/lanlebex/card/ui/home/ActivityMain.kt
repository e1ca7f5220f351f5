package jp.lanlebex.card.ui.home

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import jp.lanlebex.jiriri.R

/** The launcher activity: the home screen under its toolbar. */
class ActivityMain : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_main_zeetle)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
    }
}
