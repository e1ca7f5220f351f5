/*
 * Base binding pairing a RecyclerView with an included IconRowBinding in toolbarInclude; both are
 * final and set once by the constructor, which takes the include before the list.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ToolbarListBinding2 extends ViewDataBinding {
    public final IconRowBinding toolbarInclude;
    public final RecyclerView recyclerView;

    protected ToolbarListBinding2(Object bindingComponent, View root, int localFieldCount
            , IconRowBinding toolbarInclude, RecyclerView recyclerView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.toolbarInclude = toolbarInclude;
        this.recyclerView = recyclerView;
    }
}
