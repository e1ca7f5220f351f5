/*
 * Shows one RewardsView.RewardItem in four text views: name, count, date and note. setReward
 * stores the item and sets bit 0x1, and invalidateAll sets bit 0x2. executeBindings widens these
 * into one bit per getter and calls only the getters whose bits are set. It then writes all four
 * texts through TextBindings.setText, using an empty string for each one when the item is null.
 */
package app.databinding;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.adapters.TextBindings;
import jp.lanlebex.card.ui.lottery.RewardsView;

public class RewardsBinding extends RewardItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags = -1L;
    private final LinearLayout mRewardsContainer;

    public RewardsBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: the LinearLayout root at 0 and four text views at 1 to 4; no id map is
        // given.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RewardsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
        );
        // Clears the layout tags on the four text views and the root before setRootTag stores this
        // binding on the root.
        this.rewardName.setTag(null);
        this.rewardCount.setTag(null);
        this.mRewardsContainer = (LinearLayout) bindings[0];
        this.mRewardsContainer.setTag(null);
        this.rewardDate.setTag(null);
        this.rewardNote.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full refresh; executeBindings masks with 0x3, so it rebinds the
                // texts just as a new reward does.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public void setReward(RewardsView.RewardItem reward) {
        this.reward = reward;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 8 is the property id sent to observers.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final RewardsView.RewardItem reward = this.reward;
        // 0x3 covers both setReward (0x1) and invalidateAll (0x2), so either one rebinds the four
        // texts.
        final long rewardFlags = dirtyFlags & 0x3L;
        boolean hasReward = false;
        if (rewardFlags != 0) {
            hasReward = reward != null;
            if (rewardFlags != 0) {
                // marks which reward texts are read below
                if (hasReward) {
                        // With an item, 0x2a8 sets bits 0x200, 0x80, 0x20 and 0x8, the ones tested
                        // below for the date, note, count and name getters. Without one, 0x154
                        // sets bits 0x100, 0x40, 0x10 and 0x4, none of which is tested, so no
                        // getter runs.
                        dirtyFlags |= 0x2a8L;
                }
                else {
                        dirtyFlags |= 0x154L;
                }
            }
        }
        CharSequence nameValue = null;
        // Each getter runs only when its bit is set and the item is non-null; for example
        // setReward(null) leaves dirtyFlags at 0x155, so all four values stay null.
        final String dateText = (dirtyFlags & 0x200L) != 0 && reward != null ? reward.getSubText() : null;
        final String noteText = (dirtyFlags & 0x80L) != 0 && reward != null ? reward.getRewardTypeText() : null;
        final String countText = (dirtyFlags & 0x20L) != 0 && reward != null ? reward.getStampNumText() : null;
        final SpannableString nameText = (dirtyFlags & 0x8L) != 0 && reward != null ? reward.getBonusText() : null;
        final long bindFlags = dirtyFlags & 0x3L;
        String countValue;
        String noteValue;
        String dateValue;
        if (bindFlags != 0) {
            // A null item gives empty strings for all four texts. With an item, the name keeps the
            // SpannableString from getBonusText, so its spans reach the view.
            nameValue = hasReward ? nameText : "";
            countValue = hasReward ? countText : "";
            noteValue = hasReward ? noteText : "";
            dateValue = hasReward ? dateText : "";
        } else {
            countValue = null;
            noteValue = null;
            dateValue = null;
        }
        // The views are written only when bit 0x1 or 0x2 was pending.
        if (bindFlags != 0) {
            TextBindings.setText(this.rewardName, nameValue);
            TextBindings.setText(this.rewardCount, countValue);
            TextBindings.setText(this.rewardDate, dateValue);
            TextBindings.setText(this.rewardNote, noteValue);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.reward is accepted; any other id returns false, and a value of the wrong type
        // throws ClassCastException.
        if (jp.lanlebex.jiriri.BR.reward == variableId) {
            setReward((RewardsView.RewardItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
