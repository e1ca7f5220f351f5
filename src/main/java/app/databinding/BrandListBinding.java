package app.databinding;

import android.view.View;

import androidx.databinding.f_2;
import androidx.databinding.p_2;

/**
 * A title above a brand list. The only variable is the title string.
 */
public class BrandListBinding extends AbstractTitleBinding {

    private static final p_2.i_2 sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // brandList is found by id in slot 2. titleView is slot 1 and the root is slot 0, hence 3
        // slots.
        sViewsWithIds.put(jp.lanlebex.jiriri.R.id.brandList, 2);
    }
    private long mDirtyFlags = -1L;
    // views
    private final android.widget.RelativeLayout mboundView0;

    public BrandListBinding(f_2 bindingComponent, View root) {
        this(bindingComponent, root, p_2.G(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private BrandListBinding(f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleView.setTag(null);
        R(root);
        D();
    }


    @Override
    public void D() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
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
    public void setTitle(String Title) {
        // The field is set before bit 0x1, so the next pass reads the new title.
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        f(1);
        super.L();
    }

    @Override
    protected boolean H(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void o() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String Title = mTitle;

        // Mask 0x3 covers both a new title and a reset, so the title is reapplied after D() even
        // if unchanged. A null title is passed on as is.
        if ((dirtyFlags & 0x3L)!= 0) {
            z4.e_2.e(this.titleView, Title);
        }
    }

    // flag mapping
        // flag 0 (0x1L): title
        // flag 1 (0x2L): null
}
