/*
 * A ViewGroup that places the list, a header above it and a footer below it, shifting all three by
 * pullDistance and pushDistance. onInterceptTouchEvent decides on each move whether a drag at the
 * list's top or bottom edge becomes a pull or a push. onTouchEvent then turns finger travel into a
 * distance and reports it. On lift it either holds the header or footer open and calls onRefresh
 * or onLoadMore, or slides it back to 0.
 */
package com.belrenex.wallpaper.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Holds one scrolling child (the list). Dragging down while the list is at its top shows the header
 * view; a release past the header's height refreshes. Pushing up at the list's end shows the footer
 * view; a release past the footer's height loads more. Header and footer stay showing until
 * setRefreshing(false) and setLoadMore(false).
 */
public class SuperSwipeRefreshLayout extends ViewGroup {

    /**
     * The content moves half as far as the finger.
     */
    private static final float DRAG_RATE = 0.5f;

    /**
     * Header and footer are ordinary children. getTarget tells them apart from the list only by
     * identity.
     */
    private View headerView;
    private View footerView;
    private OnPullRefreshListener pullRefreshListener;
    private OnPushLoadMoreListener pushLoadMoreListener;

    /**
     * The system's touch slop in pixels; a move must pass it before it counts as a pull or push.
     */
    private final int touchSlop;
    /**
     * Y of the last ACTION_DOWN seen in onInterceptTouchEvent. onTouchEvent measures from here, so
     * its distance includes the slop.
     */
    private float downY;
    private boolean pulling;
    private boolean pushing;
    /**
     * While either flag is true, onInterceptTouchEvent lets every touch through to the list.
     */
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * Whether a lift right now would refresh or load; each change is reported through onPullEnable
     * or onPushEnable.
     */
    private boolean releaseEnabled;

