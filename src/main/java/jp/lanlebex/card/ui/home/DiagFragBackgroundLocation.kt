/*
 * Shows a full-screen, frameless dialog about background location and stores a "shown" flag in the
 * "pref" shared preferences. The style is set in onCreate, the window is stretched to the screen
 * size once the activity exists, and the icon's top margin is pushed down by the status bar height
 * so the icon clears the bar. Tapping the icon dismisses the dialog.
 */
package jp.lanlebex.card.ui.home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.databinding.TextPanelBinding
import app.view.WindowMetricsUtils
import jp.lanlebex.jiriri.R

/**
 * バックグラウンド位置情報についてのダイアログ
 */
class DiagFragBackgroundLocation(): DialogFragment() {
    private lateinit var binding: TextPanelBinding

    companion object {
        @JvmStatic
        fun newInstance() = DiagFragBackgroundLocation()

        @JvmStatic
        fun setShown(ctx: Context,b: Boolean) {
            // apply() writes in the background, and isShown returns false until a true value has
            // been stored.
            ctx.getSharedPreferences("pref",Context.MODE_PRIVATE).edit()
                .putBoolean("isBackgroundLocationShown",b).apply()
        }

        @JvmStatic
        fun isShown(ctx: Context) = ctx.getSharedPreferences("pref",Context.MODE_PRIVATE)
            .getBoolean("isBackgroundLocationShown",false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The attributes are assigned back to the window so the new size takes effect; for
        // example, a 1080×2400 screen gives a 1080×2400 dialog window.
        val screenSize = WindowMetricsUtils.getScreenSize(activity!!)
        val width = screenSize.x
        val height = screenSize.y
        val window = dialog?.window
        val layoutParams = window?.attributes?.also {
            it.width = width
            it.height = height
        }
        dialog?.window?.attributes = layoutParams

        // ステータスバーの高さ分マージンを追加する
        (binding.iconImage.layoutParams as ViewGroup.MarginLayoutParams)
            .apply { topMargin += WindowMetricsUtils.getStatusBarHeight(activity!!) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before the dialog is created, so the no-frame style and theme apply to it.
        setStyle(STYLE_NO_FRAME,R.style.dialog_theme2)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater,R.layout.diagfrag_background_location,container,false)

        binding.iconImage.setOnClickListener { dismiss() }

        return binding.root
    }

}
