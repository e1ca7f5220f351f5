/*
 * Base binding for a list screen holding a RecyclerView and an included IconRowBinding in
 * footerInclude; both are final, and the constructor takes the include before the list.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FooterListBinding extends ViewDataBinding {
    public final IconRowBinding footerInclude;
    public final RecyclerView recyclerView;

    protected FooterListBinding(Object bindingComponent, View root, int localFieldCount
            , IconRowBinding footerInclude, RecyclerView recyclerView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.footerInclude = footerInclude;
        this.recyclerView = recyclerView;
    }
}
