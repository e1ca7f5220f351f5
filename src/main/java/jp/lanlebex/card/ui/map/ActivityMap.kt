/*
 * Hosts the card map fragment under a toolbar drawn behind the status bar. The start intent
 * carries an optional category and oem type, and onCreate hands both to FragCardMap on first
 * creation.
 */
package jp.lanlebex.card.ui.map

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import jp.lanlebex.jiriri.R

class ActivityMap: AppCompatActivity() {

	companion object {
		@JvmStatic
		fun getStartIntent(context: Context): Intent = Intent(context, ActivityMap::class.java)
		@JvmStatic
		fun getStartIntent(context: Context, categoryId: Int?, oemType: Int?): Intent = Intent(context, ActivityMap::class.java).apply {
			putExtra("categoryId", categoryId)
			putExtra("oemType", oemType)
		}
	}

	private var isWindowsInsetConsumed = false

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.act_map)

		val toolbar = findViewById<Toolbar>(R.id.toolbar)!!
		setSupportActionBar(toolbar)
		supportActionBar!!.setDisplayHomeAsUpEnabled(true)
		supportActionBar!!.show()

		// システムUI設定
		findViewById<View>(R.id.root_layout)!!.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

		// ツールバーの高さを画面上端のインセット分だけ動的に変える
		toolbar.setOnApplyWindowInsetsListener { v, insets ->
			if (!isWindowsInsetConsumed) {
				v.setPadding(
						v.paddingLeft,
						insets.systemWindowInsetTop,
						v.paddingRight,
						v.paddingBottom
				)
				v.layoutParams.height += insets.systemWindowInsetTop
				// The flag is set only once a nonzero top padding is in place, so an early zero
				// inset does not block a later real one.
				if (v.paddingTop != 0) {
					isWindowsInsetConsumed = true
				}
			}
			// The top of the returned insets is 0, since the toolbar has taken that space.
			insets.replaceSystemWindowInsets(
					insets.systemWindowInsetLeft,
					0,
					insets.systemWindowInsetRight,
					insets.systemWindowInsetTop
			)
		}

		// On recreation the fragment manager restores the fragment itself, so replacing it again
		// would add a second instance.
		if (savedInstanceState == null) {
			val fragCardMap = FragCardMap.newInstance(
					intent.getSerializableExtra("categoryId") as Int?,
					intent.getSerializableExtra("oemType") as Int?
			)
			supportFragmentManager.beginTransaction()
					.replace(R.id.fragment_container, fragCardMap)
					.commit()
		}
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		if (item.itemId == android.R.id.home) {
			onBackPressed()
			return true
		}
		return super.onOptionsItemSelected(item)
	}
}
