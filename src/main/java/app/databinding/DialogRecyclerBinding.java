package app.databinding;

import android.view.View;

import androidx.databinding.f_2;
import androidx.databinding.p_2;

/**
 * A dialog with a message, a list and an included separator row. It binds no variables.
 */
public class DialogRecyclerBinding extends ListBinding {

    private static final p_2.i_2 sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = new p_2.i_2(5);
        // The include sits inside slot 1 and fills slot 2 with the dialog_separator_ok binding.
        // Five slots cover indices 0–4.
        sIncludes.a(
            1
            , new String[] {"dialog_separator_ok"}
            , new int[] {2}
            , new int[] {jp.lanlebex.jiriri.R.layout.dialog_separator_ok});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.lanlebex.jiriri.R.id.message, 3);
        sViewsWithIds.put(jp.lanlebex.jiriri.R.id.recyclerView, 4);
    }
    private long mDirtyFlags = -1L;
    // views
    private final android.widget.FrameLayout mRootLayout;
    private final app.databinding.DialogSeparatorBinding mSeparator;

    public DialogRecyclerBinding(f_2 bindingComponent, View root) {
        this(bindingComponent, root, p_2.G(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogRecyclerBinding(f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        this.rootLayout.setTag(null);
        this.mRootLayout = (android.widget.FrameLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mSeparator = (app.databinding.DialogSeparatorBinding) bindings[2];
        N(this.mSeparator);
        R(root);
        D();
    }


    @Override
    public void D() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Resetting this binding also resets the separator, so both start dirty together.
        this.mSeparator.D();
        L();
    }

    @Override
    public boolean B() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the separator counts as pending here too.
        if (mSeparator.B()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean H(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void o() {
        synchronized(this) {
            // There are no expressions. The pass only clears flags and then hands off to the
            // separator.
            mDirtyFlags = 0;
        }
        p_2.q(mSeparator);
    }

    // flag mapping
        // flag 0 (0x1L): null
}
