/*
 * Bottom sheet dialog base that always applies one fixed style through getTheme and holds a
 * full-height flag, which this class only stores and returns.
 */
package jp.lanlebex.card.ui.dialog;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import jp.lanlebex.jiriri.R;

public class BottomSheetDialogBase extends BottomSheetDialogFragment {

    private boolean fullHeightEnabled;

    @Override
    public int getTheme() {
        return R.style.BottomSheetStyle;
    }

    public final boolean isFullHeightEnabled() {
        return fullHeightEnabled;
    }

    public final void setFullHeightEnabled(boolean fullHeightEnabled) {
        this.fullHeightEnabled = fullHeightEnabled;
    }
}
