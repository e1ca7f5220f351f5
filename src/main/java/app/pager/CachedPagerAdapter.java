package app.pager;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * A PagerAdapter that builds each page view once through createView and keeps it in a list indexed
 * by position. Whenever the pager asks for that position again, it hands back the same view.
 * destroyItem does nothing, so built views stay in the container and in the list. saveState keeps
 * nothing.
 */
public abstract class CachedPagerAdapter extends PagerAdapter {
    /**
     * The index is the page position. A null entry marks a position that has not been built yet.
     */
    private ArrayList views = new ArrayList();

    public CachedPagerAdapter() {
    }

    public abstract View createView(int position);

    /**
     * A cache hit returns without calling addView, because the view was added when it was first
     * built. Otherwise the list is padded with nulls: position 3 on an empty list adds slots 0 to
     * 3, then fills slot 3.
     */
    public Object instantiateItem(ViewGroup container, int position) {
        if (this.views.size() > position) {
            View cached = (View)this.views.get(position);
            if (cached != null) {
                return cached;
            }
        }

        View view = this.createView(position);

        while(this.views.size() <= position) {
            this.views.add(null);
        }

        this.views.set(position, view);
        container.addView(view);
        return view;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    public void startUpdate(ViewGroup container) {
    }

    public void finishUpdate(ViewGroup container) {
    }

    /**
     * The page objects are the views themselves, so an identity check is enough.
     */
    public boolean isViewFromObject(View view, Object object) {
        return object == view;
    }

    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    public Parcelable saveState() {
        return null;
    }

    public void setPrimaryItem(ViewGroup container, int position, Object object) {
    }

    /**
     * Returns null for a position past the list or one that has not been built yet.
     */
    public View getCachedView(int position) {
        return this.views.size() <= position ? null : (View)this.views.get(position);
    }
}
