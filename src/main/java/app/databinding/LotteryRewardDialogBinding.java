/*
 * Holds typed references to the views of the frag_lottery_stamp layout, among them a MotionLayout
 * content area, two Lottie animation views, a stamp view and a nested reward item binding, plus a
 * nullable rewardData model. A subclass passes every view through the protected constructor and
 * implements setRewardData. The static inflate and bind helpers all resolve to frag_lottery_stamp.
 * Those without a component argument use the default component, and the single-argument inflate
 * creates a detached root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class LotteryRewardDialogBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View background;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView confetti;

  @NonNull
  public final androidx.constraintlayout.motion.widget.MotionLayout contentView;

  @NonNull
  public final android.widget.FrameLayout dimmedView;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView fireworks;

  @NonNull
  public final android.widget.FrameLayout header;

  @NonNull
  public final android.widget.ImageView iconImage;

  @NonNull
  public final android.widget.TextView issueTitle;

  @NonNull
  public final android.widget.TextView largeTitle;

  @NonNull
  public final android.widget.TextView notesText;

  @NonNull
  public final android.widget.TextView okButton;

  @NonNull
  public final android.view.View okButtonBackground;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout okButtonLayout;

  @NonNull
  public final android.widget.TextView periodDateText;

  @NonNull
  public final android.widget.LinearLayout rewardContainer;

  /**
   * Held as a binding object rather than a view; its own views are reached through it.
   */
  @NonNull
  public final app.databinding.RewardItemBinding rewardItem;

  @NonNull
  public final android.widget.LinearLayout scrollContentView;

  @NonNull
  public final android.widget.ScrollView scrollView;

  @NonNull
  public final android.widget.TextView stampNoticeText;

  @NonNull
  public final jp.lanlebex.card.ui.lottery.StampView stampView;

  @NonNull
  public final jp.lanlebex.card.ui.widgets.SwipeCloseFrameLayout swipeCloseLayout;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  /**
   * No getter is declared here, so only subclasses and code in this package can read the value
   * back.
   */
  @Nullable
  protected app.coupon3.LotteryStampCardModel rewardData;

  /**
   * Parameters follow an order unrelated to the field declarations, and many share a type (six
   * TextViews, two Lottie views, two FrameLayouts, two plain Views, two LinearLayouts), so a call
   * with two swapped arguments still compiles but binds the wrong views.
   */
  protected LotteryRewardDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
      , android.view.View background
      , com.airbnb.lottie.LottieAnimationView confetti
      , androidx.constraintlayout.motion.widget.MotionLayout contentView
      , android.widget.FrameLayout dimmedView
      , com.airbnb.lottie.LottieAnimationView fireworks
      , android.widget.FrameLayout header
      , android.widget.TextView issueTitle
      , android.widget.LinearLayout rewardContainer
      , android.widget.TextView largeTitle
      , android.widget.ImageView iconImage
      , android.widget.TextView stampNoticeText
      , android.widget.TextView notesText
      , android.widget.TextView okButton
      , android.view.View okButtonBackground
      , androidx.constraintlayout.widget.ConstraintLayout okButtonLayout
      , android.widget.TextView periodDateText
      , app.databinding.RewardItemBinding rewardItem
      , android.widget.LinearLayout scrollContentView
      , android.widget.ScrollView scrollView
      , jp.lanlebex.card.ui.lottery.StampView stampView
      , jp.lanlebex.card.ui.widgets.SwipeCloseFrameLayout swipeCloseLayout
      , androidx.appcompat.widget.Toolbar toolbar
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.confetti = confetti;
    this.contentView = contentView;
    this.dimmedView = dimmedView;
    this.fireworks = fireworks;
    this.header = header;
    this.issueTitle = issueTitle;
    this.rewardContainer = rewardContainer;
    this.largeTitle = largeTitle;
    this.iconImage = iconImage;
    this.stampNoticeText = stampNoticeText;
    this.notesText = notesText;
    this.okButton = okButton;
    this.okButtonBackground = okButtonBackground;
    this.okButtonLayout = okButtonLayout;
    this.periodDateText = periodDateText;
    this.rewardItem = rewardItem;
    this.scrollContentView = scrollContentView;
    this.scrollView = scrollView;
    this.stampView = stampView;
    this.swipeCloseLayout = swipeCloseLayout;
    this.toolbar = toolbar;
  }

  /**
   * rewardData stays null until an implementation assigns it.
   */
  public abstract void setRewardData(@Nullable app.coupon3.LotteryStampCardModel rewardData);

  /**
   * Passes the default component to the deprecated overload; with attachToRoot true the inflated
   * root is added to the given parent.
   */
  @NonNull
  public static LotteryRewardDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LotteryRewardDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LotteryRewardDialogBinding>inflateInternal(inflater, jp.lanlebex.jiriri.R.layout.frag_lottery_stamp, root, attachToRoot, component);
  }

  @NonNull
  public static LotteryRewardDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and attachToRoot false, which is what the one-argument overload
   * does once it picks the default component.
   */
  @NonNull
  @Deprecated
  public static LotteryRewardDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LotteryRewardDialogBinding>inflateInternal(inflater, jp.lanlebex.jiriri.R.layout.frag_lottery_stamp, null, false, component);
  }

  public static LotteryRewardDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the inherited bind result, so the view must have been inflated from frag_lottery_stamp.
   */
  @Deprecated
  public static LotteryRewardDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (LotteryRewardDialogBinding)bind(component, view, jp.lanlebex.jiriri.R.layout.frag_lottery_stamp);
  }
}
