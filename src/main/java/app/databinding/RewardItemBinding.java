/*
 * Exposes four text views for a reward row (name, count, date and note) and a
 * RewardsView.RewardItem variable. The constructor stores the views, and a concrete subclass
 * implements setReward, which receives the row's reward or null.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.lanlebex.card.ui.lottery.RewardsView;

public abstract class RewardItemBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final TextView rewardName;
    @NonNull
    public final TextView rewardCount;
    @NonNull
    public final TextView rewardDate;
    @NonNull
    public final TextView rewardNote;
    // variables
    @Nullable
    protected RewardsView.RewardItem reward;

    /**
     * Views are kept in the order given, with no null checks.
     */
    protected RewardItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView rewardName
        , TextView rewardCount
        , TextView rewardDate
        , TextView rewardNote
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rewardName = rewardName;
        this.rewardCount = rewardCount;
        this.rewardDate = rewardDate;
        this.rewardNote = rewardNote;
    }

    //variable setters
    public abstract void setReward(@Nullable RewardsView.RewardItem reward);
}
