/*
 * Binds a LinearLayout root holding a name TextView, a separator view and an image, whose
 * references go to CardHeaderBinding; no variables are bound, so the dirty flag is only set by
 * invalidateAll and cleared by executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.lanlebex.jiriri.R;

public class NameRowBinding extends CardHeaderBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    public NameRowBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 4, sIncludes, sViewsWithIds));
    }


    private NameRowBinding(DataBindingComponent component, View root, Object[] list) {
        // Argument order follows CardHeaderBinding's constructor: image from slot 3, name from
        // slot 1, separator from slot 2.
        super(component, root, 0, (ImageView) list[3], (TextView) list[1], (View) list[2]);
        rootLayout = (LinearLayout) list[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit marks pending work; nothing else ever sets a flag.
            dirtyFlags = 1L;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int fieldId, Object object, int changeId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is written to the views; clearing the flag is the whole rebind.
            this.dirtyFlags = 0L;
        }
    }

    static {
        // Ids map to array slots, with slot 0 holding the root.
        sViewsWithIds.put(R.id.name, 1);
        sViewsWithIds.put(R.id.separator, 2);
        sViewsWithIds.put(R.id.image, 3);
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for any id and keeps nothing.
            return variableSet;
    }
}
