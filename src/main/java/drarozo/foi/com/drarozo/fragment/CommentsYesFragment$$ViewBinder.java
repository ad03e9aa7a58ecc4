/*
 * Copies three views from an inflated layout into the package-visible fields of a
 * CommentsYesFragment, finding each by id and casting it to the field's type. unbind sets the same
 * three fields back to null, so the fragment stops holding those views.
 */
package drarozo.foi.com.drarozo.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.view.PullToRefreshLayout;

public class CommentsYesFragment$$ViewBinder<T extends CommentsYesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the given description when the id is absent, so a layout
    // lacking any of these ids stops binding at that view.
    view = finder.findRequiredView(source, R.id.list_comments_yes, "field 'list_comments_yes'");
    target.list_comments_yes = (ListView) finder.castView(view, R.id.list_comments_yes, "field 'list_comments_yes'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refresh_view'");
    target.refresh_view = (PullToRefreshLayout) finder.castView(view, R.id.refresh_view, "field 'refresh_view'");
    view = finder.findRequiredView(source, R.id.loadmore_view, "field 'loadmore_view'");
    target.loadmore_view = (RelativeLayout) finder.castView(view, R.id.loadmore_view, "field 'loadmore_view'");
  }

  @Override public void unbind(T target) {
    target.list_comments_yes = null;
    target.refresh_view = null;
    target.loadmore_view = null;
  }
}
