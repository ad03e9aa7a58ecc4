/*
 * Binds the three view fields of SendFragment to views in the inflated layout and clears them
 * again on unbind.
 */
package drarozo.foi.com.drarozo.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.view.PullToRefreshLayout;

public class SendFragment$$ViewBinder<T extends SendFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from source, and castView fails on a type
   * mismatch, so a layout lacking any of these ids breaks binding at once.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.list_send, "field 'list_send'");
    target.list_send = (ListView) finder.castView(view, R.id.list_send, "field 'list_send'");
    view = (View) finder.findRequiredView(source, R.id.refresh_view, "field 'refresh_view'");
    target.refresh_view = (PullToRefreshLayout) finder.castView(view, R.id.refresh_view, "field 'refresh_view'");
    view = (View) finder.findRequiredView(source, R.id.loadmore_view, "field 'loadmore_view'");
    target.loadmore_view = (RelativeLayout) finder.castView(view, R.id.loadmore_view, "field 'loadmore_view'");
  }

  /**
   * Dropping the references lets the views be freed once the fragment's views are gone.
   */
  @Override public void unbind(T target) {
    target.list_send = null;
    target.refresh_view = null;
    target.loadmore_view = null;
  }
}
