/*
 * View binding for a layout whose root is itself a FragmentContainerView, so getRoot and
 * fragmentContainer both refer to that one view. inflate creates the view tree and then delegates
 * to bind, which wraps the root with no rebinding machinery involved.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;
import jp.lanlebex.jiriri.R;

public final class SurveyLotteryFragmentBinding implements ViewBinding {
    private final FragmentContainerView rootView;

    public final FragmentContainerView fragmentContainer;

    private SurveyLotteryFragmentBinding(FragmentContainerView rootView,
            FragmentContainerView fragmentContainer) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
    }

    @NonNull
    @Override
    public FragmentContainerView getRoot() {
        return rootView;
    }

    @NonNull
    public static SurveyLotteryFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false and adds the view afterwards, so bind always receives the
        // inflated root rather than the parent.
        View root = inflater.inflate(R.layout.frag_survey_lottery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return SurveyLotteryFragmentBinding.bind(root);
    }

    @NonNull
    public static SurveyLotteryFragmentBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The root is the container itself, so no child lookup is needed; a root of any other type
        // fails this cast with a ClassCastException.
        FragmentContainerView fragmentContainer = (FragmentContainerView) rootView;

        return new SurveyLotteryFragmentBinding((FragmentContainerView) rootView, fragmentContainer
        );
    }
}
