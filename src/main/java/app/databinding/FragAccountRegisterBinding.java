/*
 * Holds references to the views of the frag_account_register layout. These are a header, a
 * scrolling form, a button row with submit, next, cancel, delete and retry buttons, an error text
 * and a progress container. The static inflate methods hand the layout to the data binding
 * library. The concrete subclass created there assigns each field once in the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.lanlebex.jiriri.R;

public abstract class FragAccountRegisterBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  /**
   * dividerView, headerView, footerView, formView and separatorView are typed only as View, so a
   * caller needing a subtype must cast.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final View headerView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final View footerView;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final View formView;

  @NonNull
  public final LinearLayout formContainer;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final View separatorView;

  @NonNull
  public final LinearLayout buttonContainer;

  /**
   * Parameter order must match the order in which the concrete subclass passes views. Swapping two
   * of the same type, such as two Buttons, would still compile but wire the wrong views.
   */
  protected FragAccountRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, View dividerView, TextView titleText, Button submitButton,
      View headerView, Button cancelButton, View footerView, Button deleteButton, View formView,
      LinearLayout formContainer, Button nextButton, ScrollView scrollView,
      FrameLayout progressContainer, Button retryButton, TextView errorText, View separatorView,
      LinearLayout buttonContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.dividerView = dividerView;
    this.titleText = titleText;
    this.submitButton = submitButton;
    this.headerView = headerView;
    this.cancelButton = cancelButton;
    this.footerView = footerView;
    this.deleteButton = deleteButton;
    this.formView = formView;
    this.formContainer = formContainer;
    this.nextButton = nextButton;
    this.scrollView = scrollView;
    this.progressContainer = progressContainer;
    this.retryButton = retryButton;
    this.errorText = errorText;
    this.separatorView = separatorView;
    this.buttonContainer = buttonContainer;
  }

  /**
   * Passing the parent lets the inflater build layout params for it. With attachToRoot false, the
   * returned root is not yet added to that parent.
   */
  @NonNull
  public static FragAccountRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static FragAccountRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.frag_account_register, root, attachToRoot, component);
  }
}
