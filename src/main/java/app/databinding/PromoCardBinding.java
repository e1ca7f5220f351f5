/*
 * Resolves a promo card's Lottie animation view, title and badge text from the inflated CardView
 * and hands them to LottieStatusBinding. There are no variables, so the binding pass sets no view
 * content and only clears mDirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import jp.lanlebex.jiriri.R;

@SuppressWarnings("unchecked")
public class PromoCardBinding extends LottieStatusBinding {

    private static final ViewDataBinding.IncludedLayouts sBindingComponent = null;
    private static final SparseIntArray sViewIdMap = new SparseIntArray();
    
    private long mDirtyFlags = -1L;
    // views
    private final CardView cardView;

    static {
        // The ids fill slots 1 to 3, and slot 0 is the CardView root from its binding tag, hence
        // the size of 4.
        sViewIdMap.put(R.id.animationView, 1);
        sViewIdMap.put(R.id.title, 2);
        sViewIdMap.put(R.id.badge, 3);
    }

    public PromoCardBinding(DataBindingComponent bindingComponent,  View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sBindingComponent, sViewIdMap));
    }

    private PromoCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LottieAnimationView) bindings[1] //animationView
            , (TextView) bindings[3] //badge
            , (TextView) bindings[2] //title
            );
        // Kept here only to clear its binding tag; the superclass takes no parameter for it.
        this.cardView = (CardView) bindings[0]; //cardView
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 is the only flag; it is set here and cleared by executeBindings.
                mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
            synchronized(this) {
            // True until the first pass, since mDirtyFlags starts at -1 and invalidateAll leaves
            // it at 1.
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

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Returns true for any id and keeps nothing.
        boolean variableSet = true;
            return variableSet;
    }
}
