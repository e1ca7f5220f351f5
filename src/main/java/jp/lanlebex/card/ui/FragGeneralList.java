package jp.lanlebex.card.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

/** A list screen with a centre message for an empty list and a progress indicator. */
public class FragGeneralList extends Fragment {

    private View messageView;
    private View progressView;
    private View listView;

    protected void setMessageVisibility(int visibility, View view) {
        messageView = view;
        view.setVisibility(visibility);
    }

    protected void setProgressVisibility(int visibility, View view) {
        progressView = view;
        view.setVisibility(visibility);
    }

    protected void setListVisibility(int visibility, View view) {
        listView = view;
        view.setVisibility(visibility);
    }

    /** Shows the list when it has items, else the message; the progress ends either way. */
    protected void switchViewByCount(int count) {
        if (progressView != null) progressView.setVisibility(View.GONE);
        if (listView != null) listView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        if (messageView != null) messageView.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
    }
}
