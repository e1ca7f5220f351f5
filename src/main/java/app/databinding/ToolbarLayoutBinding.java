/*
 * Abstract base binding that holds the root FrameLayout, its RelativeLayout content area and the
 * Toolbar, each set once by a subclass constructor and exposed as public final fields; all binding
 * behaviour is left to subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarLayoutBinding extends ViewDataBinding {

    public final FrameLayout mRoot;
    public final RelativeLayout mContent;
    public final Toolbar mToolbar;

    protected ToolbarLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout root
        , RelativeLayout content
        , Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mRoot = root;
        this.mContent = content;
        this.mToolbar = toolbar;
    }
}
