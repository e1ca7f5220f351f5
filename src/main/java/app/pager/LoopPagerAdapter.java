package app.pager;

import android.view.View;

/**
 * Wraps an ItemSource, and when it has two or more items, adds one extra page at each end so the
 * pager can wrap around. Views are built by mapping each page to a source index, then cached by
 * the base class. setSource must run before getCount or notifyDataSetChanged, since both read the
 * source.
 */
public abstract class LoopPagerAdapter extends CachedPagerAdapter {
    private boolean looping;
    private ItemSource source;

    public LoopPagerAdapter() {
    }

    public View createView(int position) {
        return this.source.getItem(this.toSourcePosition(position));
    }

    // While looping, the first and last pages show the last and first items.
    public int toSourcePosition(int position) {
        // With three items, pages 0 to 4 map to source indices 2, 0, 1, 2, 0. Without looping, the
        // page number is the index.
        if (!this.looping) {
            return position;
        } else if (position == 0) {
            return this.source.getCount() - 1;
        } else {
            return position > this.source.getCount() ? 0 : position - 1;
        }
    }

    public boolean isLooping() {
        return this.looping;
    }

    /**
     * notifyDataSetChanged recomputes looping for the new source.
     */
    public void setSource(ItemSource source) {
        this.source = source;
        this.notifyDataSetChanged();
    }

    public int getCount() {
        return this.looping ? this.source.getCount() + 2 : this.source.getCount();
    }

    /**
     * -2 is PagerAdapter.POSITION_NONE, so after a data change the pager treats every item as no
     * longer present.
     */
    public int getItemPosition(Object o) {
        return -2;
    }

    public void notifyDataSetChanged() {
        // Recomputed on every change. A source with zero or one item gets no extra end pages.
        this.looping = this.source.getCount() >= 2;
        super.notifyDataSetChanged();
    }

    /**
     * Supplies the item count and a view for each source index.
     */
    public interface ItemSource {
        int getCount();

        View getItem(int position);
    }
}
