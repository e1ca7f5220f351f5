/*
 * Shows a bottom sheet of ways to add a card and hands the chosen way back to the hosting activity
 * instead of acting on it. Each button sets the activity result to RESULT_OK, puts an AddSource
 * value under the "result" extra and finishes the activity, so whoever started that activity reads
 * the choice from its result. The QR entry is hidden on devices without a camera. The dialog's
 * inset listener sizes the navScrim view to the bottom system-bar inset, using the binding created
 * in onCreateView.
 */
package jp.lanlebex.card.ui.home

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import androidx.databinding.DataBindingUtil
import app.databinding.TextRowBinding
import app.navigation.ActivityNavigator
import app.source.AddSource
import jp.lanlebex.card.ui.dialog.BottomSheetDialogBase
import jp.lanlebex.jiriri.R

/**
 * ホーム画面のカード追加メニュー
 */
class DiagFragAddCardMenu : BottomSheetDialogBase() {
    /**
     * Assigned in onCreateView, but the inset listener installed in onCreateDialog also reads it,
     * so insets must only arrive after the layout has been inflated.
     */
    lateinit var binding: TextRowBinding

    companion object {
        fun newInstance() = DiagFragAddCardMenu()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = super.onCreateDialog(savedInstanceState).apply {
        // The scrim is resized only while the inherited isFullHeightEnabled flag is false; for
        // example, a 48 px navigation bar gives a navScrim 48 px tall.
        window?.decorView?.setOnApplyWindowInsetsListener { v, insets ->
            if (!isFullHeightEnabled) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    binding.navScrim.layoutParams = binding.navScrim.layoutParams.apply {
                        height = insets.getInsets(WindowInsets.Type.systemBars()).bottom
                    }
                } else {
                    binding.navScrim.layoutParams = binding.navScrim.layoutParams.apply {
                        height = insets.systemWindowInsetBottom
                    }
                }
                // A non-zero top padding on the decor view sets the flag, so later inset passes
                // leave the scrim height unchanged.
                if (v.paddingTop != 0) {
                    isFullHeightEnabled = true
                }
            }
            // Returning consumed insets stops them from being passed on to the dialog's child
            // views.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) WindowInsets.CONSUMED else insets.consumeSystemWindowInsets()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.diagfrag_add_card_menu, container, false)

        // カメラがあるときだけQRコードボタンを表示する
        if (!activity!!.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)) binding.qrButton.visibility = View.GONE

        binding.searchButton.setOnClickListener {
            // Returns early while ActivityNavigator reports navigation as throttled for this
            // fragment, so no result is set and the activity stays open.
            if (ActivityNavigator.isNavigationThrottled(this)) { return@setOnClickListener }
            // When the fragment is detached, activity is null and the tap does nothing.
            activity?.let {
                it.setResult(Activity.RESULT_OK, Intent().apply { putExtra("result", AddSource.ADD_BY_SEARCH) })
                it.finish()
            }
        }
        binding.touchButton.setOnClickListener {
            activity?.let {
                it.setResult(Activity.RESULT_OK, Intent().apply { putExtra("result", AddSource.ADD_BY_TOUCH) })
                it.finish()
            }
        }
        binding.inputCodeButton.setOnClickListener {
            activity?.let {
                it.setResult(Activity.RESULT_OK, Intent().apply { putExtra("result", AddSource.ADD_BY_INPUT_CODE) })
                it.finish()
            }
        }
        binding.qrButton.setOnClickListener {
            activity?.let {
                it.setResult(Activity.RESULT_OK, Intent().apply { putExtra("result", AddSource.ADD_BY_QR) })
                it.finish()
            }
        }

        return binding.root
    }

}
