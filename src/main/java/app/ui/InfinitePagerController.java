/*
 * Drives a ViewPager over a looping adapter so that pages seem endless and advance by themselves.
 * When looping, adapter positions run one above source positions, and once scrolling stops the
 * pager jumps silently off either end position. One Runnable on a Handler does the stepping: it is
 * rescheduled on idle and after each step, cancelled on drag, and also run when the primary page's
 * view ends its animation. attach must come before refresh and showPage, because both use the
 * pager it stores.
 */
package app.ui;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.pager.LoopPagerAdapter;

public class InfinitePagerController {
    private ViewPager pager;
    private AutoScrollAdapter adapter;
    private Handler handler;
    private View lockableView;
    /**
     * Gates scheduleNext: when false no delayed step is posted, though steps from animation ends
     * still run.
     */
    private boolean autoScroll;

    public interface AnimatableView {
        public void setOnAnimationEndListener(OnAnimationEndListener listener);
    }

    public interface OnAnimationEndListener {
        public void onAnimationEnd();
    }

    public interface OnPrimaryChangedListener {
        public void onPrimaryChanged(boolean primary);
    }

    private OnPageSelectedListener selectionListener;

    public interface OnPageSelectedListener {
        public void onPageSelected(int position);
    }


    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (selectionListener != null) {
                selectionListener.onPageSelected(adapter.toSourcePosition(position));
            }
        }

        @Override
        public void onPageScrollStateChanged(final int state) {
            switch (state) {
                // A drag locks the lockable view and cancels any pending step.
                case ViewPager.SCROLL_STATE_DRAGGING:
                    if (lockableView != null) {
                        lockableView.setEnabled(false);
                    }
                    stopAutoScroll();
                    break;
                case ViewPager.SCROLL_STATE_IDLE:
                    if (lockableView != null) {
                        lockableView.setEnabled(true);
                    }
                    // 両端のページに来たら反対側の同じページへ移動する
                    if (adapter.getCount() > 1) {
                        // Example with a count of 5: idling on 0 jumps to 3 and idling on 4 jumps
                        // to 1, without animation; counts of 0 or 1 skip this.
                        int p = pager.getCurrentItem();
                        if (p == 0) {
                            pager.setCurrentItem(adapter.getCount() - 2, false);
                        } else if (p == (adapter.getCount() - 1)) {
                            pager.setCurrentItem(1, false);
                        }
                    }
                    // Restarts the delay from the settled page, so each page stays for the full 5
                    // seconds.
                    scheduleNext();
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:
                    if (lockableView != null) {
                        lockableView.setEnabled(true);
                    }
                    stopAutoScroll();
                    break;
            }
        }
    };

    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            if (adapter.isLooping()) {
                int p = pager.getCurrentItem() + 1;
                // Going past the last position restarts at 1; if a step lands on the last
                // position, the idle handler turns it into 1.
                if (p >= adapter.getCount()) {
                    p = 1;
                }
                pager.setCurrentItem(p);

                scheduleNext();
            }
        }
    };

    private void scheduleNext() {
        // Removing first keeps at most one step pending, however often this is called.
        handler.removeCallbacks(autoScrollTask);
        if (autoScroll) {
            handler.postDelayed(autoScrollTask, 5000);
        }
    }

    private void stopAutoScroll() {
        handler.removeCallbacks(autoScrollTask);
    }

    class AutoScrollAdapter extends LoopPagerAdapter {
        /**
         * Adapter position last made primary; it is -1 before the first call, so the first
         * setPrimaryItem always notifies.
         */
        int lastPosition = -1;


        @Override
        public View createView(final int index) {
            View v = super.createView(index);
            ((AnimatableView) v).setOnAnimationEndListener(new OnAnimationEndListener() {
                @Override
                public void onAnimationEnd() {
                    // Only the primary page's animation advances the pager; other pages' animation
                    // ends are ignored.
                    if (index == lastPosition) {
                        // １枚が完了したので次のページへ
                        autoScrollTask.run();
                    }
                }
            });

            return v;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            if (lastPosition != position) {
                lastPosition = position;
                updatePrimary(position);
            }
        }

        private void updatePrimary(int position) {
            Log.i("PAGER", "primary item changed to " + position);
            // Tells each cached view whether it is now primary; uncached positions give null and
            // are skipped, and cached views must implement OnPrimaryChangedListener.
            for (int i = 0; i < getCount(); ++i) {
                OnPrimaryChangedListener v = (OnPrimaryChangedListener) getCachedView(i);
                Log.i("PAGER", "i=" + i + " v=" + v + " primary=" + (i == position));
                if (v != null) {
                    v.onPrimaryChanged((i == position));
                }
            }
        }

    }

    public InfinitePagerController() {
        super();
        adapter = new AutoScrollAdapter();
        // Handler() binds to the calling thread's Looper, so the controller must be built on a
        // thread that has one, and steps run there.
        handler = new Handler();
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
        if (adapter.isLooping()) {
            pager.setCurrentItem(1, false);
        } else {
            pager.setCurrentItem(0, false);
        }
        scheduleNext();
    }

    public void showPage(int position) {
        if (adapter.isLooping()) {
            // The offset makes source position 0 land on adapter position 1, the same page refresh
            // starts on.
            pager.setCurrentItem(position + 1);
        } else {
            pager.setCurrentItem(position);
        }
    }

    public void setSelectionListener(OnPageSelectedListener listener) {
        selectionListener = listener;
    }

    public void attach(ViewPager pager, LoopPagerAdapter.ItemSource source, View lockableView) {
        adapter.setSource(source);
        this.pager = pager;
        this.pager.setAdapter(this.adapter);
        this.pager.setOnPageChangeListener(pageListener);
        this.lockableView = lockableView;
        refresh();
    }
}
