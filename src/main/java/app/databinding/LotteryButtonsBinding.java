/*
 * Holds references to a button and three image views of the frag_home_card_tab_topbuttons layout,
 * with static inflate and bind helpers that all resolve to that layout. It has no bound variable,
 * so a subclass only passes the views to the protected constructor. Overloads without a component
 * argument fall back to the data binding default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class LotteryButtonsBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button lotteriesButton;

  @NonNull
  public final android.widget.ImageView lotteriesSmall;

  @NonNull
  public final android.widget.ImageView spreadHorizontal;

  @NonNull
  public final android.widget.ImageView spreadVertical;

  /**
   * Views arrive positionally, and three are ImageViews, so swapping lotteriesSmall,
   * spreadHorizontal or spreadVertical in a call compiles yet assigns the wrong view.
   */
  protected LotteryButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount
      , android.widget.Button lotteriesButton
      , android.widget.ImageView lotteriesSmall
      , android.widget.ImageView spreadHorizontal
      , android.widget.ImageView spreadVertical
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lotteriesButton = lotteriesButton;
    this.lotteriesSmall = lotteriesSmall;
    this.spreadHorizontal = spreadHorizontal;
    this.spreadVertical = spreadVertical;
  }

  @NonNull
  public static LotteryButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LotteryButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LotteryButtonsBinding>inflateInternal(inflater, jp.lanlebex.jiriri.R.layout.frag_home_card_tab_topbuttons, root, attachToRoot, component);
  }

  /**
   * No parent is given and attachToRoot is false, so the caller must add the returned root to a
   * hierarchy itself.
   */
  @NonNull
  public static LotteryButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LotteryButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LotteryButtonsBinding>inflateInternal(inflater, jp.lanlebex.jiriri.R.layout.frag_home_card_tab_topbuttons, null, false, component);
  }

  public static LotteryButtonsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the inherited bind result to this type, so the view must come from the same layout.
   */
  @Deprecated
  public static LotteryButtonsBinding bind(@NonNull View view, @Nullable Object component) {
    return (LotteryButtonsBinding)bind(component, view, jp.lanlebex.jiriri.R.layout.frag_home_card_tab_topbuttons);
  }
}
