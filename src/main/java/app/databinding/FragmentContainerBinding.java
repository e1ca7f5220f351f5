/*
 * Holds references to a FragmentContainerView and a FrameLayout. A concrete binding passes both
 * views to the constructor, which stores them once after ViewDataBinding setup. The class declares
 * no variables to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class FragmentContainerBinding extends ViewDataBinding {
    public final FragmentContainerView fragmentContainer;
    public final FrameLayout frameContainer;

    protected FragmentContainerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FragmentContainerView fragmentContainer
        , FrameLayout frameContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentContainer = fragmentContainer;
        this.frameContainer = frameContainer;
    }
}
