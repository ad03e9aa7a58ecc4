/*
 * Sizes a ListView to the sum of its rows' measured heights plus dividers, so that an outer
 * scroller shows every row.
 */
package drarozo.foi.com.drarozo.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Gives a ListView that sits inside a ScrollView (or another list) the height of all its rows.
 */
public class ListViewOnChildrenWithScrollView {

    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        // With no adapter there are no rows to measure, and the height stays as it is.
        if (adapter == null) {
            return;
        }
        // Before the first layout the width is 0, so rows are then measured with an unbounded
        // width.
        int widthSpec = listView.getWidth() > 0
                ? View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, e.g. 4 rows of 100 px with 2 px dividers give 400 + 2*3
        // = 406.
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }
}
