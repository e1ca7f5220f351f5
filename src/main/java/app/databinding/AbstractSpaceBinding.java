/*
 * Base binding whose only view is a Space kept in the final field spacer; SpaceBinding passes its
 * mapped root view here and holds no variables.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;

public abstract class AbstractSpaceBinding extends ViewDataBinding {

    public final Space spacer;

    protected AbstractSpaceBinding(Object bindingComponent, View root, int localFieldCount
            , Space spacer
    ) {
        super(bindingComponent, root, localFieldCount);
        this.spacer = spacer;
    }
}
