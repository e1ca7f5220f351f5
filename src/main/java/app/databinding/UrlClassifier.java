/*
 * Binds a card layout built around an image and web view frame, with error, progress, favorite,
 * share, info and overflow controls, but with no variables. The constructor locates the sixteen
 * views once and passes them to the parent class, which exposes them to callers. The dirty-flag
 * methods behave as the binding framework expects, but executeBindings has nothing to write and
 * only clears the flag. Behavior for these views, such as click handling, has to be attached by
 * whoever holds the binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.lanlebex.jiriri.R;

public class UrlClassifier extends CardImageBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * All sixteen views are found by id and fill slots 1 to 16; the root in slot 0 is found
     * through its binding tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.image_and_webview_frame, 1);
        sViewsWithIds.put(R.id.webViewContainer, 2);
        sViewsWithIds.put(R.id.image, 3);
        sViewsWithIds.put(R.id.errorLayout, 4);
        sViewsWithIds.put(R.id.error, 5);
        sViewsWithIds.put(R.id.cancelButton, 6);
        sViewsWithIds.put(R.id.retryButton, 7);
        sViewsWithIds.put(R.id.progress, 8);
        sViewsWithIds.put(R.id.imageFrame, 9);
        sViewsWithIds.put(R.id.externalLink, 10);
        sViewsWithIds.put(R.id.linearLayout, 11);
        sViewsWithIds.put(R.id.infoButton, 12);
        sViewsWithIds.put(R.id.favoriteButttonOn, 13);
        sViewsWithIds.put(R.id.favoriteButttonOff, 14);
        sViewsWithIds.put(R.id.shareButtton, 15);
        sViewsWithIds.put(R.id.overflowButton, 16);
    }
    /**
     * Bit 0x1 is the only flag and marks a full rebind; the initial all-ones value is replaced by
     * the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    private final android.widget.LinearLayout rootLayout;

    public UrlClassifier(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private UrlClassifier(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent constructor expects the views in its own parameter order, which is not the
        // slot order, so each cast must stay matched to its slot number from the id table above.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[3]
            , (jp.lanlebex.card.ui.card.LayoutCardImageContent) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.FrameLayout) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    /**
     * With no variables to bind, the pass only clears the dirty flag so hasPendingBindings turns
     * false afterward.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Any id returns true without storing anything, because this layout declares no variables.
     */
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }
}
