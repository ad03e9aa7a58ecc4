/*
 * Connects SaleFragment's annotated view fields to the views of a layout. bind looks up six ids in
 * the source, casts each found view to its field's type and stores it on the target. unbind sets
 * the same six fields back to null so the fragment no longer holds the views.
 */
package drarozo.foi.com.drarozo.fragment;

import android.view.View;
import android.widget.Spinner;

import butterknife.ButterKnife;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.view.PullToRefreshLayout;
import drarozo.foi.com.drarozo.view.PullableListView;

public class SaleFragment$$ViewBinder<T extends SaleFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field in that failure.
    view = finder.findRequiredView(source, R.id.lv_house, "field 'lv_house'");
    target.lv_house = finder.castView(view, R.id.lv_house, "field 'lv_house'");
    // The id refresh_view fills the field refresh_layout, so the names differ here.
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refresh_layout'");
    target.refresh_layout = finder.castView(view, R.id.refresh_view, "field 'refresh_layout'");
    view = finder.findRequiredView(source, R.id.spinner_category, "field 'spinner_category'");
    target.spinner_category = finder.castView(view, R.id.spinner_category, "field 'spinner_category'");
    view = finder.findRequiredView(source, R.id.spinner_house_price, "field 'spinner_house_price'");
    target.spinner_house_price = finder.castView(view, R.id.spinner_house_price, "field 'spinner_house_price'");
    view = finder.findRequiredView(source, R.id.spinner_address, "field 'spinner_address'");
    target.spinner_address = finder.castView(view, R.id.spinner_address, "field 'spinner_address'");
    view = finder.findRequiredView(source, R.id.spinner_use, "field 'spinner_use'");
    target.spinner_use = finder.castView(view, R.id.spinner_use, "field 'spinner_use'");
  }

  @Override
  public void unbind(T target) {
    target.lv_house = null;
    target.refresh_layout = null;
    target.spinner_category = null;
    target.spinner_house_price = null;
    target.spinner_address = null;
    target.spinner_use = null;
  }
}
