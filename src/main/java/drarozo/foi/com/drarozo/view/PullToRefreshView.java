package drarozo.foi.com.drarozo.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pull up at the bottom of the content to load more (the home and supermarket screens); no pull down.
 */
public class PullToRefreshView extends PullToRefreshLayout {

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        canRefresh = false;
    }

    public void setOnFooterRefreshListener(final OnFooterRefreshListener listener) {
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                listener.onFooterRefresh(PullToRefreshView.this);
            }
        });
    }

    public void onFooterRefreshComplete() {
        loadmoreFinish(0);
    }

    /** Shown under the footer's hint. */
    public void setLastUpdated(String lastUpdated) {
        loadHint = "上拉加载更多\n更新于：" + lastUpdated;
    }
}
