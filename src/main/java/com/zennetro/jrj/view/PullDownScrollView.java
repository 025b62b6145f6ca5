package com.zennetro.jrj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Pull-to-refresh container for a ScrollView declared as its child in XML. It puts the header of
 * a PullDownElastic above that child, hidden by a negative top margin. Dragging down while the
 * child is scrolled to the top pulls the header out; releasing once the header is fully out starts
 * the refresh (one onRefresh call), releasing earlier hides it again. The header stays in the
 * refreshing state until finishRefresh is called.
 */
public class PullDownScrollView extends LinearLayout {

    /**
     * Told once per pull that was released past the threshold, on the UI thread.
     */
    public interface RefreshListener {
        void onRefresh(PullDownScrollView view);
    }

    /**
     * The header shown while pulling: its view, its full height (the release threshold), its
     * states and the last-update text.
     */
    public interface PullDownElastic {
        /** Hidden, nothing pulled. */
        int STATE_DONE = 0;
        /** Pulled less than the header height: releasing cancels. */
        int STATE_PULL = 1;
        /** Pulled past the header height: releasing refreshes. */
        int STATE_RELEASE = 2;
        /** Refresh running, until finishRefresh. */
        int STATE_REFRESHING = 3;

        View getElasticLayout();

        int getElasticHeight();

        void changeElasticState(int state);

        void setLastUpdateText(String text);
    }

    private RefreshListener refreshListener;
    private PullDownElastic elastic;
    private View headerView;
    private int headerHeight;
    private int state = PullDownElastic.STATE_DONE;

    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean pulling;

    public PullDownScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public PullDownScrollView(Context context) {
        this(context, null);
    }

    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setPullDownElastic(PullDownElastic elastic) {
        if (headerView != null) {
            removeView(headerView);
        }
        this.elastic = elastic;
        headerView = elastic.getElasticLayout();
        headerHeight = elastic.getElasticHeight();
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        params.topMargin = -headerHeight;
        addView(headerView, 0, params);
        state = PullDownElastic.STATE_DONE;
        elastic.changeElasticState(state);
    }

    /**
     * Ends the refresh: hides the header and shows lastUpdateText in it for the next pull.
     */
    public void finishRefresh(String lastUpdateText) {
        pulling = false;
        state = PullDownElastic.STATE_DONE;
        if (elastic != null) {
            elastic.setLastUpdateText(lastUpdateText);
            hideHeader();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (elastic == null || state == PullDownElastic.STATE_REFRESHING) {
            return false;
        }
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                return startPullIfReady(ev);
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (elastic == null || state == PullDownElastic.STATE_REFRESHING) {
            return false;
        }
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the touch.
                startGesture(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!pulling && !startPullIfReady(ev)) {
                    return true;
                }
                pullTo(ev.getY() - downY);
                return true;
            case MotionEvent.ACTION_UP:
                if (pulling) {
                    // The move that started the pull went to the cancelled child, so the release
                    // point decides the final state.
                    pullTo(ev.getY() - downY);
                    release();
                }
                pulling = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    hideHeader();
                }
                pulling = false;
                return true;
            default:
                return pulling;
        }
    }

    /**
     * A finger went down: the drag is measured from here, and no pull has started.
     */
    private void startGesture(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        pulling = false;
    }

    /**
     * Starts a pull for a clear downward drag while the content is at its top. While the content
     * can still scroll up, the start point follows the finger so the header does not jump.
     */
    private boolean startPullIfReady(MotionEvent ev) {
        if (!isContentAtTop()) {
            downX = ev.getX();
            downY = ev.getY();
            return false;
        }
        float dy = ev.getY() - downY;
        float dx = ev.getX() - downX;
        if (dy > touchSlop && dy > Math.abs(dx)) {
            pulling = true;
        }
        return pulling;
    }

    /**
     * Moves the header by the finger distance up to its full height; beyond it, at half speed.
     */
    private void pullTo(float distance) {
        if (distance < 0) {
            distance = 0;
        }
        int shown = distance <= headerHeight
                ? (int) distance
                : headerHeight + (int) ((distance - headerHeight) / 2);
        setHeaderTopMargin(shown - headerHeight);
        int newState = distance >= headerHeight && headerHeight > 0
                ? PullDownElastic.STATE_RELEASE : PullDownElastic.STATE_PULL;
        if (newState != state) {
            state = newState;
            elastic.changeElasticState(state);
        }
    }

    private void release() {
        if (state == PullDownElastic.STATE_RELEASE) {
            state = PullDownElastic.STATE_REFRESHING;
            elastic.changeElasticState(state);
            setHeaderTopMargin(0);
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        } else {
            hideHeader();
        }
    }

    private void hideHeader() {
        state = PullDownElastic.STATE_DONE;
        elastic.changeElasticState(state);
        setHeaderTopMargin(-headerHeight);
    }

    private boolean isContentAtTop() {
        View content = getContentView();
        return content == null || !content.canScrollVertically(-1);
    }

    /**
     * The first child that is not the header: the ScrollView from the XML.
     */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView) {
                return child;
            }
        }
        return null;
    }

    private void setHeaderTopMargin(int topMargin) {
        if (headerView == null) {
            return;
        }
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        params.topMargin = topMargin;
        headerView.setLayoutParams(params);
    }
}
