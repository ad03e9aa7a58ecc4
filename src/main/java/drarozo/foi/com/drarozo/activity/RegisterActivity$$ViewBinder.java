/*
 * Binds RegisterActivity's six annotated fields: bind looks up each view by its id in the source
 * and casts it to the field's type, and unbind sets the same six fields back to null.
 */
package drarozo.foi.com.drarozo.activity;

import android.view.View;

import butterknife.ButterKnife;

import drarozo.foi.com.drarozo.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is absent from the source,
   * so every one of these views must exist in the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.register_phone, "field 'register_phone'");
    target.register_phone = finder.castView(view, R.id.register_phone, "field 'register_phone'");
    view = finder.findRequiredView(source, R.id.register_code, "field 'register_code'");
    target.register_code = finder.castView(view, R.id.register_code, "field 'register_code'");
    view = finder.findRequiredView(source, R.id.register_next, "field 'register_next'");
    target.register_next = finder.castView(view, R.id.register_next, "field 'register_next'");
    view = finder.findRequiredView(source, R.id.iv_head_back, "field 'iv_head_back'");
    target.iv_head_back = finder.castView(view, R.id.iv_head_back, "field 'iv_head_back'");
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'tv_head_title'");
    target.tv_head_title = finder.castView(view, R.id.tv_head_title, "field 'tv_head_title'");
    view = finder.findRequiredView(source, R.id.tv_head_page, "field 'tv_head_page'");
    target.tv_head_page = finder.castView(view, R.id.tv_head_page, "field 'tv_head_page'");
  }

  /**
   * Clears every reference that bind set, so the activity stops holding these views.
   */
  @Override public void unbind(T target) {
    target.register_phone = null;
    target.register_code = null;
    target.register_next = null;
    target.iv_head_back = null;
    target.tv_head_title = null;
    target.tv_head_page = null;
  }
}
