/*
 * Holds typed references to a fragment container view and a frame layout, with no bound variables.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class FragmentHostBinding extends ViewDataBinding {

    // views
    public final FragmentContainerView fragmentContainer;
    public final FrameLayout frameContainer;

    /**
     * Both arguments are stored as given in their public final fields after ViewDataBinding is set
     * up.
     */
    protected FragmentHostBinding(Object bindingComponent, View root, int localFieldCount
        , FragmentContainerView fragmentContainer
        , FrameLayout frameContainer
    ) {
        super(bindingComponent, root, localFieldCount);
        this.fragmentContainer = fragmentContainer;
        this.frameContainer = frameContainer;
    }
}
