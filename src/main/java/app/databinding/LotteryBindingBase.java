/*
 * Holds typed references to the views of the view_lottery_message layout and a nullable view
 * model, and offers static inflate and bind entry points that resolve to that layout. A concrete
 * subclass supplies the views through the protected constructor and implements setViewModel, while
 * getViewModel reads mViewModel back. The inflate overloads without a component argument pass the
 * default component to the deprecated ones. The single-argument pair inflates with no parent and
 * attachToRoot false.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class LotteryBindingBase extends ViewDataBinding {
  @NonNull
  public final android.widget.Button actionButton;

  @NonNull
  public final jp.co.valvilio.reward.rewardsdk.ui.ads.layout.RakutenADBannerView adBanner;

  @NonNull
  public final android.widget.TextView body;

  @NonNull
  public final android.widget.TextView dateText;

  @NonNull
  public final android.widget.LinearLayout header;

  @NonNull
  public final android.widget.ImageView iconView;

  /**
   * Held as a binding object rather than a view, so its own views are reached through it.
   */
  @NonNull
  public final app.databinding.DetailFormBinding lotteryButton;

  @NonNull
  public final android.widget.FrameLayout lotteryButtonFrame;

  @NonNull
  public final jp.lanlebex.card.ui.lottery.ViewLotteryMessage messageView;

  @NonNull
  public final android.widget.Button notesButton;

  @NonNull
  public final jp.lanlebex.card.ui.widgets.NotAutoScrollToFocusChildScrollView scrollView;

  @NonNull
  public final android.widget.ImageView shareButton;

  @NonNull
  public final android.widget.TextView subtitleText;

  @NonNull
  public final jp.lanlebex.card.ui.widgets.MaxHeightFixedAdjustViewBoundsImageView thumbnailView;

  @NonNull
  public final android.widget.TextView titleText;

  /**
   * Null until assigned; getViewModel returns whatever was stored last.
   */
  @Nullable
  protected ui.LotteryViewModel mViewModel;

  /**
   * Views are passed positionally in an order that differs from the field declarations, and
   * several share a type (body, dateText, subtitleText and titleText are all TextViews), so a
   * reordered call still compiles but wires the wrong view.
   */
  protected LotteryBindingBase(Object _bindingComponent, View _root, int _localFieldCount
      , android.widget.Button actionButton
      , android.widget.TextView body
      , android.widget.TextView dateText
      , android.widget.FrameLayout lotteryButtonFrame
      , android.widget.ImageView iconView
      , android.widget.TextView subtitleText
      , android.widget.LinearLayout header
      , jp.lanlebex.card.ui.widgets.MaxHeightFixedAdjustViewBoundsImageView thumbnailView
      , app.databinding.DetailFormBinding lotteryButton
      , jp.lanlebex.card.ui.lottery.ViewLotteryMessage messageView
      , jp.co.valvilio.reward.rewardsdk.ui.ads.layout.RakutenADBannerView adBanner
      , jp.lanlebex.card.ui.widgets.NotAutoScrollToFocusChildScrollView scrollView
      , android.widget.ImageView shareButton
      , android.widget.TextView titleText
      , android.widget.Button notesButton
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.body = body;
    this.dateText = dateText;
    this.lotteryButtonFrame = lotteryButtonFrame;
    this.iconView = iconView;
    this.subtitleText = subtitleText;
    this.header = header;
    this.thumbnailView = thumbnailView;
    this.lotteryButton = lotteryButton;
    this.messageView = messageView;
    this.adBanner = adBanner;
    this.scrollView = scrollView;
    this.shareButton = shareButton;
    this.titleText = titleText;
    this.notesButton = notesButton;
  }

  /**
   * Only the abstract contract is declared here; getViewModel reads mViewModel, so an
   * implementation that doesn't assign it leaves getViewModel returning null.
   */
  public abstract void setViewModel(@Nullable ui.LotteryViewModel viewModel);

  @Nullable
  public ui.LotteryViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default component; with attachToRoot false, root only supplies layout parameters.
   */
  @NonNull
  public static LotteryBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LotteryBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LotteryBindingBase>inflateInternal(inflater, jp.lanlebex.jiriri.R.layout.view_lottery_message, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the returned root is detached and has no
   * parent layout parameters.
   */
  @NonNull
  public static LotteryBindingBase inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LotteryBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LotteryBindingBase>inflateInternal(inflater, jp.lanlebex.jiriri.R.layout.view_lottery_message, null, false, component);
  }

  public static LotteryBindingBase bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the inherited bind result to this type, so the view must have been inflated from
   * view_lottery_message.
   */
  @Deprecated
  public static LotteryBindingBase bind(@NonNull View view, @Nullable Object component) {
    return (LotteryBindingBase)bind(component, view, jp.lanlebex.jiriri.R.layout.view_lottery_message);
  }
}
