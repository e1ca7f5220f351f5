/*
 * Binds a CategoryItem to a tile of text, image and background, and turns its click callback into
 * a click on the root frame. setViewModel stores the item and sets a dirty bit; executeBindings
 * reads the item's getters once per pass, hides the title and footer when they are empty, and
 * makes the frame clickable only when the item has an onClick. The ClickListener built in the
 * constructor is given this binding as its callback, and onItemClicked runs the item's current
 * callback.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.lanlebex.jiriri.R;
import listeners.ClickListener;
import ui.BindingAdapters;
import app.coupon3.CategoryItem;

public class CategoryItemBinding extends BaseItemBinding implements ClickListener.ClickCallback {
    /**
     * No included layouts, so mapBindings gets a null include table.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slots for views found by id: the image frame, category icon and highlight background go to
     * slots 5, 6 and 7 of the 8-slot array.
     */
    private static final SparseIntArray viewsWithIds;
    private final FrameLayout rootFrame;
    private final View.OnClickListener clickListener;
    /**
     * Bit 0x1 marks a new item, 0x2 a full invalidation; -1 sets all bits so a bind is pending
     * from the start.
     */
    private long dirtyFlags = -1;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.imageFrame, 5);
        viewsWithIds.put(R.id.categoryIcon, 6);
        viewsWithIds.put(R.id.highlightBg, 7);
    }

    public CategoryItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }

    private CategoryItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root frame, kept in this class rather than passed up; the other seven
        // slots go to the base constructor in its parameter order, so the layout's slot numbers
        // must not change or the casts fail.
        super(bindingComponent, root, 0
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (ImageView) bindings[6]
                , (FrameLayout) bindings[7]
                , (ImageView) bindings[1]
                , (FrameLayout) bindings[5]
                , (TextView) bindings[2]
        );
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.imageView.setTag(null);
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.footerText.setTag(null);

        setRootTag(root);
        // The listener is created before invalidateAll, so the first pass can already attach it to
        // the root frame.
        this.clickListener = new ClickListener(this, 1);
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
        // Bit 0x2 alone is enough, because executeBindings tests the mask 0x3.
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * Nothing is observed, so only setViewModel and invalidateAll mark this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(CategoryItem viewModel) {
        // Field first, then bit, so the pass this schedules sees the new item.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public final void onItemClicked(int pos, View view) {
        // pos and view are ignored. The item is read once, so a concurrent setViewModel cannot
        // swap it between the null check and the call; a null item or a null onClick makes the
        // click do nothing, and the callback's Unit result is discarded.
        CategoryItem value = viewModel;
        if (value != null) {
            kotlin.jvm.functions.Function0<kotlin.Unit> listener = value.getOnClick();
            if (listener != null) {
                kotlin.Unit result = (kotlin.Unit) listener.invoke();
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared under the lock; a setViewModel arriving later sets its bit
        // again and triggers another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CategoryItem viewModelProp = viewModel;

        String viewModelFooter = null;
        String viewModelTitleText = null;
        String viewModelSubtitle = null;
        String viewModelImageUrl = null;
        Drawable viewModelBackground = null;
        boolean viewModelHasOnClick = false;
        int viewModelTitleVisibility = 0;
        int viewModelFooterVisibility = 0;

        // Either bit recomputes every value. With a null item all strings are null, so title and
        // footer are GONE, and hasOnClick is false, which leaves the frame unclickable.
        if ((dirtyFlags & 0x3L) != 0) {
            kotlin.jvm.functions.Function0<kotlin.Unit> viewModelOnClick = null;

                if (viewModelProp != null) {
                    // read viewModel.footer
                    viewModelFooter = viewModelProp.getFooter();
                    // read viewModel.onClick
                    viewModelOnClick = viewModelProp.getOnClick();
                    // read viewModel.title
                    viewModelTitleText = viewModelProp.getTitle();
                    // read viewModel.subtitle
                    viewModelSubtitle = viewModelProp.getSubtitle();
                    // read viewModel.imageUrl
                    viewModelImageUrl = viewModelProp.getImageUrl();
                    // read viewModel.background
                    viewModelBackground = viewModelProp.getBackground();
                }


                // read TextUtils.isEmpty(viewModel.footer)
                boolean viewModelFooterIsEmpty = TextUtils.isEmpty(viewModelFooter);
                // read viewModel.onClick != null
                viewModelHasOnClick = viewModelOnClick != null;
                // read TextUtils.isEmpty(viewModel.title)
                boolean viewModelTitleIsEmpty = TextUtils.isEmpty(viewModelTitleText);
            // Example: title "" and footer "New" give title GONE and footer VISIBLE;
            // TextUtils.isEmpty treats null and "" alike.
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelFooterIsEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelTitleIsEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read TextUtils.isEmpty(viewModel.footer) ? View.GONE : View.VISIBLE
                viewModelFooterVisibility = viewModelFooterIsEmpty ? View.GONE : View.VISIBLE;
                // read TextUtils.isEmpty(viewModel.title) ? View.GONE : View.VISIBLE
                viewModelTitleVisibility = viewModelTitleIsEmpty ? View.GONE : View.VISIBLE;
        }

        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // All views are rewritten on each pass, whichever property changed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelTitleText);
            this.titleText.setVisibility(viewModelTitleVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelSubtitle);
            BindingAdapters.setImageUrl(this.imageView, viewModelImageUrl);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rootFrame, viewModelBackground);
            // setOnClick attaches clickListener and then sets the frame's clickable state to
            // hasOnClick, so for an item without onClick the listener stays attached but the frame
            // is not clickable.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.rootFrame, clickListener, viewModelHasOnClick);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.footerText, viewModelFooter);
            this.footerText.setVisibility(viewModelFooterVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is handled; any other id returns false, and a value that is not a
        // CategoryItem throws ClassCastException.
        if (jp.lanlebex.jiriri.BR.viewModel == variableId) {
            setViewModel((CategoryItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
