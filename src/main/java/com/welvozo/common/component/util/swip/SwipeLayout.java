/*
 * Slides one child over another under a ViewDragHelper. Touches pass through onInterceptTouchEvent
 * and onTouchEvent into the helper, whose callback clamps the surface to one axis and settles it
 * open or closed on release. Every movement of the surface, whether dragged, animated through
 * computeScroll or set by close(false), ends in onSurfaceMoved, which carries the menu along in
 * pull_out mode, recomputes status and fires the listener on each change. onLayout reads status so
 * an open row stays open when laid out again.
 */
package com.welvozo.common.component.util.swip;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.welvozo.common.R;

/**
 * A row that slides its surface (the last child) aside to uncover the menu behind it (the first
 * child). drag_edge names the side the menu sits on; with show_mode pull_out the menu moves in
 * with the surface, with lay_down it stays in place under it. clickToClose closes an open row on
 * a tap on its surface.
 */
public class SwipeLayout extends FrameLayout {
    // drag_edge flag values and show_mode enum values of the attrs.
    private static final int EDGE_LEFT = 1;
    private static final int EDGE_RIGHT = 2;
    private static final int EDGE_TOP = 4;
    private static final int EDGE_BOTTOM = 8;
    /**
     * Any other show_mode value means lay_down. A row built without attributes keeps pullOut
     * false, so it lays down, with the right edge and clickToClose off.
     */
    private static final int SHOW_MODE_PULL_OUT = 1;

    /**
     * CLOSE at offset 0, OPEN once the offset reaches the menu's full size, MIDDLE anywhere
     * between.
     */
    private enum Status { CLOSE, MIDDLE, OPEN }

    /**
     * onStartOpen fires when the status leaves CLOSE, onStartClose when it leaves OPEN. touchDown
     * fires on every down seen while swiping is on.
     */
    public interface OnSwipeListener {
        void onStartOpen(SwipeLayout swipeLayout);

        void onOpen(SwipeLayout swipeLayout);

        void onStartClose(SwipeLayout swipeLayout);

        void onClose(SwipeLayout swipeLayout);

        void touchDown(SwipeLayout swipeLayout);
    }

