/*
 * Holds a Lottie animation view plus title and message text views for a status layout; a subclass
 * passes them to the constructor, which stores each one in a final field.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class LottieStatusBinding extends ViewDataBinding {
  // Views
  public final LottieAnimationView animationView;

  public final TextView messageText;

  public final TextView titleText;

  protected LottieStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView animationView, TextView titleText, TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationView = animationView;
    this.messageText = messageText;
    this.titleText = titleText;
  }

}
