/*
 * Holds typed references to the views of the frag_account_login_top layout. These are three
 * background images, a ViewPager with an indicator row, sign-in and sign-up buttons and the areas
 * around them. It declares no bound variable, so a subclass only forwards views to the protected
 * constructor. The static inflate and bind helpers all use that layout, and the overloads without
 * a component supply the default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class OnboardingBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView bg1;

  @NonNull
  public final android.widget.ImageView bg2;

  @NonNull
  public final android.widget.ImageView bg3;

  @NonNull
  public final android.widget.LinearLayout buttonArea;

  @NonNull
  public final android.widget.LinearLayout indicatorLayout;

  @NonNull
  public final androidx.viewpager.widget.ViewPager pager;

  @NonNull
  public final android.widget.TextView restoreLabel;

  @NonNull
  public final android.widget.Button signin;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout signinButtonArea;

  @NonNull
  public final android.widget.Button signup;

  /**
   * Parameters match the field order, but bg1, bg2 and bg3 are all ImageViews, buttonArea and
   * indicatorLayout are both LinearLayouts, and signin and signup are both Buttons, so swapping
   * any pair in a call compiles yet binds the wrong view.
   */
  protected OnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount
      , android.widget.ImageView bg1
      , android.widget.ImageView bg2
      , android.widget.ImageView bg3
      , android.widget.LinearLayout buttonArea
      , android.widget.LinearLayout indicatorLayout
      , androidx.viewpager.widget.ViewPager pager
      , android.widget.TextView restoreLabel
      , android.widget.Button signin
      , androidx.constraintlayout.widget.ConstraintLayout signinButtonArea
      , android.widget.Button signup
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bg1 = bg1;
    this.bg2 = bg2;
    this.bg3 = bg3;
    this.buttonArea = buttonArea;
    this.indicatorLayout = indicatorLayout;
    this.pager = pager;
    this.restoreLabel = restoreLabel;
    this.signin = signin;
    this.signinButtonArea = signinButtonArea;
    this.signup = signup;
  }

  /**
   * Passes the default component; with attachToRoot true the inflated root is added to root.
   */
  @NonNull
  public static OnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<OnboardingBinding>inflateInternal(inflater, jp.lanlebex.jiriri.R.layout.frag_account_login_top, root, attachToRoot, component);
  }

  /**
   * With a null parent and attachToRoot false, the returned root is detached and has no parent
   * layout parameters.
   */
  @NonNull
  public static OnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<OnboardingBinding>inflateInternal(inflater, jp.lanlebex.jiriri.R.layout.frag_account_login_top, null, false, component);
  }

  public static OnboardingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the inherited bind result to this type.
   */
  @Deprecated
  public static OnboardingBinding bind(@NonNull View view, @Nullable Object component) {
    return (OnboardingBinding)bind(component, view, jp.lanlebex.jiriri.R.layout.frag_account_login_top);
  }
}
