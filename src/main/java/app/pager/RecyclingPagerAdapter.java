package app.pager;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * A pager adapter that creates page views through createView and keeps the live ones in a
 * position-indexed list. On destroyItem it removes the view from the container, clears its slot
 * and passes it to recycleView. A later request for that position finds the empty slot and calls
 * createView again. saveState keeps nothing.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {
    /**
     * Holds the live views by position. A null entry means the view was never built or has been
     * destroyed.
     */
    private ArrayList views = new ArrayList();

    public RecyclingPagerAdapter() {
    }

    public abstract void recycleView(View view);

    public abstract View createView(int position);

    /**
     * A cached view returns without being added again. Otherwise the list is padded with nulls up
     * to the position before the new view is stored.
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

    /**
     * The slot is cleared so a later request rebuilds the view. recycleView receives the view only
     * after it is detached. ArrayList.set throws if the position is past the list's end.
     */
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View)object;
        this.views.set(position, null);
        container.removeView(view);
        this.recycleView(view);
    }

    public void startUpdate(ViewGroup container) {
    }

    public void finishUpdate(ViewGroup container) {
    }

    public boolean isViewFromObject(View view, Object object) {
        // The page objects are the views themselves, so an identity check is enough.
        return object == view;
    }

    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    public Parcelable saveState() {
        return null;
    }

    public void setPrimaryItem(ViewGroup container, int position, Object object) {
    }
}
