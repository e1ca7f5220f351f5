/*
 * Binds an AnnounceViewModel to an announcement layout. The title and body text go into two
 * TextViews, and a third TextView is shown only when the model has a footer. setListModel or
 * invalidateAll sets bits in mDirtyFlags and requests a rebind. executeBindings takes and clears
 * those bits under the lock, reads the model once and applies the results. The scroll view, close
 * button, group text view and list come from the RecyclerScrollBinding base and are found by id.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import jp.lanlebex.jiriri.R;

public class ShopAnnounceBinding extends app.databinding.RecyclerScrollBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 4 to 7 are views found by id. Slots 0 to 3 are the root and the three bound
        // TextViews, which makes 8 slots in all.
        sViewsWithIds.put(R.id.scroll, 4);
        sViewsWithIds.put(R.id.closeButton, 5);
        sViewsWithIds.put(R.id.groupShopAnnounceText, 6);
        sViewsWithIds.put(R.id.list, 7);
    }
    // views
    private final android.widget.FrameLayout mboundView0;
    private final android.widget.TextView mboundView1;
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView3;
    /**
     * Bit 0x1 means a new model was set and bit 0x2 means a full invalidation. The starting value
     * of -1 keeps the binding pending until the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ShopAnnounceBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ShopAnnounceBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (androidx.recyclerview.widget.RecyclerView) bindings[7]
                , (android.widget.ScrollView) bindings[4]
        );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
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
            // Replaces any pending bits with 0x2, which executeBindings treats the same as a model
            // change.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setListModel(model.AnnounceViewModel ListModel) {
        // A null model is accepted, and the next pass then clears both texts and hides the footer
        // view. listModel is a base-class field, written before the bit is set so the pass
        // requested here reads the new value.
        this.listModel = ListModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are declared, so nothing here triggers a rebind.
        return false;
    }

    // Binding Impls

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String listModelAnnounceBody = null;
        java.lang.String listModelAnnounceTitle = null;
        int listModelHasFooterViewVISIBLEViewGONE = 0;

        synchronized (this) {
            // The bits are taken and cleared together under the lock, so a model set during this
            // pass marks a new pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field mListModel
        model.AnnounceViewModel listModel = this.listModel;
        // mListModel.hasFooter
        boolean listModelHasFooter = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // Each getter is read only for a non-null model. Otherwise the title and body stay
                // null and hasFooter stays false.
                if (listModel != null) {
                    // read mListModel.announceTitle
                    listModelAnnounceTitle = listModel.getAnnounceTitle();
                    // read mListModel.hasFooter
                    listModelHasFooter = listModel.hasFooter();
                    // read mListModel.announceBody
                    listModelAnnounceBody = listModel.getAnnounceBody();
                }
        // Bits 0x4 and 0x8 record which branch of the footer condition ran; they are not read
        // later.
        if((dirtyFlags & 0x3L) != 0) {
            if(listModelHasFooter) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }


                // read mListModel.hasFooter ? View.VISIBLE : View.GONE
                listModelHasFooterViewVISIBLEViewGONE = ((listModelHasFooter) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Applied on either 0x1 or 0x2. For example, a model whose hasFooter() is false sets bit
        // 0x4 and hides mboundView3 with GONE.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, listModelAnnounceTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, listModelAnnounceBody);
            this.mboundView3.setVisibility(listModelHasFooterViewVISIBLEViewGONE);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.listModel is handled. Any other id leaves the binding unchanged and returns
        // false.
        if (jp.lanlebex.jiriri.BR.listModel == variableId) {
            setListModel((model.AnnounceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
