/*
 * Holds the four text views of the lottery stamp reward layout (title, description, reward and
 * date) and inflates R.layout.view_lottery_stamp_reward. Inflation never takes a parent. The
 * one-argument overload forwards with a null binding component, and both overloads pass a null
 * root with attachToRoot false, so the caller must attach the returned root itself.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.lanlebex.jiriri.R;

public abstract class LotteryStampRewardBinding extends ViewDataBinding {

    // views
    @NonNull
    public final TextView dateView;
    @NonNull
    public final TextView rewardView;
    @NonNull
    public final TextView stampDescView;
    @NonNull
    public final TextView stampTitleView;

    /**
     * All four parameters are TextView, so a caller that swaps their order still compiles but
     * fills the wrong fields.
     */
    protected LotteryStampRewardBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull TextView stampTitleView
        , @NonNull TextView stampDescView
        , @NonNull TextView rewardView
        , @NonNull TextView dateView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.stampTitleView = stampTitleView;
        this.stampDescView = stampDescView;
        this.rewardView = rewardView;
        this.dateView = dateView;
    }

    public static LotteryStampRewardBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }
    @Deprecated
    @NonNull
    public static LotteryStampRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.view_lottery_stamp_reward, null, false, bindingComponent);
    }
}
