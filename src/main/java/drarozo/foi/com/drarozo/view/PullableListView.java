package drarozo.foi.com.drarozo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list inside a PullToRefreshLayout, which pulls when the list is scrolled to its top or bottom.
 */
public class PullableListView extends ListView {

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
