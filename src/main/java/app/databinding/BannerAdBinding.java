/*
 * Binds a banner ad layout to typed view references and has no data expressions to evaluate. The
 * constructor has mapBindings fill a 7-slot array, finds six child views through the id-to-slot
 * table, and takes slot 0 as the root ad view. It then hands the child slots to the base
 * constructor in that constructor's own parameter order. With no variables or observed fields, a
 * rebind only clears the single dirty bit that invalidateAll sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.lanlebex.card.ui.ads.customview.ViewBannerAdMobContent;
import jp.lanlebex.jiriri.R;

public class BannerAdBinding extends BannerAdBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // Each entry sends a view id to its slot in the array that mapBindings returns; slots 1 to
        // 6 are listed, and slot 0 is kept for the root.
        viewIds.put(R.id.content_adTitle, 1);
        viewIds.put(R.id.linearLayout, 2);
        viewIds.put(R.id.content_headLine, 3);
        viewIds.put(R.id.content_body, 4);
        viewIds.put(R.id.space, 5);
        viewIds.put(R.id.content_callToAction, 6);
    }
    // views
    @NonNull
    private final ViewBannerAdMobContent adView;

    /**
     * Starts with every bit set; the constructor's invalidateAll call replaces it with 0x1 before
     * any rebind runs.
     */
    private long dirtyFlags = -1L;

    public BannerAdBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewIds));
    }
    private BannerAdBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[3]
            , (LinearLayout) bindings[2]
            , (Space) bindings[5]
            );
        this.adView = (ViewBannerAdMobContent) bindings[0];
        // Clears the root's plain tag; setRootTag then attaches this binding to root so it can be
        // found from the view.
        this.adView.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own bit counts, since it holds no nested bindings to query.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        synchronized(this) {
            // There are no expressions to evaluate, so a rebind only marks the binding clean and
            // hasPendingBindings turns false.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }
}
