/*
 * Binds a navigation header made of a LinearLayout root, a scrim found by id and two tagged text
 * views. Its only binding work is tinting both text views with the R.color.text_secondary color.
 * invalidateAll sets the single dirty bit and requests a rebind. executeBindings then takes the
 * bit under the lock, reads the color through each view's resources and applies it with
 * BindingAdapters.setTextColor.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.lanlebex.jiriri.R;

public class NavHeaderBindingImpl extends NavHeaderBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Only the scrim is found by id, into slot 3; slots 1 and 2 are filled from binding tags,
        // and slot 0 holds the root.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.nav_scrim, 3);
    }
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout root;

    public NavHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
    }
    private NavHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 becomes titleText and slot 1 becomes subtitleText, so the superclass order
        // differs from slot order.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        // root here is the constructor parameter, which shadows the field assigned a few lines
        // above.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int subtitleTextAndroidColorTextSecondary = 0;
        int titleTextAndroidColorTextSecondary = 0;

        // Bit 0x1 is set only by invalidateAll, so the colors are re-read on a full invalidation
        // and at no other time.
        if ((dirtyFlags & 0x1L) != 0) {

                // getColorFromResource resolves the color id through the given view's context
                // rather than a shared one.
                subtitleTextAndroidColorTextSecondary = androidx.databinding.ViewDataBinding.getColorFromResource(subtitleText, R.color.text_secondary);
                titleTextAndroidColorTextSecondary = androidx.databinding.ViewDataBinding.getColorFromResource(titleText, R.color.text_secondary);
        }
        if ((dirtyFlags & 0x1L) != 0) {

            app.coupon3.BindingAdapters.setTextColor(this.subtitleText, subtitleTextAndroidColorTextSecondary);
            app.coupon3.BindingAdapters.setTextColor(this.titleText, titleTextAndroidColorTextSecondary);
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Accepts any variable id without storing a value.
        boolean variableSet = true;
            return variableSet;
    }
}
