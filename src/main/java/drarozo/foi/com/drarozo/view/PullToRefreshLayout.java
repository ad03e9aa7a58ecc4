/*
 * Runs a small state machine. INIT covers idle and being pulled; a release past an edge's height
 * moves to REFRESHING or LOADING. The caller's result moves it to DONE, and the delayed hide
 * returns it to INIT. dispatchTouchEvent turns vertical moves into the pullDownY or pullUpY
 * offset, and onLayout stacks header, content and footer shifted by that offset. After onRefresh
 * or onLoadMore the caller must call refreshFinish or loadmoreFinish, because no new pull is taken
 * until then.
 */
package drarozo.foi.com.drarozo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import drarozo.foi.com.drarozo.R;

/**
 * Pull down to refresh, pull up to load more, around one content view (a list, a grid or a scroll
 * view). The layout declares the content and may declare the header (R.id.head_view) and the footer
 * (R.id.loadmore_view); missing ones are made here. The state is written into the first TextView
 * of the header and footer, or into one added here. A footer the screen hides turns loading more off.
 * A finished refresh or load is shown for a second, then the header or footer goes away.
 */
public class PullToRefreshLayout extends RelativeLayout {

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    /**
     * Only INIT accepts pulls, and only DONE is cleared by the hide runnable.
     */
    private static final int INIT = 0, REFRESHING = 1, LOADING = 2, DONE = 3;
    /**
     * Pull distance in pixels past which the child's touch is cancelled, so a drag does not also
     * click or scroll the content.
     */
    private static final float SLOP = 8;

