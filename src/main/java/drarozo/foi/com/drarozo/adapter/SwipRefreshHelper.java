/*
 * Sets up a SwipeRefreshLayout in one static call: the indicator color, the pull distance that
 * starts a refresh, and the refresh listener.
 */
package drarozo.foi.com.drarozo.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;

import drarozo.foi.com.drarozo.R;

/**
 * 刷新辅助类
 */

public class SwipRefreshHelper {

    private Context context;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener;

    /**
     * 此刷新控件的初始化
     * @param context 上下文
     * @param mSwipeRefreshLayout 刷新控件
     * @param onRefreshListener 刷新监听
     */
    public static void initSwipeRefreshLayout(Context context, SwipeRefreshLayout mSwipeRefreshLayout, SwipeRefreshLayout.OnRefreshListener onRefreshListener) {

        // The color is resolved from app resources through ContextCompat, so the given context
        // must reach those resources.
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(context, R.color.login_bg_green));
        // 200 is in pixels, so the physical pull length needed to trigger a refresh changes with
        // screen density.
        mSwipeRefreshLayout.setDistanceToTriggerSync(200);
        mSwipeRefreshLayout.setOnRefreshListener(onRefreshListener);

    }

}
