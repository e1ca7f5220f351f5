/*
 * Gives direct access to a message text view and a recycler view through final fields that a
 * subclass fills once in the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListTextBinding extends ViewDataBinding {
  // Views
  public final TextView messageText;

  public final RecyclerView recyclerView;

  protected ListTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageText = messageText;
    this.recyclerView = recyclerView;
  }

}
