/*
 * Binds a row holding a title text and a scrim view, and sets the title's color from a color
 * resource on each full refresh. The id map places the scrim at slot 2, while the title takes slot
 * 1 through its binding marker and the row takes slot 0. Both child views go to LabelBinding in
 * that order. invalidateAll sets the only flag bit, and executeBindings copies and clears it
 * before applying the color.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.lanlebex.jiriri.R;
import ui.BindingAdapters;

public class NavScrimBinding2 extends LabelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the scrim is found by id; the title and row are found through binding markers, and
        // only those markers get their tags cleared below.
        sViewsWithIds.put(R.id.nav_scrim, 2);
    }
    @NonNull
    private final LinearLayout navRow;
    private long mDirtyFlags = -1L;

    public NavScrimBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3,
                sIncludes, sViewsWithIds));
    }

    private NavScrimBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
                , (android.view.View) bindings[2]
        );
        this.titleText.setTag(null);
        this.navRow = (LinearLayout) bindings[0];
        this.navRow.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Bit 1 is set only by invalidateAll, so the color is applied on each full refresh and at
        // no other time.
        if ((dirtyFlags & 1) != 0) {

            // getColorFromResource resolves the color through the title view's own context.
            BindingAdapters.setTextColor(this.titleText, ViewDataBinding.getColorFromResource(this.titleText, R.color.text_secondary));
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Every id is reported as accepted and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }
}
