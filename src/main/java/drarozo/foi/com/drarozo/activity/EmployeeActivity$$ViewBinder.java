/*
 * Connects the pull-to-refresh layout to the activity's refresh_view field. bind looks up the view
 * with id refresh_view in source and casts it into the field, and unbind sets the field back to
 * null.
 */
package drarozo.foi.com.drarozo.activity;

import android.view.View;

import butterknife.ButterKnife;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.view.PullToRefreshLayout;

public class EmployeeActivity$$ViewBinder<T extends EmployeeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.refresh_view, "field 'refresh_view'");
    target.refresh_view = (PullToRefreshLayout) finder.castView(view, R.id.refresh_view, "field 'refresh_view'");
  }

  @Override public void unbind(T target) {
    target.refresh_view = null;
  }
}
