/*
 * Looks up a cancel button and an OK button under a LinearLayout root and wraps them for direct
 * access. bind tries each id in turn; if a button is missing, it throws a NullPointerException
 * naming that id's resource.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import jp.lanlebex.jiriri.R;

public final class DialogButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button okButton;

  private DialogButtonsBinding(@NonNull LinearLayout rootView, @NonNull Button cancelButton,
      @NonNull Button okButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogButtonsBinding bind(@NonNull View rootView) {
    // id holds the id last tried, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.buttonCancel;
      Button cancelButton = (Button) ViewBindings.findChildViewById(rootView, R.id.buttonCancel);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.buttonOk;
      Button okButton = (Button) ViewBindings.findChildViewById(rootView, R.id.buttonOk);
      if (okButton == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new DialogButtonsBinding((LinearLayout) rootView, cancelButton, okButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
