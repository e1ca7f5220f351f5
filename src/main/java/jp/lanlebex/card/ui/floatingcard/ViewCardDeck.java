/*
 * Lays out a scrollable stack of card views supplied by a CardAdapter, either as a vertical pile
 * or as a horizontal fan rotated about a far pivot. Gestures, fling ticks and state restore all
 * move the single scrollPos value through setNewScrollPos, which notifies the CardListener and
 * reruns layoutCards. layoutCards computes a CardTransform per adapter position from the first
 * visible one, reuses existing children by id, creates the rest through the adapter and a small
 * pool, and drops off-screen cards. Adapter changes and orientation toggles first slide leftover
 * cards down, then relayout with springs after 300 ms. setAdapter and setListener must be called
 * before the view is sized or scrolled, since both fields are dereferenced without checks.
 */
package jp.lanlebex.card.ui.floatingcard;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.card.HomeCard;
import app.card.HomeCardIdKt;

import deck.CardAdapter;
import deck.CardListener;

import animation.CardProperty;
import animation.PropertyAnimation;
import animation.SpringAnimation;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import jp.lanlebex.card.sdk.data.CardId;
import jp.lanlebex.jiriri.R;

/**
 * 重ねられたカードの山。
 * 表示は「縦向き」「横向き」の2種類で、切り替えられる。
 */
public class ViewCardDeck extends FrameLayout implements ViewFloatingCard.CardClickListener {

    /**
     * Stack of at most two spare card views; viewType is ignored, obtain returns null when empty,
     * and recycle silently drops a card once both slots are full.
     */
    static class CardPool {
        private final ViewFloatingCard[] cards;
        private int size;

        public CardPool() {
            this.cards = new ViewFloatingCard[2];
        }

        public ViewFloatingCard obtain(int viewType) {
            if (size > 0) {
                ViewFloatingCard c = cards[--size];
                // Clears the popped slot so the pool holds no reference to a card that is back in
                // use.
                cards[size] = null;
                return c;
            } else {
                return null;
            }
        }

        public void recycle(int viewType, ViewFloatingCard card) {
            if (size < cards.length) {
                cards[size++] = card;
            }
        }
    }

    /**
     * Reusable holder for one card's target placement; pivots are in the card's own coordinates.
     */
    public static class CardTransform {
        float translationX;
        float translationY;
        float pivotX;
        float pivotY;
        float rotation;
    }

