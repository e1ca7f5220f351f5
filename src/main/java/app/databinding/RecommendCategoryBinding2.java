/*
 * Binds a recommendation category layout that includes a nested recommend_listitem layout, whose
 * binding is kept as the child cardContainer. Invalidation, pending-binding checks and binding
 * passes are all forwarded to that child, so the parent and the included card rebind together.
 * Changes from the child arrive through onFieldChange as local field 0 and set a dirty bit. The
 * class has no variables of its own.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.lanlebex.card.ui.recommends.ViewRecommendCategoryTab;
import jp.lanlebex.jiriri.R;

public class RecommendCategoryBinding2 extends RecommendCategoryBinding
 {
    // Includes
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(6);
    static {

        // The include sits inside slot 1, the RelativeLayout, and its binding is placed in slot 2,
        // which the constructor casts to HomeSearchTabCardBinding.
        INCLUDES.setIncludes( 1,new String[]{"recommend_listitem"},new int[]{2},
                new int[]{ R.layout.recommend_listitem});

    } // Views
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
static {
        VIEWS_WITH_IDS.put(R.id.cardLayoutLabel, 3);
        VIEWS_WITH_IDS.put(R.id.recyclerView, 4);
        VIEWS_WITH_IDS.put(R.id.category, 5);

    }
    private final LinearLayout recommendItemLayout;
// fields
private long dirtyFlags = -1;


    private RecommendCategoryBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field 0 for the included binding that onFieldChange
        // watches.
        super(bindingComponent, root, 1, (RelativeLayout) bindings[1],(TextView) bindings[3],(ViewRecommendCategoryTab) bindings[5],(HomeSearchTabCardBinding) bindings[2],(RecyclerView) bindings[4]
        );rootLayout.setTag(null);
        this.recommendItemLayout = ((LinearLayout) bindings[0]);
        this.recommendItemLayout.setTag(null);



        // Marks cardContainer as contained in this binding, so its rebind requests go through this
        // parent.
        setContainedBinding(cardContainer);

        setRootTag(root);
        invalidateAll();
    }
        public RecommendCategoryBinding2(DataBindingComponent bindingComponent, View root) {
            this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
        }

        @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        // The child is invalidated as well, so a full rebind also refreshes the included card.
        cardContainer.invalidateAll();
    requestRebind();
}

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }if (cardContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }


        @Override
        protected void executeBindings() {
            synchronized(this) {
                this.dirtyFlags = 0;
            }
        // executeBindingsOn runs the child's pending bindings as part of this pass.
        executeBindingsOn(cardContainer);

}

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onRecommendItemChanged((HomeSearchTabCardBinding) variable, fieldId);
        }
        return false;
    }


    private boolean onRecommendItemChanged(HomeSearchTabCardBinding ItemBinding, int fieldId) {
        switch (fieldId) {
        // Field id 0 from the child sets bit 0x1 and returns true; any other field id is ignored.
        case 0: {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }
}
