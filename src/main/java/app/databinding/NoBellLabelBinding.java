package app.databinding;

import android.view.View;

import androidx.databinding.f_2;
import androidx.databinding.p_2;

/**
 * Wraps a single label in a FrameLayout. It has no variables and no includes.
 */
public class NoBellLabelBinding extends AbstractTextBinding {

    private static final p_2.i_2 sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The label is found by id in slot 1 and the root is slot 0, hence 2 slots.
        sViewsWithIds.put(jp.lanlebex.jiriri.R.id.noBellLabel, 1);
    }
    private long mDirtyFlags = -1L;
    // views
    private final android.widget.FrameLayout mboundView0;

    public NoBellLabelBinding(f_2 bindingComponent, View root) {
        this(bindingComponent, root, p_2.G(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private NoBellLabelBinding(f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        R(root);
        D();
    }


    @Override
    public void D() {
        synchronized(this) {
            // Only bit 0x1 exists. It just makes B() report work until the next pass.
            mDirtyFlags = 0x1L;
        }
        L();
    }

    @Override
    public boolean B() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean H(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void o() {
        // There is nothing to bind, so the pass only clears the flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // flag mapping
        // flag 0 (0x1L): null
}