    /**
     * How far the content is moved down (header showing) or up (footer showing).
     */
    private int pullDistance;
    private int pushDistance;

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Removes any earlier header before adding the new view as a child.
     */
    public void setHeaderView(View view) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = view;
        addView(view);
    }

    public void setFooterView(View view) {
        if (footerView != null) {
            removeView(footerView);
        }
        footerView = view;
        addView(view);
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        pullRefreshListener = listener;
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        pushLoadMoreListener = listener;
    }

    /**
     * Called both by the app and by the lift path. true holds the header open at its measured
     * height, and false slides it back to 0. Before the header has been measured, true holds it at
     * 0.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        setPullDistance(refreshing ? triggerHeight(headerView) : 0);
    }

    public void setLoadMore(boolean loadMore) {
        loadingMore = loadMore;
        setPushDistance(loadMore ? triggerHeight(footerView) : 0);
    }

    /**
     * Returns the first child that is neither header nor footer. With none, it returns null and
     * every touch passes through.
     */
    private View getTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                return child;
            }
        }
        return null;
    }

    /**
     * The threshold for release is the view's measured height, or 0 when the view is null.
     */
    private int triggerHeight(View view) {
        return view == null ? 0 : view.getMeasuredHeight();
    }

    private void setPullDistance(int distance) {
        pullDistance = distance;
        requestLayout();
    }

    private void setPushDistance(int distance) {
        pushDistance = distance;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headerView || child == footerView) {
                // Header and footer get the full width and an unbounded height, so their natural
                // height becomes the trigger height.
                child.measure(width, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                // The list always fills the layout exactly.
                child.measure(width, MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        View target = getTarget();
        if (target != null) {
            // Example: pullDistance 80 with pushDistance 0 puts the list's top at 80; pushDistance
            // 60 alone puts it at -60.
            int top = pullDistance - pushDistance;
            target.layout(0, top, width, top + height);
        }
        if (headerView != null) {
            // The header's bottom edge sits at pullDistance, so at 0 it lies wholly above the
            // visible area.
            headerView.layout(0, pullDistance - headerView.getMeasuredHeight(), width, pullDistance);
        }
        if (footerView != null) {
            // The footer's top is pushDistance above the bottom edge, so it rises into view as the
            // list moves up.
            int top = height - pushDistance;
            footerView.layout(0, top, width, top + footerView.getMeasuredHeight());
        }
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // The list asks this once it scrolls; its edges are checked here on every move instead.
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View target = getTarget();
        // While a refresh or a load is showing, no new drag can start.
        if (target == null || refreshing || loadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts clean, and the pull-or-push decision is made again on the
                // moves that follow.
                downY = ev.getY();
                pulling = false;
                pushing = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // canScrollVertically(-1) being false means the list is at its top. Example: with
                // a slop of 16, a dy of 20 there starts a pull and a dy of 10 does not.
                if (dy > touchSlop && headerView != null && !target.canScrollVertically(-1)) {
                    pulling = true;
                } else if (dy < -touchSlop && footerView != null && !target.canScrollVertically(1)) {
                    pushing = true;
                } else {
                    break;
                }
                // A new drag starts short of the release point.
                releaseEnabled = false;
                notifyReleaseEnabled();
                break;
            default:
                break;
        }
        // Once this returns true, the list gets ACTION_CANCEL and the rest of the gesture goes to
        // onTouchEvent.
        return pulling || pushing;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returns true so the gesture stays with this view when no child took the down
                // event.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Example: a 200 px drag moves the content 100 px.
                int distance = (int) ((ev.getY() - downY) * DRAG_RATE);
                if (pulling) {
                    // Clamped at 0, so dragging back past the start point does not move the
                    // content the other way.
                    setPullDistance(Math.max(distance, 0));
                    if (pullRefreshListener != null) {
                        pullRefreshListener.onPullDistance(pullDistance);
                    }
                    // Example: with a 120 px header, reaching 130 fires onPullEnable(true) once,
                    // and falling back to 110 fires onPullEnable(false).
                    updateReleaseEnabled(pullDistance >= triggerHeight(headerView));
                } else if (pushing) {
                    setPushDistance(Math.max(-distance, 0));
                    if (pushLoadMoreListener != null) {
                        pushLoadMoreListener.onPushDistance(pushDistance);
                    }
                    updateReleaseEnabled(pushDistance >= triggerHeight(footerView));
                }
                return pulling || pushing;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel always slides back; only a real lift past the threshold triggers a
                // refresh or load.
                boolean release = releaseEnabled && ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (pulling) {
                    // The header snaps to exactly its height, whatever the drag distance.
                    // onRefresh runs only after the state is already set.
                    setRefreshing(release);
                    if (release && pullRefreshListener != null) {
                        pullRefreshListener.onRefresh();
                    }
                } else if (pushing) {
                    setLoadMore(release);
                    if (release && pushLoadMoreListener != null) {
                        pushLoadMoreListener.onLoadMore();
                    }
                }
                // Cleared for the next gesture. If a refresh or load started, interception stays
                // off until the caller resets it.
                pulling = false;
                pushing = false;
                releaseEnabled = false;
                return true;
            default:
                return false;
        }
    }

    /**
     * Tells the listener when a release starts, or stops, to refresh or to load more.
     */
    private void updateReleaseEnabled(boolean enabled) {
        // Only changes are reported, so listeners get one call per crossing of the threshold.
        if (enabled == releaseEnabled) {
            return;
        }
        releaseEnabled = enabled;
        notifyReleaseEnabled();
    }

    private void notifyReleaseEnabled() {
        if (pulling && pullRefreshListener != null) {
            pullRefreshListener.onPullEnable(releaseEnabled);
        } else if (pushing && pushLoadMoreListener != null) {
            pushLoadMoreListener.onPushEnable(releaseEnabled);
        }
    }

    /**
     * onPullDistance gets the offset on each move, onPullEnable whether a lift would refresh, and
     * onRefresh is called once a lift does.
     */
    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }

    public interface OnPushLoadMoreListener {
        void onLoadMore();

        void onPushDistance(int distance);

        void onPushEnable(boolean enable);
    }
}
