/*
 * Connects the FleaDetailsActivity view fields to its layout. bind finds each of ten required IDs
 * in the source and casts the view to the field's declared type, and unbind sets the same ten
 * fields to null. The ID ll_circle02 is bound to the field ll_circle, so for that one view the
 * field name and the layout ID differ.
 */
package drarozo.foi.com.drarozo.activity;

import android.view.View;

import butterknife.ButterKnife;

import drarozo.foi.com.drarozo.R;

public class FleaDetailsActivity$$ViewBinder<T extends FleaDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs when ButterKnife.bind is called after setContentView. A missing ID, or a view of another
   * type than the field, stops binding with an error that names the field given in the description
   * string.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head_back, "field 'iv_head_back'");
    target.iv_head_back = finder.castView(view, R.id.iv_head_back, "field 'iv_head_back'");
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'tv_head_title'");
    target.tv_head_title = finder.castView(view, R.id.tv_head_title, "field 'tv_head_title'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.describe, "field 'describe'");
    target.describe = finder.castView(view, R.id.describe, "field 'describe'");
    view = finder.findRequiredView(source, R.id.tv_contact, "field 'tv_contact'");
    target.tv_contact = finder.castView(view, R.id.tv_contact, "field 'tv_contact'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.tv_data, "field 'tv_data'");
    target.tv_data = finder.castView(view, R.id.tv_data, "field 'tv_data'");
    view = finder.findRequiredView(source, R.id.vp_image_pager, "field 'vp_image_pager'");
    target.vp_image_pager = finder.castView(view, R.id.vp_image_pager, "field 'vp_image_pager'");
    view = finder.findRequiredView(source, R.id.ll_circle02, "field 'll_circle'");
    target.ll_circle = finder.castView(view, R.id.ll_circle02, "field 'll_circle'");
  }

  /**
   * Sets every bound field to null, so code running after unbind must not use these views.
   */
  @Override public void unbind(T target) {
    target.iv_head_back = null;
    target.tv_head_title = null;
    target.title = null;
    target.price = null;
    target.describe = null;
    target.tv_contact = null;
    target.tv_phone = null;
    target.tv_data = null;
    target.vp_image_pager = null;
    target.ll_circle = null;
  }
}
