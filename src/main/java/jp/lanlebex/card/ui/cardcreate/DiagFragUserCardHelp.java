/*
 * Shows a full-screen help dialog, built from frag_usercard_help, that closes when its continue
 * button is pressed. onCreate sets the frameless style, onCreateView inflates the layout and wires
 * the button, and onActivityCreated runs once the view and dialog exist to resize the window.
 */
package jp.lanlebex.card.ui.cardcreate;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import app.view.WindowMetricsUtils;
import jp.lanlebex.jiriri.R;

public class DiagFragUserCardHelp extends DialogFragment {

    static DiagFragUserCardHelp newInstance() {
        DiagFragUserCardHelp f = new DiagFragUserCardHelp();
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME drops the default dialog frame, so the layout and dialog_theme2 give all
        // of the look; being cancelable lets back or an outside touch dismiss it as well.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog_theme2);
        setCancelable(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_usercard_help, container, false);
        v.findViewById(R.id.continue_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The window takes the full size that WindowMetricsUtils reports. The button's layout
        // params must be MarginLayoutParams or the cast after this block throws, and its bottom
        // margin grows by the navigation bar height so the bar does not cover it.
        Point size = WindowMetricsUtils.INSTANCE.getScreenSize(getActivity());
        int w = size.x;
        int h = size.y;
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = w;
        params.height = h;
        getDialog().getWindow().setAttributes(params);
        ((ViewGroup.MarginLayoutParams) getView().findViewById(R.id.continue_button).getLayoutParams()).bottomMargin += WindowMetricsUtils.INSTANCE.getNavigationBarHeight(getActivity());
    }

}
