/*
 * Binding type for a navigation menu layout whose root, toolbar and five menu rows are all
 * LinearLayout fields. Each field is public and final, and is assigned once by the protected
 * constructor. Every inflate and bind overload resolves to that one layout resource. Overloads
 * without a component argument insert DataBindingUtil's default component and delegate to the
 * deprecated overloads. Those call ViewDataBinding.inflateInternal to inflate, or
 * ViewDataBinding.bind for an existing view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class SettingsMenuBindingBase extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout buttonAbout;

  @NonNull
  public final android.widget.LinearLayout buttonAccount;

  @NonNull
  public final android.widget.LinearLayout buttonHowTo;

  @NonNull
  public final android.widget.LinearLayout buttonSelfCheck;

  @NonNull
  public final android.widget.LinearLayout buttonUserAttribute;

  @NonNull
  public final android.widget.LinearLayout rootLayout;

  @NonNull
  public final android.widget.LinearLayout toolbar;

  /**
   * The seven parameters share one type, so a subclass that passes them out of order still
   * compiles but wires rows to the wrong fields.
   */
  protected SettingsMenuBindingBase(Object _bindingComponent, View _root, int _localFieldCount
      , android.widget.LinearLayout buttonAbout
      , android.widget.LinearLayout buttonAccount
      , android.widget.LinearLayout buttonHowTo
      , android.widget.LinearLayout buttonSelfCheck
      , android.widget.LinearLayout buttonUserAttribute
      , android.widget.LinearLayout rootLayout
      , android.widget.LinearLayout toolbar
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonAbout = buttonAbout;
    this.buttonAccount = buttonAccount;
    this.buttonHowTo = buttonHowTo;
    this.buttonSelfCheck = buttonSelfCheck;
    this.buttonUserAttribute = buttonUserAttribute;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public static SettingsMenuBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsMenuBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SettingsMenuBindingBase>inflateInternal(inflater, jp.lanlebex.jiriri.R.layout.frag_home_navigation, root, attachToRoot, component);
  }

  @NonNull
  public static SettingsMenuBindingBase inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsMenuBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the root comes back detached.
    return ViewDataBinding.<SettingsMenuBindingBase>inflateInternal(inflater, jp.lanlebex.jiriri.R.layout.frag_home_navigation, null, false, component);
  }

  /**
   * Wraps a view already inflated from the menu layout, using the default component.
   */
  public static SettingsMenuBindingBase bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingsMenuBindingBase bind(@NonNull View view, @Nullable Object component) {
    return (SettingsMenuBindingBase)bind(component, view, jp.lanlebex.jiriri.R.layout.frag_home_navigation);
  }
}
