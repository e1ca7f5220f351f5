package jp.lanlebex.card.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** A web view whose scroll events are read. */
public class GetScrollEventWebView extends WebView {

    public GetScrollEventWebView(Context context) {
        super(context);
    }

    public GetScrollEventWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