    /**
     * Turns drags and flings into changes of scrollPos along the active axis; overscroll is
     * allowed up to overscrollMax past either end.
     */
    private class CardGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // A new touch halts any running fling, and returning true is what lets the detector go
            // on to report scroll and fling for this gesture.
            if (isFlingInProgress(ViewCardDeck.this)) stopFlingFrom(ViewCardDeck.this);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            float velocity;
            float pos;
            if (checkVertical(ViewCardDeck.this)) {
                velocity = velocityY;
                pos = getScrollPosition(ViewCardDeck.this);
            } else {
                velocity = velocityX;
                pos = getScrollPosition(ViewCardDeck.this);
            }
            // Declines a fling that would push further into overscroll; the unhandled up then lets
            // onTouchEvent spring the deck back into range.
            if (pos < 0 && velocity > 0) return false;
            if (getScrollPosition(ViewCardDeck.this) > getMaxScrollPos(ViewCardDeck.this) && velocity < 0)
                return false;
            if (checkVertical(ViewCardDeck.this)) {
                // Velocity is negated because a finger moving down or right lowers scrollPos; the
                // scroller may overshoot by overscrollMax beyond 0..maxScrollPos.
                getScroller(ViewCardDeck.this).fling(
                        0, (int) getScrollPosition(ViewCardDeck.this),
                        0, -(int) velocity,
                        0, 0, 0, getMaxScrollPos(ViewCardDeck.this),
                        0, getOverscrollMax(ViewCardDeck.this)
                );
            } else {
                getScroller(ViewCardDeck.this).fling(
                        (int) getScrollPosition(ViewCardDeck.this), 0,
                        -(int) velocity, 0,
                        0, getMaxScrollPos(ViewCardDeck.this), 0, 0,
                        getOverscrollMax(ViewCardDeck.this), 0
                );
            }
            // The 0..1 animator serves only as a per-frame ticker for computeFlingStep, and its 10
            // s duration just has to outlast the fling, since computeFlingStep cancels it once the
            // scroller finishes.
            getScrollAnimator(ViewCardDeck.this).setDuration(10000);
            getScrollAnimator(ViewCardDeck.this).start();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            float next;
            // GestureDetector distances are previous minus current position, so dragging up or
            // left gives positive values and advances the deck.
            if (checkVertical(ViewCardDeck.this)) next = getScrollPosition(ViewCardDeck.this) + distanceY;
            else {
                next = getScrollPosition(ViewCardDeck.this) + distanceX;
            }
            // Clamps to the overscroll band, e.g. overscrollMax 200 and maxScrollPos 900 keep next
            // within -200..1100.
            if (next < -getOverscrollMax(ViewCardDeck.this)) {
                next = -getOverscrollMax(ViewCardDeck.this);
            }
            if (next > getMaxScrollPos(ViewCardDeck.this) + getOverscrollMax(ViewCardDeck.this)) {
                next = getMaxScrollPos(ViewCardDeck.this) + getOverscrollMax(ViewCardDeck.this);
            }
            scrollDeckTo(ViewCardDeck.this, next);
            return true;
        }
    }

    /**
     * Cards drawn from the pool are handed to adapter.getView as the view to convert, or null when
     * the pool is empty.
     */
    private CardPool cardPool = new CardPool();
    private OverScroller scroller;
    private GestureDetector gestureDetector;
    /**
     * Held weakly, so the caller must keep its own reference to the listener for callbacks to keep
     * arriving.
     */
    private WeakReference<CardListener> listenerRef;

    private CardAdapter adapter;
    /**
     * Id of the card last accepted by onCardClick; layoutCards never positions that card.
     */
    private CardId selectedId;

    /**
     * カードのプロパティ
     */

    private int radius;
    /**
     * Vertical distance between the tops of neighbouring cards, set by updateScrollBounds.
     */
    private int cardSpacing;

    private int topMargin;
    /**
     * Line in vertical mode above which cards that scroll past it move at half speed, so they
     * bunch up; half of cardSpacing when there are several cards.
     */
    private int firstOffset;

    private int viewWidth;
    /**
     * Width times 8/5; pivotY is 1.5 times this, so for a 1000 px wide view cards rotate about a
     * point 2400 px down.
     */
    private int pivotDistance;

    /**
     * Scroll offset in pixels along the active axis; negative or above maxScrollPos while
     * overscrolled.
     */
    private float scrollPos;
    private int maxScrollPos;

    private int overscrollMax;

    /**
     * 縦モードのプロパティ
     */

    private boolean vertical = true;

    private int minVisibleHeight;
    /**
     * Visible height given to every vertical card but the last when laid out without animation.
     */
    private int peekHeight;

    /**
     * タッチイベントハンドリング用
     */

    private float downX;
    private float downY;
    private int touchSlop;
    /**
     * Drives computeFlingStep on each frame while the scroller runs a fling or a spring-back.
     */
    private ValueAnimator scrollAnimator;

    /**
     * Any data change recomputes the bounds and replays the slide-out, passing preserveCards on as
     * the rebind flag so surviving views are rebound to fresh data.
     */
    private DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            refreshScrollBounds(ViewCardDeck.this);
            animateOutFrom(ViewCardDeck.this, true);
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            refreshScrollBounds(ViewCardDeck.this);
            animateOutFrom(ViewCardDeck.this, true);
        }
    };

    /**
     * Each constructor ends in initView, which must run before any scroll, touch or layout code
     * uses the scroller, detector or dimensions.
     */
    public ViewCardDeck(Context context) {
        super(context);
        initView();
    }

    public ViewCardDeck(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ViewCardDeck(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Slides every card that will not stay visible down by the view height over 300 ms, then after
     * the same 300 ms relays out with springs; preserveCards decides whether kept views are
     * rebound to adapter data.
     */
    private void animateOutAndRelayout(final boolean preserveCards) {

        // Skipped before the first measure, since visibility cannot be judged without a height;
        // onSizeChanged lays out later.
        if (getHeight() == 0) return;

        //temporary transform.
        CardTransform trans = new CardTransform();

        //collect all current cards.
        HashMap<Long, ViewFloatingCard> recycledMap = new HashMap<>();
        for (int i = 0; i < getChildCount(); ++i) {
            View view = getChildAt(i);
            if (view instanceof ViewFloatingCard) {
                ViewFloatingCard card = (ViewFloatingCard) view;
                // Resets each card to the value -1, the same value getStackedHeight returns for a
                // card shown at full height, before any card moves.
                card.setVisibleHeight(-1);
                recycledMap.put(card.getUniqueMasterId(), card);
            }
        }

        //find all visible cards
        int startPos = getFirstVisiblePos();
        int count = adapter.getCount();
        // Visible cards form one run from the first visible position, so the walk stops at the
        // first hidden one; what remains in the map is animated away.
        for (int i = startPos; i < count; ++i) {
            // Adapter items are expected to be boxed long card ids matching getUniqueMasterId.
            long itemId = (long) adapter.getItem(i);
            computeCardTransform(i, trans);
            if (isCardVisible(i, trans)) {
                recycledMap.remove(itemId);
            } else {
                break;
            }
        }

        //move the other cards out of the screen.
        for (long l : recycledMap.keySet()) {
            ViewFloatingCard v = recycledMap.get(l);
            v.animate().translationYBy(getHeight()).setDuration(300).start();
        }
        // The delay matches the 300 ms slide, so the new layout starts when the old cards have
        // left.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                layoutCardsFrom(ViewCardDeck.this, true, preserveCards);
            }
        }, 300);
    }

    private void stopFling() {
        scroller.forceFinished(true);
    }

    /**
     * Advances the scroller by one frame and feeds the coordinate of the active axis into
     * setNewScrollPos, which relayouts; once the scroller finishes the ticker animator is stopped.
     */
    private void computeFlingStep() {

        if (!scroller.isFinished()) {
            scroller.computeScrollOffset();
            if (vertical) setNewScrollPos(scroller.getCurrY());
            else setNewScrollPos(scroller.getCurrX());
        } else {
            scrollAnimator.cancel();
        }
    }

    /**
     * Computes the placement of adapter position i for the current scrollPos; the vertical branch
     * stacks cards, the horizontal branch fans them 25 degrees apart.
     */
    private void computeCardTransform(int i, CardTransform o) {
        if (vertical) {
            int pos = 0;
            float y;

            pos = i;
            y = topMargin + cardSpacing * pos;

            int count = adapter.getCount();

            // While pulled past the top, cards spread by |scrollPos|·(0.15·i + 0.05); scrollPos
            // -100 moves card 2 down by 35 px and card 0 by 5 px.
            if (scrollPos < 0) y += (-(i * scrollPos * 0.15f) - scrollPos * 0.05f);
            else {
                y = y - scrollPos;
                //compress the cards scrolled above firstOffset.
                if (i > 0 && y < firstOffset) {
                    // Halves the distance past firstOffset: with firstOffset 50, a raw y of 10
                    // becomes 30.
                    y = firstOffset - (firstOffset - y) / 2f;
                }
                //keep every card but the last one from being scrolled above the top.
                if (i < count - 1) {
                    if (y < 0) {
                        y = 0;
                    }
                }
            }
            // viewWidth is the deck width, so this normally centres to 0; integer division drops
            // half pixels.
            o.translationX = (getWidth() - viewWidth) / 2;
            o.translationY = y;
            o.pivotX = viewWidth / 2;
            o.pivotY = pivotDistance * 1.5f;
            o.rotation = 0;
        } else {
            float halfDeg = 25;
            // Angle is (i - scrollPos / width) * 25, so the card whose index equals
            // scrollPos/width stands upright; width 1000 and scrollPos 2500 give card 2 -12.5
            // degrees and card 3 12.5 degrees.
            float deg = -scrollPos / getWidth() * halfDeg + i * halfDeg;
            o.translationX = (getWidth() - viewWidth) / 2;
            // Cards sink 100 px per 25 degrees away from upright, e.g. 50 px at 12.5 degrees,
            // below topMargin.
            o.translationY = (Math.abs(deg) / halfDeg) * 100 + topMargin;
            o.pivotX = viewWidth / 2;
            o.pivotY = pivotDistance * 1.5f;
            o.rotation = deg;
        }
    }

    /**
     * With animation the pivot is set at once and translation and rotation each get a spring with
     * damping ratio 1.0 and stiffness 800; without it all five values are set directly.
     */
    private void applyCardTransform(CardTransform trans, View view, boolean animation) {

        if (animation) {
            view.setPivotX(trans.pivotX);
            view.setPivotY(trans.pivotY);
            PropertyAnimation animation1 = new PropertyAnimation(view, CardProperty.TRANSLATION_Y, trans.translationY);
            SpringAnimation springAnimation = animation1.getSpring();
            springAnimation.setDampingRatio(1.0f);
            springAnimation.setStiffness(800.0f);
            animation1.start();

            PropertyAnimation animation2 = new PropertyAnimation(view, CardProperty.TRANSLATION_X, trans.translationX);
            SpringAnimation springAnimation2 = animation2.getSpring();
            springAnimation2.setDampingRatio(1.0f);
            springAnimation2.setStiffness(800.0f);
            animation2.start();

            PropertyAnimation animation3 = new PropertyAnimation(view, CardProperty.ROTATION, trans.rotation);
            SpringAnimation springAnimation3 = animation3.getSpring();
            springAnimation3.setDampingRatio(1.0f);
            springAnimation3.setStiffness(800.0f);
            animation3.start();

        } else {
            view.setTranslationX(trans.translationX);
            view.setTranslationY(trans.translationY);
            view.setPivotX(trans.pivotX);
            view.setPivotY(trans.pivotY);
            view.setRotation(trans.rotation);
        }
    }

    private void updateDimensions() {
        viewWidth = getWidth();
        pivotDistance = viewWidth * 8 / 5;
    }

    /**
     * Recomputes cardSpacing, firstOffset, maxScrollPos and peekHeight for the current
     * orientation, item count and height, then pulls scrollPos back if it now lies past the end.
     */
    private void updateScrollBounds() {

        if (getHeight() == 0) return;

        // Room for cards below the top padding and margin.
        int height = getHeight() - getPaddingTop() - topMargin;

        int stackCount = getItemCount();

        if (vertical) {
            if (stackCount <= 1) {
                firstOffset = 0;
                cardSpacing = height;
                maxScrollPos = topMargin;
                peekHeight = height;
            } else {
                if (minVisibleHeight * stackCount < height) {
                    // Spreads the cards over the room when each can still show minVisibleHeight:
                    // room 1200, 4 cards, minimum 200 gives spacing 300; 8 cards need 1600, so
                    // spacing stays 200 and the deck scrolls.
                    cardSpacing = height / stackCount;
                } else {
                    cardSpacing = minVisibleHeight;
                }
                firstOffset = cardSpacing / 2;
                // Scrolling to this value brings the last card up to its own unscrolled position
                // minus firstOffset.
                maxScrollPos = cardSpacing * (stackCount - 1) + topMargin + firstOffset;
                if (getHeight() > 0) {
                    // Integer arithmetic from left to right: spacing 300, overscrollMax 200,
                    // height 1500 and radius 20 give 300 + (60000 / 1500) * 2 + 20 = 400.
                    peekHeight = cardSpacing + cardSpacing * overscrollMax / getHeight() * 2 + radius;
                } else {
                    peekHeight = cardSpacing;
                }
            }
        } else {
            if (stackCount <= 1) {
                maxScrollPos = getWidth();
            } else {
                // Each horizontal page is one view width, so n cards scroll over (n - 1) widths; a
                // single card still gets one width.
                maxScrollPos = (getItemCount() - 1) * getWidth();
            }
        }

        // Only the upper end is clamped, and only here is the listener told of it; a negative
        // scrollPos is left for the spring-back on touch up.
        if (scrollPos >= maxScrollPos) {
            scrollPos = maxScrollPos;
            CardListener listener = listenerRef.get();
            listener.onScrollPosChanged(vertical, scrollPos);
        }
    }

    /**
     * Single entry for scroll changes from drags, fling ticks and state restore; each call
     * notifies the listener and relays out without animation or rebinding.
     */
    private void setNewScrollPos(float pos) {
        scrollPos = pos;
        CardListener listener = listenerRef.get();
        listener.onScrollPosChanged(vertical, scrollPos);
        layoutCards(false, false);
        invalidate();
    }

    private int getStackedHeight(boolean animation, int pos) {
        // Vertical non-animated layout clips every card but the last to peekHeight; animated or
        // horizontal layout returns -1, the full-height value.
        if (vertical && !animation && pos < adapter.getCount() - 1) return peekHeight;
        else return -1;
    }

    private void initView() {
        scroller = new OverScroller(getContext());
        gestureDetector = new GestureDetector(getContext(), new CardGestureListener());
        // Long press is off so a held finger is not swallowed as a long-press gesture.
        gestureDetector.setIsLongpressEnabled(false);

        scrollAnimator = ValueAnimator.ofFloat(0, 1);
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                computeFlingFrom(ViewCardDeck.this);
            }
        });

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        Resources res = getResources();

        minVisibleHeight = res.getDimensionPixelSize(R.dimen.floatingcard_header_min_visible_height_on_vertical_view);
        overscrollMax = res.getDimensionPixelSize(R.dimen.floatingcard_vertical_overscroll_max);
        firstOffset = 0;

        radius = res.getDimensionPixelSize(R.dimen.floatingcard_radius);

        topMargin = res.getDimensionPixelSize(R.dimen.floatingcard_vertical_top_margin);

        // Orientation survives restarts through the "isVertical" key that toggleOrientation
        // writes.
        vertical = PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("isVertical", true);
    }

    private boolean isFlingActive() {
        return !scroller.isFinished();
    }

    /**
     * A vertical card is hidden below the bottom edge or when it sits at y 0 and the next card is
     * pinned there too, since that card covers it; a horizontal card is hidden outside the -30..45
     * degree band.
     */
    private boolean isCardVisible(int pos, CardTransform trans) {
        if (vertical) {
            if (trans.translationY > getHeight()) return false;
            else if (trans.translationY == 0) {
                if (pos + 1 < getItemCount()) {
                    CardTransform trans2 = new CardTransform();
                    computeCardTransform(pos + 1, trans2);
                    return trans2.translationY != trans.translationY;
                } else return true;
            }
            return true;
        } else {
            if (trans.rotation > 45 || trans.rotation < -30) {
                return false;
            }
            return true;
        }
    }

    private static void requestCardLayout(ViewFloatingCard card) {
        card.requestLayout();
    }

    /**
     * Places every visible card for the current scrollPos: existing children are detached and kept
     * by id, reattached in adapter order and moved, missing ones are created, and the rest are
     * removed into the pool; sync rebinds kept cards to the adapter.
     */
    private void layoutCards(boolean animation, boolean sync) {
        if (getHeight() == 0) return;

        CardTransform tmp = new CardTransform();
        HashMap<Long, ViewFloatingCard> recycledMap = new HashMap<>();
        // Walks backwards so detaching child i does not shift the indices still to be visited.
        for (int i = getChildCount() - 1; i >= 0; --i) {
            View v = getChildAt(i);
            if (v instanceof ViewFloatingCard) {
                recycledMap.put(((ViewFloatingCard) v).getUniqueMasterId(), (ViewFloatingCard) v);
                detachViewFromParent(i);
            }
        }
        int pos = getFirstVisiblePos();
        while (pos < adapter.getCount()) {
            Long cardId = (Long) adapter.getItem(pos);
            computeCardTransform(pos, tmp);

            //find all visible cards.
            if (!isCardVisible(pos, tmp)) break;

            //ignore layouting the selected card.
            if (selectedId == null || selectedId.getUniqueMasterId() != cardId) {
                boolean invalidate = false;
                ViewFloatingCard card = recycledMap.remove(cardId);
                if (card != null) {
                    // Index -1 appends, so children end in adapter order and later cards draw over
                    // earlier ones.
                    attachViewToParent(card, -1, card.getLayoutParams());
                    if (sync) adapter.bindView(pos, card);
                    applyCardTransform(tmp, card, animation);
                    card.setVisibleHeight(getStackedHeight(animation, pos));
                    invalidate = true;
                } else {
                    int viewType = adapter.getItemViewType(pos);
                    ViewFloatingCard checkoutCard = cardPool.obtain(viewType);
                    card = (ViewFloatingCard) adapter.getView(pos, checkoutCard, null);
                    card.setListener(this, true, true);
                    FrameLayout.LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    // The negative bottom margin lets each card reach overscrollMax + radius below
                    // the deck, so a card's bottom edge stays hidden while the deck is pulled past
                    // its ends.
                    param.setMargins(0, 0, 0, -(overscrollMax + radius));
                    card.setLayoutParams(param);
                    addView(card);
                    if (animation) {
                        // A new card appearing with animation is first placed one deck height
                        // lower, then springs up; the transform is restored so tmp matches its
                        // computed value again.
                        tmp.translationY += getHeight();
                        applyCardTransform(tmp, card, false);
                        tmp.translationY -= getHeight();
                        applyCardTransform(tmp, card, true);
                    } else {
                        applyCardTransform(tmp, card, false);
                    }
                    card.setVisibleHeight(getStackedHeight(animation, pos));
                }
                if (invalidate) {
                    ViewFloatingCard view = card;
                    // Posted so the kept card re-measures after this pass, picking up its new
                    // visible height.
                    post(() -> requestCardLayout(view));
                }
            }
            ++pos;
        }
        // Every card not placed this pass leaves the view and is offered to the pool, which keeps
        // at most two.
        for (long l : recycledMap.keySet()) {
            ViewFloatingCard v = recycledMap.get(l);
            removeDetachedView(v, false);
            cardPool.recycle(l == 0 ? 1 : 0, v);
        }
        if (animation) invalidate();
    }

    public void removeAllCards() {
        // Walks backwards so removals do not shift the indices still to be visited.
        for (int i = getChildCount() - 1; i >= 0; --i) {
            View view = getChildAt(i);
            if (view instanceof ViewFloatingCard) removeView(view);
        }
    }

    public void removeSelectedCard() {
        if (selectedId == null) return;

        for (int i = getChildCount() - 1; i >= 0; --i) {
            if (getChildAt(i) instanceof ViewFloatingCard) {
                ViewFloatingCard card = (ViewFloatingCard) getChildAt(i);
                if (card.getUniqueMasterId() == selectedId.getUniqueMasterId()) {
                    removeView(card);
                    // The child drawn just below the removed card gets full visible height again,
                    // since the card that covered it is gone.
                    if (i > 0) {
                        View v = getChildAt(i - 1);
                        if (v instanceof ViewFloatingCard) {
                            ((ViewFloatingCard) v).setVisibleHeight(-1);
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Flips and saves the orientation and keeps the relative horizontal scroll: leaving horizontal
     * at scrollPos 2000 of 3000 becomes 600 of a new vertical maximum of 900; leaving vertical
     * always starts the fan at 0.
     */
    public void toggleOrientation() {
        scroller.forceFinished(true);
        float scrollRatio = 0;
        if (!vertical && maxScrollPos > 0) scrollRatio = scrollPos / maxScrollPos;
        this.vertical = !vertical;
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
        edit.putBoolean("isVertical", vertical);
        edit.apply();
        updateScrollBounds();
        scrollPos = maxScrollPos * scrollRatio;
        CardListener listener = listenerRef.get();
        listener.onScrollPosChanged(vertical, scrollPos);
        // Cards are slid out and laid out again without rebinding, as only their placement
        // changes.
        animateOutAndRelayout(false);
    }

    /**
     * Drops the selected card's view and id, then relays out with springs so that card is placed
     * with the rest again.
     */
    public void clearSelection() {
        if (selectedId != null) {
            removeSelectedCard();
        }
        selectedId = null;
        layoutCards(true, false);
    }

    @Override
    public void onBookmarkClick(ViewFloatingCard sender, HomeCard card) {
        if (listenerRef != null) {
            CardListener listener = listenerRef.get();
            if (listener != null) {
                listener.onCardDragged(card);
            }
        }
    }

    @Override
    public void onCardClick(ViewFloatingCard sender, HomeCard card) {
        if (listenerRef != null) {
            CardListener listener = listenerRef.get();
            if (listener != null) {
                if (card == null) {
                    listener.onEmptyCardSelected(sender);
                } else {
                    if (!listener.onCardSelected(card, sender)) return;
                }
            }
        }

        if (card != null) selectedId = HomeCardIdKt.toCardId(card);
    }

    public float getScrollPos() {
        return scrollPos;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes over from child cards once a drag passes the touch slop, so taps still reach the
        // cards.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // The detector must see the down here because the following events may go to a
                // child until interception starts.
                gestureDetector.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                float x = ev.getX();
                float y = ev.getY();
                // Sideways travel past the slop is taken in either orientation.
                if (Math.abs(x - downX) > touchSlop) {
                    return true;
                } else {
                    if (Math.abs(y - downY) > touchSlop) {
                        // A downward pull while scrollPos is exactly 0 is not intercepted, leaving
                        // that gesture to the children and ancestors.
                        if (y > downY && scrollPos == 0) return false;
                        else return true;
                    }
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Reads back what onSaveInstanceState wrote and passes the wrapped parent state on;
        // setNewScrollPos notifies the listener, and its layout is skipped until the view has a
        // height.
        if (state instanceof Bundle) {
            vertical = ((Bundle) state).getBoolean("isVertical", true);
            setNewScrollPos(((Bundle) state).getFloat("scrollPos", 0));
            state = ((Bundle) state).getParcelable("instanceState");
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("instanceState", super.onSaveInstanceState());
        bundle.putBoolean("isVertical", vertical);
        bundle.putFloat("scrollPos", scrollPos);
        return bundle;
    }

    /**
     * Bounds depend on the new size; the layout is posted so it runs after the current layout pass
     * has placed this view.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateDimensions();
        updateScrollBounds();
        post(new Runnable() {
            @Override
            public void run() {
                layoutCards(false, false);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean b = gestureDetector.onTouchEvent(event);
        // An up the detector did not handle, such as one where onFling declined, springs an
        // overscrolled deck back over 300 ms: scrollPos -80 scrolls by +80 to 0, and 1100 with
        // maximum 900 scrolls by -200.
        if (!b && event.getAction() == MotionEvent.ACTION_UP) {
            if (!isFlingActive()) {
                if (scrollPos < 0) {
                    if (vertical) {
                        scroller.startScroll(0, (int) scrollPos, 0, -(int) scrollPos, 300);
                    } else {
                        scroller.startScroll((int) scrollPos, 0, -(int) scrollPos, 0, 300);
                    }
                    scrollAnimator.setDuration(10000);
                    scrollAnimator.start();
                } else if (scrollPos > maxScrollPos) {
                    if (vertical) {
                        scroller.startScroll(0, (int) scrollPos, 0, -(int) (scrollPos - maxScrollPos), 300);
                    } else {
                        scroller.startScroll((int) scrollPos, 0, -(int) (scrollPos - maxScrollPos), 0, 300);
                    }
                    scrollAnimator.setDuration(10000);
                    scrollAnimator.start();
                } else stopFling();
            }
            b = true;
        }

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // In horizontal mode a sideways drag past four times the slop disables the
                // grandparent refresh layout, so swiping cards does not trigger a refresh; up and
                // cancel enable it again. This requires the parent's parent to be a
                // SwipeRefreshLayout.
                if (!vertical) {
                    float dx = downX - event.getX();
                    if (Math.abs(dx) > touchSlop * 4) {
                        SwipeRefreshLayout layout = (SwipeRefreshLayout) getParent().getParent();
                        layout.setEnabled(false);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                ((SwipeRefreshLayout) getParent().getParent()).setEnabled(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                ((SwipeRefreshLayout) getParent().getParent()).setEnabled(true);
        }
        return b;
    }

    /**
     * Moves the data observer from the old adapter to the new one; the new adapter must not be
     * null.
     */
    public void setAdapter(CardAdapter adapter) {
        if (this.adapter != null && dataObserver != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        this.adapter.registerDataSetObserver(dataObserver);
    }

    public void setListener(CardListener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    /**
     * Changing the margin shifts every vertical position, so the bounds are redone and a layout is
     * posted; an unchanged margin does nothing.
     */
    public void setVerticalTopMargin(int margin) {
        if (topMargin != margin) {
            topMargin = margin;
            updateScrollBounds();
            post(new Runnable() {
                @Override
                public void run() {
                    layoutCards(false, false);
                }
            });
        }
    }


    private int getFirstVisiblePos() {
        // Vertical: (scrollPos - topMargin - firstOffset) / cardSpacing clamped to 0..count-1;
        // 950, 50, 150 and 300 give 2.5, so position 2; an empty adapter yields 0.
        if (vertical)
            return (int) Math.max(0, Math.min(getItemCount() - 1, (scrollPos - topMargin - firstOffset) / cardSpacing));
        else
            return (int) Math.ceil(Math.max(0, -(1f + 0.2f) + scrollPos / getWidth()));
    }

    private int getItemCount() {
        if (adapter == null) return 0;
        else return adapter.getCount();
    }

    public boolean isVertical() {
        return vertical;
    }

    /**
     * These static helpers give the gesture listener, data observer and posted runnables access to
     * private state and methods; each only reads a field or delegates.
     */
    static ValueAnimator getScrollAnimator(ViewCardDeck deck) {
        return deck.scrollAnimator;
    }

    static float getScrollPosition(ViewCardDeck deck) {
        return deck.scrollPos;
    }

    static void scrollDeckTo(ViewCardDeck deck, float pos) {
        deck.setNewScrollPos(pos);
    }

    static int getOverscrollMax(ViewCardDeck deck) {
        return deck.overscrollMax;
    }

    static int getMaxScrollPos(ViewCardDeck deck) {
        return deck.maxScrollPos;
    }

    static OverScroller getScroller(ViewCardDeck deck) {
        return deck.scroller;
    }

    static void animateOutFrom(ViewCardDeck deck, boolean preserveCards) {
        deck.animateOutAndRelayout(preserveCards);
    }

    static void layoutCardsFrom(ViewCardDeck deck, boolean animation, boolean synchronously) {
        deck.layoutCards(animation, synchronously);
    }

    static boolean isFlingInProgress(ViewCardDeck deck) {
        return deck.isFlingActive();
    }

    static void stopFlingFrom(ViewCardDeck deck) {
        deck.stopFling();
    }

    static void computeFlingFrom(ViewCardDeck deck) {
        deck.computeFlingStep();
    }

    static void refreshScrollBounds(ViewCardDeck deck) {
        deck.updateScrollBounds();
    }

    static boolean checkVertical(ViewCardDeck deck) {
        return deck.vertical;
    }
}
