/*
 * Connects a dialog layout to a DialogViewModel. The constructor finds the views through
 * ViewDataBinding.mapBindings, hands the id-mapped views to the superclass and keeps the others as
 * fields. It also creates eight listeners, and each of them calls back into this object.
 * setViewModel and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings
 * then copies the view model's texts, checked and enabled states and visibility choices onto the
 * views. Clicks and switch toggles go through onItemClicked and onItemCheckedChanged to the view
 * model's function properties, which are read when the event happens. Each method that reads or
 * writes mDirtyFlags holds the lock on this.
 */
package app.databinding;

import android.annotation.SuppressLint;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import listeners.CheckedChangeListener;
import listeners.ClickListener;
import coupon.BindingAdapters;
import app.coupon3.DialogViewModel;
import jp.lanlebex.card.ui.widgets.CheckableLinearLayout;
import jp.lanlebex.card.ui.widgets.ViewSizeLimitedLayout;
import jp.lanlebex.jiriri.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class AttributeDialogBinding extends DialogWithProgressBinding implements CheckedChangeListener.CheckedCallback, ClickListener.ClickCallback {

    /**
     * No included sub-layouts, so mapBindings has none to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps view ids to slots 16 to 22 of the bindings array, for views found by id. All of these
     * slots are passed to the superclass constructor.
     */
    @Nullable
    private static final SparseIntArray viewIdsMap = new SparseIntArray();
    /**
     * Bit 0x1 marks a new view model from setViewModel and bit 0x2 a full invalidation.
     * executeBindings refreshes view-model values when either bit is set, and re-installs
     * listeners and tints only for 0x2. The field starts at -1 (all bits set), but the
     * constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final CheckableLinearLayout mboundView11;
    @NonNull
    private final CheckableLinearLayout mboundView12;
    @NonNull
    private final CheckableLinearLayout mboundView13;
    @NonNull
    private final CheckableLinearLayout mboundView14;
    /**
     * The only view with a checked-change listener, so its toggles reach onItemChecked rather than
     * a click handler.
     */
    @NonNull
    private final SwitchCompat mboundView15;
    /**
     * Its click runs the cancel handler (sourceId 1), its checked state follows isOption5Checked,
     * and it is visible only while options are shown.
     */
    @NonNull
    private final CheckableLinearLayout mboundView2;
    @NonNull
    private final TextView message2Text;
    @NonNull
    private final LinearLayout mboundView3;
    /**
     * Its click calls onOkClick. It is enabled only while option 5 is unchecked.
     */
    @NonNull
    private final CheckableLinearLayout mboundView4;
    @NonNull
    private final ImageView mboundView6;
    /**
     * Its click calls onPrivacyClick. It is enabled only while option 5 is unchecked.
     */
    @NonNull
    private final CheckableLinearLayout mboundView7;
    @NonNull
    private final ImageView mboundView9;
    // listeners
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback24;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;
    @Nullable
    private final android.view.View.OnClickListener mCallback22;
    @Nullable
    private final android.view.View.OnClickListener mCallback23;
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;

    static {
        // The other slots, 0 to 15, hold the views that mapBindings locates through their binding
        // tags.
        viewIdsMap.put(R.id.attributeDialog, 16);
        viewIdsMap.put(R.id.progress, 17);
        viewIdsMap.put(R.id.content, 18);
        viewIdsMap.put(R.id.privacyPolicy, 19);
        viewIdsMap.put(R.id.cancelButton, 20);
        viewIdsMap.put(R.id.cancelButtonSeparator, 21);
        viewIdsMap.put(R.id.okButton, 22);
    }

    /**
     * Walks the view tree under root into a 23-slot array (indices 0 to 22), then delegates to the
     * private constructor, which casts each slot to its view type.
     */
    public AttributeDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, includedLayouts, viewIdsMap));
    }

    private AttributeDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count, so no observable fields are registered. The nine
        // views handed over here become the superclass's fields.
        super(bindingComponent, root, 0
                , (ViewSizeLimitedLayout) bindings[16]
                , (TextView) bindings[8]
                , (TextView) bindings[5]
                , (Button) bindings[20]
                , (View) bindings[21]
                , (LinearLayout) bindings[18]
                , (Button) bindings[22]
                , (TextView) bindings[19]
                , (ProgressBar) bindings[17]
        );
        // Clearing each bound view's tag removes the marker mapBindings used to find it.
        // setRootTag then tags the root so the binding can be looked up from that view.
        this.titleText.setTag(null);
        this.messageText.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.message2Text = (TextView) bindings[10];
        this.message2Text.setTag(null);
        this.mboundView11 = (CheckableLinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (CheckableLinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (CheckableLinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (CheckableLinearLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (SwitchCompat) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView2 = (CheckableLinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (CheckableLinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (CheckableLinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (ImageView) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // Each listener gets this binding plus a number. The numbers 1 to 7 are the sourceId cases
        // handled in onItemClicked, and 8 belongs to the switch listener. The listeners are
        // created once and attached to views in executeBindings under bit 0x2.
        this.mCallback24 = new CheckedChangeListener(this, 8);
        this.mCallback18 = new ClickListener(this, 2);
        this.mCallback22 = new ClickListener(this, 6);
        this.mCallback23 = new ClickListener(this, 7);
        this.mCallback19 = new ClickListener(this, 3);
        this.mCallback21 = new ClickListener(this, 5);
        this.mCallback17 = new ClickListener(this, 1);
        this.mCallback20 = new ClickListener(this, 4);
        // Schedules the first binding pass. Until it runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Bit 0x2 alone makes executeBindings run both its view-model
            // section (mask 0x3) and its one-time listener section, so a pending 0x1 is still
            // covered.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Returns false because no observable fields were registered (count 0). Rebinding is driven
     * only by setViewModel and invalidateAll.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(@Nullable DialogViewModel viewModel) {
        // The field is written outside the lock. executeBindings reads it once into a local, so a
        // single pass uses one view model.
        this.mViewModel = viewModel;
        synchronized (this) {
            // Adds only 0x1, so the next pass refreshes view-model values and keeps the listeners
            // and tints from the last full invalidation.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Looks up the view model at click time, so replacing it retargets clicks without re-attaching
     * listeners. A null view model or a null function makes the click a no-op. For example, a tap
     * on mboundView11, whose listener carries 4, invokes getOnOption1Click().
     */
    @Override
    @SuppressLint("RestrictedApi")
    public final void onItemClicked(int sourceId, View view) {
        switch (sourceId) {
            case 1: {
                DialogViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    Function0<Unit> onCancelClick = viewModel.getOnCancelClick();
                    if (onCancelClick != null) {
                        onCancelClick.invoke();
                    }
                }
                break;
            }
            case 3: {
                DialogViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    Function0<Unit> onPrivacyClick = viewModel.getOnPrivacyClick();
                    if (onPrivacyClick != null) {
                        onPrivacyClick.invoke();
                    }
                }
                break;
            }
            case 2: {
                DialogViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    Function0<Unit> onOkClick = viewModel.getOnOkClick();
                    if (onOkClick != null) {
                        onOkClick.invoke();
                    }
                }
                break;
            }
            case 6: {
                DialogViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    Function0<Unit> onOption3Click = viewModel.getOnOption3Click();
                    if (onOption3Click != null) {
                        onOption3Click.invoke();
                    }
                }
                break;
            }
            case 7: {
                DialogViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    Function0<Unit> onOption4Click = viewModel.getOnOption4Click();
                    if (onOption4Click != null) {
                        onOption4Click.invoke();
                    }
                }
                break;
            }
            case 4: {
                DialogViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    Function0<Unit> onOption1Click = viewModel.getOnOption1Click();
                    if (onOption1Click != null) {
                        onOption1Click.invoke();
                    }
                }
                break;
            }
            case 5: {
                DialogViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    Function0<Unit> onOption2Click = viewModel.getOnOption2Click();
                    if (onOption2Click != null) {
                        onOption2Click.invoke();
                    }
                }
                break;
            }
            // Ids other than 1 to 7 do nothing.
            default:
                break;
        }
    }

    /**
     * sourceId is not checked because only the switch mboundView15 carries a checked-change
     * listener. The new checked value is forwarded unchanged.
     */
    @Override
    public final void onItemCheckedChanged(int sourceId, CompoundButton view, boolean checked) {
        DialogViewModel viewModel = mViewModel;
        if (viewModel != null) {
            Function1<Boolean, Unit> onItemChecked = viewModel.getOnItemChecked();
            if (onItemChecked != null) {
                onItemChecked.invoke(checked);
            }
        }
    }

    @Override
    @SuppressLint("RestrictedApi")
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A setViewModel or invalidateAll that
        // arrives during this pass then sets fresh bits for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so the whole pass uses one view model. When it is null, every value keeps the
        // default declared below.
        DialogViewModel viewModel = mViewModel;
        boolean viewModelOption1Checked = false;
        boolean viewModelOption4Enabled = false;
        java.lang.String viewModelTitle4Text = null;
        boolean viewModelTitle4TextJavaLangObjectNull = false;
        boolean viewModelTitle4TextEmpty = false;
        boolean viewModelTitle4TextNullOrEmpty = false;
        int viewModelTitle4TextNullOrEmptyViewGONEViewVISIBLE = 0;
        boolean viewModelShowOptions = false;
        int viewModelShowOptionsViewGONEViewVISIBLE = 0;
        int viewModelShowOptionsViewVISIBLEViewINVISIBLE = 0;
        int viewModelShowOptionsViewVISIBLEViewGONE = 0;
        java.lang.String viewModelTitleText = null;
        boolean viewModelOption2Checked = false;
        boolean viewModelOption2Enabled = false;
        boolean viewModelOption3Checked = false;
        boolean viewModelOption3Enabled = false;
        java.lang.String viewModelMessageText = null;
        boolean viewModelOption5Checked = false;
        boolean viewModelOption5CheckedBooleanFalse = false;
        boolean viewModelEnableChecked = false;
        boolean viewModelOption4Checked = false;
        java.lang.String viewModelMessage2Text = null;

        // Only this section reads the view model. With a null view model it yields no texts,
        // nothing checked or enabled, and showOptions false.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                viewModelOption1Checked = viewModel.isOption1Checked();
                viewModelOption4Enabled = viewModel.isOption4Enabled();
                viewModelTitle4Text = viewModel.getTitle4Text();
                viewModelShowOptions = viewModel.isShowOptions();
                viewModelTitleText = viewModel.getTitleText();
                viewModelOption2Checked = viewModel.isOption2Checked();
                viewModelOption2Enabled = viewModel.isOption2Enabled();
                viewModelOption3Checked = viewModel.isOption3Checked();
                viewModelOption3Enabled = viewModel.isOption3Enabled();
                viewModelMessageText = viewModel.getMessageText();
                viewModelOption5Checked = viewModel.isOption5Checked();
                viewModelEnableChecked = viewModel.isEnableChecked();
                viewModelOption4Checked = viewModel.isOption4Checked();
                viewModelMessage2Text = viewModel.getMessage2Text();
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelShowOptions) {
                    dirtyFlags |= 0xa8L;
                } else {
                    dirtyFlags |= 0x54L;
                }
            }
            // Bit 0x400 below marks a non-null title4Text and bit 0x800 a null one.
            viewModelTitle4TextJavaLangObjectNull = (viewModelTitle4Text) == (null);
            // When showOptions is true, message2Text is hidden (GONE) and the option rows are
            // shown. When it is false, message2Text is shown, mboundView2 keeps its space as
            // INVISIBLE, and mboundView3, mboundView4 and mboundView7 become GONE.
            viewModelShowOptionsViewGONEViewVISIBLE = ((viewModelShowOptions) ? (View.GONE) : (View.VISIBLE));
            viewModelShowOptionsViewVISIBLEViewINVISIBLE = ((viewModelShowOptions) ? (View.VISIBLE) : (View.INVISIBLE));
            viewModelShowOptionsViewVISIBLEViewGONE = ((viewModelShowOptions) ? (View.VISIBLE) : (View.GONE));
            // Checking option 5 disables mboundView4 and mboundView7, whose clicks call onOkClick
            // and onPrivacyClick. Unchecked, including with a null view model, both stay enabled.
            viewModelOption5CheckedBooleanFalse = !(viewModelOption5Checked);
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelTitle4TextJavaLangObjectNull) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
        }
        // the emptiness of title4Text is only read when it is not null
        if ((dirtyFlags & 0x400L) != 0) {
            if (viewModelTitle4Text != null) {
                viewModelTitle4TextEmpty = viewModelTitle4Text.isEmpty();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Null counts as empty without calling isEmpty. For example, null or "" gives true and
            // mboundView1 GONE, while "A" gives false and VISIBLE.
            viewModelTitle4TextNullOrEmpty = ((viewModelTitle4TextJavaLangObjectNull) ? (true) : (viewModelTitle4TextEmpty));
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelTitle4TextNullOrEmpty) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            viewModelTitle4TextNullOrEmptyViewGONEViewVISIBLE = ((viewModelTitle4TextNullOrEmpty) ? (View.GONE) : (View.VISIBLE));
        }
        // Applies every view-model-derived value, both for a new view model (0x1) and on full
        // invalidation (0x2).
        if ((dirtyFlags & 0x3L) != 0) {
            // TextViewBindingAdapter.setText skips the update when the text is unchanged, so
            // rebinding the same strings leaves the text views untouched.
            TextViewBindingAdapter.setText(this.titleText, viewModelTitleText);
            TextViewBindingAdapter.setText(this.messageText, viewModelMessageText);
            TextViewBindingAdapter.setText(this.mboundView1, viewModelTitle4Text);
            this.mboundView1.setVisibility(viewModelTitle4TextNullOrEmptyViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.message2Text, viewModelMessage2Text);
            this.message2Text.setVisibility(viewModelShowOptionsViewGONEViewVISIBLE);
            this.mboundView11.setChecked(viewModelOption1Checked);
            this.mboundView12.setChecked(viewModelOption2Checked);
            this.mboundView12.setEnabled(viewModelOption2Enabled);
            this.mboundView13.setChecked(viewModelOption3Checked);
            this.mboundView13.setEnabled(viewModelOption3Enabled);
            this.mboundView14.setChecked(viewModelOption4Checked);
            this.mboundView14.setEnabled(viewModelOption4Enabled);
            // The adapter calls setChecked only when the state differs. Rebinding therefore does
            // not fire mCallback24 and does not re-enter onItemChecked with the current value.
            CompoundButtonBindingAdapter.setChecked(this.mboundView15, viewModelEnableChecked);
            this.mboundView2.setChecked(viewModelOption5Checked);
            this.mboundView2.setVisibility(viewModelShowOptionsViewVISIBLEViewINVISIBLE);
            this.mboundView3.setVisibility(viewModelShowOptionsViewVISIBLEViewGONE);
            this.mboundView4.setEnabled(viewModelOption5CheckedBooleanFalse);
            this.mboundView4.setVisibility(viewModelShowOptionsViewVISIBLEViewGONE);
            this.mboundView7.setEnabled(viewModelOption5CheckedBooleanFalse);
            this.mboundView7.setVisibility(viewModelShowOptionsViewVISIBLEViewGONE);
        }

        // Listeners and tints use no view-model data, so they are applied only on full
        // invalidation (0x2), not on every setViewModel.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView11.setOnClickListener(mCallback20);
            this.mboundView12.setOnClickListener(mCallback21);
            this.mboundView13.setOnClickListener(mCallback22);
            this.mboundView14.setOnClickListener(mCallback23);
            // Installs mCallback24 with no inverse listener. The switch reports toggles to the
            // view model but does not write its state back into it automatically.
            CompoundButtonBindingAdapter.setListeners(this.mboundView15, (android.widget.CompoundButton.OnCheckedChangeListener) mCallback24, (androidx.databinding.InverseBindingListener) null);
            this.mboundView2.setOnClickListener(mCallback17);
            this.mboundView4.setOnClickListener(mCallback18);
            // mboundView6 and mboundView9 are both tinted with the same color state list, each
            // resolved from its own view's context.
            BindingAdapters.setImageTint(this.mboundView6, AppCompatResources.getColorStateList(this.mboundView6.getContext(), R.color.button_attribute_selection_item_text));
            this.mboundView7.setOnClickListener(mCallback19);
            BindingAdapters.setImageTint(this.mboundView9, AppCompatResources.getColorStateList(this.mboundView9.getContext(), R.color.button_attribute_selection_item_text));
        }
    }

    /**
     * Accepts only the viewModel id and returns false for any other id. A non-DialogViewModel
     * object under that id fails the cast with ClassCastException. A null is passed on and leaves
     * the views at their defaults on the next pass.
     */
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (jp.lanlebex.jiriri.BR.viewModel == variableId) {
            setViewModel((DialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
