/*
 * Connects a PublishEvalustionActivity to its layout: bind looks up each of ten view ids in the
 * given source and stores the cast view in the matching target field, and unbind clears the same
 * ten fields. The ButterKnife Finder decides how the source is searched. The description string
 * passed with each id names the field when a required view cannot be found or cast.
 */
package drarozo.foi.com.drarozo.activity;

import android.view.View;

import butterknife.ButterKnife;

import drarozo.foi.com.drarozo.R;

public class PublishEvalustionActivity$$ViewBinder<T extends PublishEvalustionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of steps first finds a view that must exist and then casts it to the declared type
   * of the target field. A missing id or a view of the wrong class is reported by the Finder
   * during bind, not later as a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head_back, "field 'iv_head_back'");
    target.iv_head_back = finder.castView(view, R.id.iv_head_back, "field 'iv_head_back'");
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'tv_head_title'");
    target.tv_head_title = finder.castView(view, R.id.tv_head_title, "field 'tv_head_title'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
    target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'");
    view = finder.findRequiredView(source, R.id.et_publish, "field 'et_publish'");
    target.et_publish = finder.castView(view, R.id.et_publish, "field 'et_publish'");
    view = finder.findRequiredView(source, R.id.add_image, "field 'add_image'");
    target.add_image = finder.castView(view, R.id.add_image, "field 'add_image'");
    view = finder.findRequiredView(source, R.id.gv_photo, "field 'gv_photo'");
    target.gv_photo = finder.castView(view, R.id.gv_photo, "field 'gv_photo'");
    view = finder.findRequiredView(source, R.id.rb_service_star, "field 'rb_service_star'");
    target.rb_service_star = finder.castView(view, R.id.rb_service_star, "field 'rb_service_star'");
    view = finder.findRequiredView(source, R.id.tv_do_comments, "field 'tv_do_comments'");
    target.tv_do_comments = finder.castView(view, R.id.tv_do_comments, "field 'tv_do_comments'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
  }

  /**
   * Nulls the same ten fields that bind filled, so the target stops holding the views after
   * unbinding; calling bind again fills them again.
   */
  @Override public void unbind(T target) {
    target.iv_head_back = null;
    target.tv_head_title = null;
    target.iv_head = null;
    target.et_publish = null;
    target.add_image = null;
    target.gv_photo = null;
    target.rb_service_star = null;
    target.tv_do_comments = null;
    target.tv_name = null;
    target.tv_price = null;
  }
}
