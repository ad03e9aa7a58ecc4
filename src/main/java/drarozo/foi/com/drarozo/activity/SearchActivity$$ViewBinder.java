/*
 * Looks up each of the four search-screen views by id in the source, failing if a view is absent,
 * and casts it into the matching field of the SearchActivity; unbind sets the same four fields
 * back to null.
 */
package drarozo.foi.com.drarozo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import drarozo.foi.com.drarozo.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field gets its view through a required lookup, so a layout without one of these ids fails
   * here instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tv_search'");
    target.tv_search = finder.castView(view, R.id.tv_search, "field 'tv_search'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.search_list, "field 'search_list'");
    target.search_list = finder.castView(view, R.id.search_list, "field 'search_list'");
    view = finder.findRequiredView(source, R.id.tv_no_shop, "field 'tv_no_shop'");
    target.tv_no_shop = finder.castView(view, R.id.tv_no_shop, "field 'tv_no_shop'");
  }

  /**
   * Clears only the fields that bind set.
   */
  @Override public void unbind(T target) {
    target.tv_search = null;
    target.et_search = null;
    target.search_list = null;
    target.tv_no_shop = null;
  }
}
