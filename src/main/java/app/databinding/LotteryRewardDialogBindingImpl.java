/*
 * Binds a lottery stamp-card model onto a reward dialog and drives one included reward layout. The
 * dialog shows a month label, a reward list, a stamp view, notice and notes texts, a period and a
 * footer. The constructor maps twenty-six slots, including the included binding at slot 10 inside
 * the layout at slot 8, and registers that binding as local field 0. setRewardData sets bit 0x2, a
 * change in the included binding sets bit 0x1, and invalidateAll sets bit 0x4 and invalidates the
 * child. executeBindings rewrites the dialog's views for bits 0x2 or 0x4, sets a clock icon tint
 * only for 0x4, and always ends by running the child binding's pending work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.adapters.TextBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;
import jp.lanlebex.jiriri.R;

public class LotteryRewardDialogBindingImpl extends LotteryRewardDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;
    static {
        // Twenty-six slots in total. The include entry places the named layout's binding in slot
        // 10, nested in the view at slot 8.
        includedLayouts = new ViewDataBinding.IncludedLayouts(26);
        includedLayouts.setIncludes(8, new String[] {"view_lottery_stamp_reward_large"}, new int[] {10}, new int[] {R.layout.view_lottery_stamp_reward_large});
        // The id map covers slots 11 to 25; slots 0 to 9 are found through binding tags.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.dimmedView, 11);
        viewIds.put(R.id.swipeCloseLayout, 12);
        viewIds.put(R.id.background, 13);
        viewIds.put(R.id.contentView, 14);
        viewIds.put(R.id.fireworks, 15);
        viewIds.put(R.id.okButtonBackground, 16);
        viewIds.put(R.id.scrollView, 17);
        viewIds.put(R.id.scrollContentView, 18);
        viewIds.put(R.id.header, 19);
        viewIds.put(R.id.largeTitle, 20);
        viewIds.put(R.id.issueTitle, 21);
        viewIds.put(R.id.okButtonLayout, 22);
        viewIds.put(R.id.okButton, 23);
        viewIds.put(R.id.toolbar, 24);
        viewIds.put(R.id.confetti, 25);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootFrame;
    @NonNull
    private final jp.lanlebex.card.ui.lottery.MonthView monthView;
    @NonNull
    private final jp.lanlebex.card.ui.lottery.RewardsView rewardsView;
    @NonNull
    private final android.widget.TextView amountText;

    public LotteryRewardDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, includedLayouts, viewIds));
    }
    private LotteryRewardDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field 0 for the included reward binding, which
        // onFieldChange dispatches on.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[13]
            , (com.airbnb.lottie.LottieAnimationView) bindings[25]
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[14]
            , (android.widget.FrameLayout) bindings[11]
            , (com.airbnb.lottie.LottieAnimationView) bindings[15]
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[23]
            , (android.view.View) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (android.widget.TextView) bindings[3]
            , (app.databinding.RewardItemBinding) bindings[10]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.ScrollView) bindings[17]
            , (jp.lanlebex.card.ui.lottery.StampView) bindings[2]
            , (jp.lanlebex.card.ui.widgets.SwipeCloseFrameLayout) bindings[12]
            , (androidx.appcompat.widget.Toolbar) bindings[24]
            );
        this.rewardContainer.setTag(null);
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.monthView = (jp.lanlebex.card.ui.lottery.MonthView) bindings[1];
        this.monthView.setTag(null);
        this.rewardsView = (jp.lanlebex.card.ui.lottery.RewardsView) bindings[4];
        this.rewardsView.setTag(null);
        this.amountText = (android.widget.TextView) bindings[9];
        this.amountText.setTag(null);
        this.iconImage.setTag(null);
        this.stampNoticeText.setTag(null);
        this.notesText.setTag(null);
        this.periodDateText.setTag(null);
        // Marks the included binding as contained by this one, so its rebinds run from this
        // binding's executeBindings.
        setContainedBinding(this.rewardItem);
        this.stampView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x4. The included binding is invalidated
                // separately because its dirty bits live in its own object.
                dirtyFlags = 0x4L;
        }
        rewardItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts too, because that work only runs from this
        // binding's executeBindings.
        if (rewardItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setRewardData(@Nullable app.coupon3.LotteryStampCardModel RewardData) {
        // The field write is outside the lock; only the bit update is guarded.
        this.rewardData = RewardData;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        rewardItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included reward binding; any other id is declined.
        switch (localFieldId) {
            case 0 :
                return onRewardStateChanged((app.databinding.RewardItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onRewardStateChanged(app.databinding.RewardItemBinding Reward, int fieldId) {
        // Only field id 0 marks the child dirty. Other property ids return false and schedule
        // nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 lies outside mask 0x6, so a child change does not rewrite this
                    // dialog's own views. It only leads to executeBindingsOn for the child.
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a setRewardData during this pass
        // schedules another pass instead of being dropped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean rewardDataStampNoticeJavaLangObjectNull = false;
        jp.lanlebex.card.ui.lottery.StampView.StampParams rewardDataStampViewParams = null;
        app.coupon3.LotteryStampCardModel rewardData = this.rewardData;
        java.lang.String rewardDataStampNotice = null;
        java.lang.String rewardDataMonthText = null;
        java.lang.Integer rewardDataMonth = null;
        java.lang.String rewardDataRewardsNotice = null;
        java.util.ArrayList rewardDataRewardsViewParams = null;
        java.lang.String rewardDataFooterText = null;
        boolean rewardDataFooterTextJavaLangObjectNull = false;
        java.lang.String rewardDataFooterTextOrEmpty = null;
        java.lang.String rewardDataStampNoticeOrEmpty = null;
        java.lang.String rewardDataNotes = null;
        java.lang.String rewardDataPeriodDateText = null;
        boolean rewardDataMonthJavaLangObjectNull = false;
        int rewardDataMonthJavaLangObjectNullViewVISIBLEViewINVISIBLE = 0;
        int rewardDataFooterTextJavaLangObjectNullViewVISIBLEViewGONE = 0;

        // Mask 0x6 covers a new model or a full invalidation. With a null model every string, the
        // month and both params stay null, so the month label becomes INVISIBLE, the footer
        // becomes GONE and both notice texts become empty.
        if ((dirtyFlags & 0x6L) != 0) {



                // The model is read once into locals, and the null tests and month text just below
                // derive from them. Worked example: month 4 gives the text 4 followed by a fixed
                // suffix and VISIBLE. A null month still concatenates, giving the text null plus
                // the suffix, but the label becomes INVISIBLE and keeps its space.
                if (rewardData != null) {
                    // read RewardData.stampNotice
                    rewardDataStampNotice = rewardData.getStampNotice();
                    // read RewardData.rewardsViewParams
                    rewardDataRewardsViewParams = rewardData.getRewardsViewParams();
                    // read RewardData.rewardNotice
                    rewardDataRewardsNotice = rewardData.getRewardNotice();
                    // read RewardData.footerText
                    rewardDataFooterText = rewardData.getFooterText();
                    // read RewardData.notes
                    rewardDataNotes = rewardData.getNotes();
                    // read RewardData.periodDateText
                    rewardDataPeriodDateText = rewardData.getPeriodDateText();
                    // read RewardData.month
                    rewardDataMonth = rewardData.getMonth();
                    // read RewardData.stampViewParams
                    rewardDataStampViewParams = rewardData.getStampViewParams();
                }


                // read (RewardData.stampNotice) != (null)
                rewardDataStampNoticeJavaLangObjectNull = (rewardDataStampNotice) != (null);
                // read (RewardData.footerText) != (null)
                rewardDataFooterTextJavaLangObjectNull = (rewardDataFooterText) != (null);
                // read (RewardData.month) + ("月")
                rewardDataMonthText = (rewardDataMonth) + ("月");
                // read (RewardData.month) != (null)
                rewardDataMonthJavaLangObjectNull = (rewardDataMonth) != (null);
            if((dirtyFlags & 0x6L) != 0) {
                if(rewardDataStampNoticeJavaLangObjectNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if(rewardDataFooterTextJavaLangObjectNull) {
                        dirtyFlags |= 0x110L;
                }
                else {
                        dirtyFlags |= 0x88L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if(rewardDataMonthJavaLangObjectNull) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }


                // read RewardData.footerText != null ? View.VISIBLE : View.GONE
                rewardDataFooterTextJavaLangObjectNullViewVISIBLEViewGONE = ((rewardDataFooterTextJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read RewardData.month != null ? View.VISIBLE : View.INVISIBLE
                rewardDataMonthJavaLangObjectNullViewVISIBLEViewINVISIBLE = ((rewardDataMonthJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                // read RewardData.stampNotice != null ? RewardData.stampNotice : ""
                rewardDataStampNoticeOrEmpty = ((rewardDataStampNoticeJavaLangObjectNull) ? (rewardDataStampNotice) : (""));
                // read RewardData.footerText != null ? RewardData.footerText : ""
                rewardDataFooterTextOrEmpty = ((rewardDataFooterTextJavaLangObjectNull) ? (rewardDataFooterText) : (""));
        }
        // Worked example: a null footerText gives the amount text an empty string and GONE, which
        // removes its space. A non-null footer, even an empty one, is shown as VISIBLE. A null
        // stampNotice likewise becomes an empty string, but this method never changes the
        // visibility of its text view.
        if ((dirtyFlags & 0x6L) != 0) {

            TextBindingAdapter.setText(this.monthView, rewardDataMonthText);
            this.monthView.setVisibility(rewardDataMonthJavaLangObjectNullViewVISIBLEViewINVISIBLE);
            // rewardsView and stampView receive their params objects exactly as read, including
            // null when the model is null.
            this.rewardsView.setParams(rewardDataRewardsViewParams);
            TextBindingAdapter.setText(this.amountText, rewardDataFooterTextOrEmpty);
            this.amountText.setVisibility(rewardDataFooterTextJavaLangObjectNullViewVISIBLEViewGONE);
            // The icon image is loaded from the model's reward notice string through the image URL
            // adapter.
            app.coupon3.BindingAdapters.setImageUrl(this.iconImage, rewardDataRewardsNotice);
            TextBindingAdapter.setText(this.stampNoticeText, rewardDataStampNoticeOrEmpty);
            TextBindingAdapter.setText(this.notesText, rewardDataNotes);
            TextBindingAdapter.setText(this.periodDateText, rewardDataPeriodDateText);
            this.stampView.setParams(rewardDataStampViewParams);
        }
        // The clock icon and its white tint never depend on the model, so they are applied only on
        // full invalidation and not on each setRewardData.
        if ((dirtyFlags & 0x4L) != 0) {

            app.coupon3.BindingAdapters.setDrawableTint(this.periodDateText, AppCompatResources.getDrawable(this.periodDateText.getContext(), R.drawable.clock_circle), getColorFromResource(periodDateText, R.color.white));
        }
        // Runs on every pass, so the included reward binding flushes its own pending bindings
        // every time this dialog binds.
        executeBindingsOn(rewardItem);
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): rewardItem
        flag 1 (0x2L): rewardData
        flag 2 (0x4L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only the rewardData id is accepted. The cast throws ClassCastException for a value of
        // another type.
        if (jp.lanlebex.jiriri.BR.rewardData == variableId) {
            setRewardData((app.coupon3.LotteryStampCardModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
