/*
 * Connects the FleaActivity view fields to the views of its inflated layout. bind looks up each of
 * eight IDs in the source and casts the view to the field's declared type, and unbind sets the
 * same eight fields back to null. Every lookup is required, so bind must run after the layout is
 * set, and a missing ID makes findRequiredView fail instead of leaving the field null.
 */
package drarozo.foi.com.drarozo.activity;

import android.view.View;

import butterknife.ButterKnife;

import drarozo.foi.com.drarozo.R;

public class FleaActivity$$ViewBinder<T extends FleaActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description string passed with each lookup names the target field, so an error for a
   * missing or wrongly typed view shows which field could not be filled.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head_back, "field 'iv_head_back'");
    target.iv_head_back = finder.castView(view, R.id.iv_head_back, "field 'iv_head_back'");
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'tv_head_title'");
    target.tv_head_title = finder.castView(view, R.id.tv_head_title, "field 'tv_head_title'");
    view = finder.findRequiredView(source, R.id.ll_right, "field 'll_right'");
    target.ll_right = finder.castView(view, R.id.ll_right, "field 'll_right'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right'");
    target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refresh_view'");
    target.refresh_view = finder.castView(view, R.id.refresh_view, "field 'refresh_view'");
    view = finder.findRequiredView(source, R.id.lv_flea, "field 'lv_flea'");
    target.lv_flea = finder.castView(view, R.id.lv_flea, "field 'lv_flea'");
    view = finder.findRequiredView(source, R.id.loadmore_view, "field 'loadmore_view'");
    target.loadmore_view = finder.castView(view, R.id.loadmore_view, "field 'loadmore_view'");
    view = finder.findRequiredView(source, R.id.head_view, "field 'head_view'");
    target.head_view = finder.castView(view, R.id.head_view, "field 'head_view'");
  }

  /**
   * Clears every reference so the activity no longer holds its views; any use of these fields
   * after unbind sees null.
   */
  @Override public void unbind(T target) {
    target.iv_head_back = null;
    target.tv_head_title = null;
    target.ll_right = null;
    target.tv_right = null;
    target.refresh_view = null;
    target.lv_flea = null;
    target.loadmore_view = null;
    target.head_view = null;
  }
}
