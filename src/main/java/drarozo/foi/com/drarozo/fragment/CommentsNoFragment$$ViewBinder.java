/*
 * Looks up the list, the pull-to-refresh layout and the load-more row by id and stores them in the
 * fragment's fields, failing if any of them is missing. unbind nulls the same three fields so no
 * view reference outlives the layout.
 */
package drarozo.foi.com.drarozo.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.view.PullToRefreshLayout;

public class CommentsNoFragment$$ViewBinder<T extends CommentsNoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name only labels the error raised when a view is missing or has the wrong
    // type.
    view = finder.findRequiredView(source, R.id.list_comments_no, "field 'list_comments_no'");
    target.list_comments_no = finder.castView(view, R.id.list_comments_no, "field 'list_comments_no'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refresh_view'");
    target.refresh_view = finder.castView(view, R.id.refresh_view, "field 'refresh_view'");
    view = finder.findRequiredView(source, R.id.loadmore_view, "field 'loadmore_view'");
    target.loadmore_view = finder.castView(view, R.id.loadmore_view, "field 'loadmore_view'");
  }

  @Override public void unbind(T target) {
    target.list_comments_no = null;
    target.refresh_view = null;
    target.loadmore_view = null;
  }
}
