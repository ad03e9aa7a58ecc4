/*
 * Binds the five view fields of XianShiShopActivity to the views with their layout ids when bind
 * is called, and sets the same fields back to null in unbind.
 */
package drarozo.foi.com.drarozo.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.view.PullToRefreshLayout;
import drarozo.foi.com.drarozo.view.PullableListView;

public class XianShiShopActivity$$ViewBinder<T extends XianShiShopActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView looks the view up in source, and the quoted text
   * names the field in the error ButterKnife raises if the view is missing. castView then converts
   * the view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The id and the field name disagree here. The view with id iv_head_back goes into
    // tv_head_back, and the description string uses the field name.
    view = finder.findRequiredView(source, R.id.iv_head_back, "field 'tv_head_back'");
    target.tv_head_back = finder.castView(view, R.id.iv_head_back, "field 'tv_head_back'");
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'tv_head_title'");
    target.tv_head_title = finder.castView(view, R.id.tv_head_title, "field 'tv_head_title'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'list_view'");
    target.list_view = finder.castView(view, R.id.list_view, "field 'list_view'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refresh_view'");
    target.refresh_view = finder.castView(view, R.id.refresh_view, "field 'refresh_view'");
    view = finder.findRequiredView(source, R.id.ll_load_fail, "field 'll_load_fail'");
    target.ll_load_fail = finder.castView(view, R.id.ll_load_fail, "field 'll_load_fail'");
  }

  /**
   * Clears exactly the five fields that bind filled, so the activity stops holding references to
   * those views.
   */
  @Override public void unbind(T target) {
    target.tv_head_back = null;
    target.tv_head_title = null;
    target.list_view = null;
    target.refresh_view = null;
    target.ll_load_fail = null;
  }
}
