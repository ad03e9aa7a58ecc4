package drarozo.foi.com.drarozo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The grid inside a PullToRefreshLayout, which pulls when the grid is scrolled to its top or bottom.
 */
public class PullableGridView extends GridView {

    public PullableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
