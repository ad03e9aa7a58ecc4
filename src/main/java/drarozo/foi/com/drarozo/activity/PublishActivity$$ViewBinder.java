/*
 * Connects PublishActivity's view fields to the widgets in its layout and later releases them.
 * bind looks up ten layout ids in the source, casts each found view to its field's declared type
 * and assigns it on the target. unbind sets the same ten fields back to null. The activity's
 * onCreate calls ButterKnife.bind(this), which runs bind before any of these fields are used.
 */
package drarozo.foi.com.drarozo.activity;

import android.view.View;

import butterknife.ButterKnife;

import drarozo.foi.com.drarozo.R;

public class PublishActivity$$ViewBinder<T extends PublishActivity>  implements ButterKnife.ViewBinder<T> {
  /**
   * Each id goes through findRequiredView, so a layout that lacks any of these ids stops binding
   * with an error instead of leaving a field null. castView then checks the view against the field
   * type; for example, R.id.add_image must be an ImageView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head_back, "field 'iv_head_back'");
    target.iv_head_back = finder.castView(view, R.id.iv_head_back, "field 'iv_head_back'");
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'tv_head_title'");
    target.tv_head_title = finder.castView(view, R.id.tv_head_title, "field 'tv_head_title'");
    view = finder.findRequiredView(source, R.id.publish_title, "field 'publish_title'");
    target.publish_title = finder.castView(view, R.id.publish_title, "field 'publish_title'");
    view = finder.findRequiredView(source, R.id.publish_contact, "field 'publish_contact'");
    target.publish_contact = finder.castView(view, R.id.publish_contact, "field 'publish_contact'");
    view = finder.findRequiredView(source, R.id.publish_phone, "field 'publish_phone'");
    target.publish_phone = finder.castView(view, R.id.publish_phone, "field 'publish_phone'");
    view = finder.findRequiredView(source, R.id.publish_price, "field 'publish_price'");
    target.publish_price = finder.castView(view, R.id.publish_price, "field 'publish_price'");
    view = finder.findRequiredView(source, R.id.publish_description, "field 'publish_description'");
    target.publish_description = finder.castView(view, R.id.publish_description, "field 'publish_description'");
    view = finder.findRequiredView(source, R.id.publish_submit, "field 'publish_submit'");
    target.publish_submit = finder.castView(view, R.id.publish_submit, "field 'publish_submit'");
    view = finder.findRequiredView(source, R.id.add_image, "field 'add_image'");
    target.add_image = finder.castView(view, R.id.add_image, "field 'add_image'");
    view = finder.findRequiredView(source, R.id.gv_photo, "field 'gv_photo'");
    target.gv_photo = finder.castView(view, R.id.gv_photo, "field 'gv_photo'");
  }

  /**
   * Clears every field that bind set, so the target no longer holds references to the widgets
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.iv_head_back = null;
    target.tv_head_title = null;
    target.publish_title = null;
    target.publish_contact = null;
    target.publish_phone = null;
    target.publish_price = null;
    target.publish_description = null;
    target.publish_submit = null;
    target.add_image = null;
    target.gv_photo = null;
  }
}