    private final ViewDragHelper dragHelper;
    /**
     * The distance a finger must travel in onTouchEvent before a gesture stops counting as a tap.
     */
    private final int touchSlop;
    private int dragEdge = EDGE_RIGHT;
    private boolean pullOut;
    private boolean clickToClose;
    /**
     * When false, both touch methods fall back to FrameLayout and tryCaptureView refuses the
     * surface.
     */
    private boolean swipeAble = true;
    private OnSwipeListener onSwipeListener;
    /**
     * Written only by onSurfaceMoved; onLayout reads it, and a row in MIDDLE is laid out as
     * closed.
     */
    private Status status = Status.CLOSE;
    private float downX;
    private float downY;
    private boolean moved;
    /**
     * Set on a down over the surface of an open row when clickToClose is on. Intercepting the
     * whole gesture for it keeps children from taking the tap, so the up reaches onTouchEvent. It
     * is cleared on up or cancel.
     */
    private boolean closeOnUp;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwipeLayout);
            // For example, edges 3 (left and right flags) picks EDGE_RIGHT.
            int edges = a.getInt(R.styleable.SwipeLayout_drag_edge, EDGE_RIGHT);
            // One edge is used; with several flags set, right wins, then left, bottom, top.
            for (int edge : new int[]{EDGE_RIGHT, EDGE_LEFT, EDGE_BOTTOM, EDGE_TOP}) {
                if ((edges & edge) != 0) {
                    dragEdge = edge;
                    break;
                }
            }
            pullOut = a.getInt(R.styleable.SwipeLayout_show_mode, SHOW_MODE_PULL_OUT) == SHOW_MODE_PULL_OUT;
            clickToClose = a.getBoolean(R.styleable.SwipeLayout_clickToClose, false);
            a.recycle();
        }
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.onSwipeListener = listener;
    }

    public void setSwipeAble(boolean swipeAble) {
        this.swipeAble = swipeAble;
    }

    public void close() {
        close(true);
    }

    /**
     * smoothSlideViewTo returns true while motion remains, and the posted frame starts the
     * computeScroll loop. The instant path first aborts any running settle, so it cannot drag the
     * surface back afterwards.
     */
    public void close(boolean smooth) {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        if (smooth) {
            if (dragHelper.smoothSlideViewTo(surface, 0, 0)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        } else {
            dragHelper.abort();
            moveSurfaceTo(surface, 0, 0);
        }
    }

    private void open() {
        View surface = getSurfaceView();
        if (surface != null && dragHelper.smoothSlideViewTo(surface, openLeft(), openTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * With fewer than two children there is no surface, and each caller then returns early; the
     * last child draws on top of the first.
     */
    private View getSurfaceView() {
        return getChildCount() < 2 ? null : getChildAt(getChildCount() - 1);
    }

    private View getBottomView() {
        return getChildCount() < 2 ? null : getChildAt(0);
    }

    private boolean isHorizontal() {
        return dragEdge == EDGE_LEFT || dragEdge == EDGE_RIGHT;
    }

    /**
     * For example, with a menu 240 px wide and the right edge, openLeft is -240 and the row counts
     * as OPEN at an offset of 240.
     */
    private int dragDistance() {
        View bottom = getBottomView();
        if (bottom == null) {
            return 0;
        }
        return isHorizontal() ? bottom.getMeasuredWidth() : bottom.getMeasuredHeight();
    }

    private int openLeft() {
        return dragEdge == EDGE_RIGHT ? -dragDistance() : dragEdge == EDGE_LEFT ? dragDistance() : 0;
    }

    private int openTop() {
        return dragEdge == EDGE_BOTTOM ? -dragDistance() : dragEdge == EDGE_TOP ? dragDistance() : 0;
    }

    /**
     * Moves by a delta rather than calling layout, so onSurfaceMoved gets the same dx and dy a
     * drag would report.
     */
    private void moveSurfaceTo(View surface, int left, int top) {
        int dx = left - surface.getLeft();
        int dy = top - surface.getTop();
        ViewCompat.offsetLeftAndRight(surface, dx);
        ViewCompat.offsetTopAndBottom(surface, dy);
        onSurfaceMoved(dx, dy);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View surface = getSurfaceView();
        View menu = getBottomView();
        // A surface means at least two children, so menu is not null below this check.
        if (surface == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        int sl = status == Status.OPEN ? openLeft() : 0;
        int st = status == Status.OPEN ? openTop() : 0;
        surface.layout(sl, st, sl + surface.getMeasuredWidth(), st + surface.getMeasuredHeight());
        int mw = menu.getMeasuredWidth();
        int mh = menu.getMeasuredHeight();
        // lay_down: the menu rests at its edge; pull_out: it sits just outside the surface.
        int ml;
        int mt;
        switch (dragEdge) {
            case EDGE_LEFT:
                ml = pullOut ? sl - mw : 0;
                mt = 0;
                break;
            case EDGE_TOP:
                ml = 0;
                mt = pullOut ? st - mh : 0;
                break;
            case EDGE_BOTTOM:
                ml = 0;
                mt = pullOut ? st + surface.getMeasuredHeight() : height - mh;
                break;
            default:
                // Right edge, 1080 px row, 240 px menu, open: sl is -240 and pull_out puts the
                // menu at 840, flush with the right side, as lay_down does. Closed in pull_out,
                // the menu starts at 1080, beyond the row.
                ml = pullOut ? sl + surface.getMeasuredWidth() : width - mw;
                mt = 0;
                break;
        }
        menu.layout(ml, mt, ml + mw, mt + mh);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeAble || getSurfaceView() == null) {
            return super.onInterceptTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            moved = false;
            if (onSwipeListener != null) {
                onSwipeListener.touchDown(this);
            }
            // isViewUnder tests the down point against the surface's current, shifted bounds.
            closeOnUp = clickToClose && status == Status.OPEN
                    && dragHelper.isViewUnder(getSurfaceView(), (int) downX, (int) downY);
        }
        boolean intercept = dragHelper.shouldInterceptTouchEvent(ev);
        if (intercept && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Taken from a child because the finger moved past the slop.
            moved = true;
        }
        return intercept || closeOnUp;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeAble || getSurfaceView() == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop) {
                    moved = true;
                    // Keeps a scrolling parent such as a list from taking the gesture once the
                    // finger has clearly moved.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        dragHelper.processTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && !moved) {
            // A tap: closes an open row when clickToClose is set, else counts as a click on the row.
            if (closeOnUp) {
                close();
            } else {
                performClick();
            }
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            closeOnUp = false;
        }
        // Claiming every event keeps the rest of the gesture coming here.
        return true;
    }

    @Override
    public void computeScroll() {
        // Each settle step moves the surface and so runs onViewPositionChanged; the loop stops
        // when continueSettling returns false.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void onSurfaceMoved(int dx, int dy) {
        View menu = getBottomView();
        if (pullOut && menu != null) {
            // In pull_out the menu moves by the same delta to stay against the surface; in
            // lay_down it stays put.
            ViewCompat.offsetLeftAndRight(menu, dx);
            ViewCompat.offsetTopAndBottom(menu, dy);
        }
        View surface = getSurfaceView();
        int offset = isHorizontal() ? Math.abs(surface.getLeft()) : Math.abs(surface.getTop());
        // With a 240 px menu, an offset of 120 gives MIDDLE and 240 gives OPEN.
        Status next = offset == 0 ? Status.CLOSE : offset >= dragDistance() ? Status.OPEN : Status.MIDDLE;
        // Moving within MIDDLE changes nothing, so callbacks fire only on crossings; a jump
        // straight from CLOSE to OPEN fires onStartOpen and then onOpen.
        if (next == status) {
            return;
        }
        Status previous = status;
        status = next;
        if (onSwipeListener == null) {
            return;
        }
        if (previous == Status.CLOSE) {
            onSwipeListener.onStartOpen(this);
        } else if (previous == Status.OPEN) {
            onSwipeListener.onStartClose(this);
        }
        if (next == Status.OPEN) {
            onSwipeListener.onOpen(this);
        } else if (next == Status.CLOSE) {
            onSwipeListener.onClose(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // Only the surface is draggable; the menu's children still get their own touches.
            return swipeAble && child == getSurfaceView();
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            // A zero range on the other axis stops the helper from starting a drag along it.
            return isHorizontal() ? dragDistance() : 0;
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            return isHorizontal() ? 0 : dragDistance();
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            // Returning the current left locks movement to the vertical axis. With the right edge
            // and a 240 px menu, a left of -300 clamps to -240 and a left of 20 clamps to 0.
            if (!isHorizontal()) {
                return child.getLeft();
            }
            return dragEdge == EDGE_RIGHT ? Math.max(-dragDistance(), Math.min(0, left))
                    : Math.max(0, Math.min(dragDistance(), left));
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            if (isHorizontal()) {
                return child.getTop();
            }
            return dragEdge == EDGE_BOTTOM ? Math.max(-dragDistance(), Math.min(0, top))
                    : Math.max(0, Math.min(dragDistance(), top));
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            onSurfaceMoved(dx, dy);
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            // A fling toward the menu opens, a fling away closes; otherwise past halfway opens.
            float velocity = dragEdge == EDGE_RIGHT ? -xvel : dragEdge == EDGE_LEFT ? xvel
                    : dragEdge == EDGE_BOTTOM ? -yvel : yvel;
            int offset = isHorizontal() ? Math.abs(releasedChild.getLeft()) : Math.abs(releasedChild.getTop());
            // With a 240 px menu, a slow release at offset 130 opens because it is past 120; a
            // fast fling away from the menu closes even past halfway.
            boolean toOpen = velocity > dragHelper.getMinVelocity() || (velocity >= -dragHelper.getMinVelocity()
                    && offset > dragDistance() / 2);
            if (toOpen) {
                open();
            } else {
                close();
            }
        }
    }
}
