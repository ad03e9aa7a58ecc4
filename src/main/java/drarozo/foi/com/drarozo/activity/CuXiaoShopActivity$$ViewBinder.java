/*
 * Resolves the promotion screen's list, pull-to-refresh container, back control and title from the
 * source by id and casts each into the target's field, then sets those four fields to null on
 * unbind. bind must finish before the activity reads any of them.
 */
package drarozo.foi.com.drarozo.activity;

import android.view.View;

import butterknife.ButterKnife;

import drarozo.foi.com.drarozo.R;

public class CuXiaoShopActivity$$ViewBinder<T extends CuXiaoShopActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes its field name as the description, so a missing or mistyped view is
   * reported by field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view_shop, "field 'list_view_shop'");
    target.list_view_shop = finder.castView(view, R.id.list_view_shop, "field 'list_view_shop'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refresh_view'");
    target.refresh_view = finder.castView(view, R.id.refresh_view, "field 'refresh_view'");
    view = finder.findRequiredView(source, R.id.iv_head_back, "field 'iv_head_back'");
    target.iv_head_back = finder.castView(view, R.id.iv_head_back, "field 'iv_head_back'");
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'tv_head_title'");
    target.tv_head_title = finder.castView(view, R.id.tv_head_title, "field 'tv_head_title'");
  }

  @Override public void unbind(T target) {
    target.list_view_shop = null;
    target.refresh_view = null;
    target.iv_head_back = null;
    target.tv_head_title = null;
  }
}