    /** Subclasses that only load more turn pulling down off. */
    protected boolean canRefresh = true;
    /**
     * Footer text while idle; resetTexts and pull write it back, so a subclass that changes it
     * keeps its wording.
     */
    protected String loadHint = "上拉加载更多";
    private int state = INIT;
    private OnRefreshListener listener;
    private View header, content, footer;
    private TextView headerText, footerText;
    /**
     * pullDownY stays at 0 or above and pullUpY at 0 or below, and pull starts one only while the
     * other is 0.
     */
    private float lastY, pullDownY, pullUpY;

    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            // This check matters when onDetachedFromWindow runs hide directly: in INIT, REFRESHING
            // or LOADING nothing changes.
            if (state == DONE) {
                state = INIT;
                pullDownY = 0;
                pullUpY = 0;
                resetTexts();
                requestLayout();
            }
        }
    };

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Ends a refresh: 0 succeeded, 1 failed. */
    public void refreshFinish(int refreshResult) {
        // Calls made outside a refresh are ignored, so a late or repeated finish does not post
        // hide again.
        if (state == REFRESHING) {
            headerText.setText(refreshResult == 0 ? "刷新成功" : "刷新失败");
            done();
        }
    }

    /** Ends a load: 0 succeeded, 1 failed. */
    public void loadmoreFinish(int loadResult) {
        if (state == LOADING) {
            footerText.setText(loadResult == 0 ? "加载成功" : "加载失败");
            done();
        }
    }

    private void done() {
        state = DONE;
        // The result text stays up for 1000 ms before hide sets both offsets back to 0.
        postDelayed(hide, 1000);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are matched by id; the first child that is neither header nor footer becomes
        // the content, and later children keep only RelativeLayout's own placement.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getId() == R.id.head_view) {
                header = child;
            } else if (child.getId() == R.id.loadmore_view) {
                footer = child;
            } else if (content == null) {
                content = child;
            }
        }
        if (header == null) {
            header = addEdge();
        }
        if (footer == null) {
            footer = addEdge();
        }
        headerText = stateText(header);
        footerText = stateText(footer);
        resetTexts();
    }

    private View addEdge() {
        RelativeLayout edge = new RelativeLayout(getContext());
        // Made 60 dp tall, the same height edgeHeight uses for an edge that has not been measured.
        addView(edge, new LayoutParams(LayoutParams.MATCH_PARENT, dp(60)));
        return edge;
    }

    private TextView stateText(View edge) {
        // The search is depth-first, so the first TextView in child order wins, even one nested
        // deep.
        TextView text = findText(edge);
        // An edge without a TextView must be a ViewGroup so that the new text can be added to it.
        if (text == null) {
            text = new TextView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(CENTER_IN_PARENT);
            ((ViewGroup) edge).addView(text, params);
        }
        return text;
    }

    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView text = findText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    private void resetTexts() {
        headerText.setText("下拉刷新");
        footerText.setText(loadHint);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // super first places the children by their RelativeLayout rules; the three views are then
        // moved, overriding that placement.
        super.onLayout(changed, l, t, r, b);
        int width = r - l;
        // At most one offset is non-zero, so the sum is the content's shift, e.g. pullDownY 90
        // moves the content 90 px down and shows 90 px of header above it.
        int top = (int) (pullDownY + pullUpY);
        int bottom = top + content.getMeasuredHeight();
        // Header just above the content and footer just below it, so at offset 0 both lie outside
        // the content's area.
        header.layout(0, top - header.getMeasuredHeight(), width, top);
        content.layout(0, top, width, bottom);
        footer.layout(0, bottom, width, bottom + footer.getMeasuredHeight());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Halving the finger movement gives the pull resistance, e.g. a 100 px drag moves
                // the content 50 px.
                float dy = (ev.getY() - lastY) / 2;
                lastY = ev.getY();
                if (state == INIT) {
                    pull(dy);
                    // Past the slop the child receives a cancel instead of the move, so it drops
                    // its own scroll or press.
                    if (pullDownY > SLOP || pullUpY < -SLOP) {
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a pull in INIT is released; a plain tap, with both offsets at 0, passes
                // through unchanged.
                if (state == INIT && (pullDownY > 0 || pullUpY < 0)) {
                    if (pullDownY > SLOP || pullUpY < -SLOP) {
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                    }
                    release();
                }
                break;
            default:
                break;
        }
        // Every event goes on to the children, perhaps turned into CANCEL, and is claimed, so this
        // layout keeps receiving the whole gesture.
        super.dispatchTouchEvent(ev);
        return true;
    }

    private void pull(float dy) {
        // A down-pull starts only on a downward move with the content at its top and no up-pull
        // active; once started it follows the finger either way until it is back at 0.
        if (canRefresh && (pullDownY > 0 || (dy > 0 && pullUpY == 0 && !content.canScrollVertically(-1)))) {
            pullDownY = Math.max(0, pullDownY + dy);
            headerText.setText(pullDownY >= edgeHeight(header) ? "释放立即刷新" : "下拉刷新");
        } else if (pullUpY < 0 || (dy < 0 && pullDownY == 0 && footer.getVisibility() == VISIBLE
                && !content.canScrollVertically(1))) {
            // An up-pull needs a visible footer and content scrolled to its end; Math.min stops
            // the offset at 0 instead of crossing into a down-pull.
            pullUpY = Math.min(0, pullUpY + dy);
            footerText.setText(-pullUpY >= edgeHeight(footer) ? "释放立即加载" : loadHint);
        } else {
            return;
        }
        requestLayout();
    }

    private void release() {
        // A pull past the header's height starts a refresh, and the header is then held fully
        // shown; a shorter pull springs back, and with no listener nothing starts.
        if (pullDownY >= edgeHeight(header) && listener != null) {
            state = REFRESHING;
            pullDownY = edgeHeight(header);
            pullUpY = 0;
            headerText.setText("正在刷新...");
            requestLayout();
            listener.onRefresh(this);
        } else if (-pullUpY >= edgeHeight(footer) && listener != null) {
            state = LOADING;
            pullUpY = -edgeHeight(footer);
            pullDownY = 0;
            footerText.setText("正在加载...");
            requestLayout();
            listener.onLoadMore(this);
        } else {
            pullDownY = 0;
            pullUpY = 0;
            resetTexts();
            requestLayout();
        }
    }

    private int edgeHeight(View edge) {
        // An edge that has not been measured reads 0, so 60 dp is used instead, keeping the
        // release thresholds above 0.
        return edge.getMeasuredHeight() > 0 ? edge.getMeasuredHeight() : dp(60);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the pending hide and runs it once now, so a view detached while DONE comes back
        // reset instead of stuck.
        removeCallbacks(hide);
        hide.run();
        super.onDetachedFromWindow();
    }
}
