/*
 * Binds the views of RepairAddActivity's layout to its fields and clears them again. bind looks up
 * each of eleven view ids in source through the Finder and stores the cast view in the matching
 * target field, and unbind sets the same eleven fields to null. bind has to run after the layout
 * is in place, because every lookup is required.
 */
package drarozo.foi.com.drarozo.activity;

import android.view.View;

import butterknife.ButterKnife;

import drarozo.foi.com.drarozo.R;

public class RepairAddActivity$$ViewBinder<T extends RepairAddActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the id is absent from source and puts the quoted description in
   * the message. castView converts to the field's declared type. So a layout that lacks one of
   * these ids, or uses another widget type for it, fails here instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The local view is reused for each lookup, so each pair of lines must use the same id for the
    // lookup and the field it fills.
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'tv_head_title'");
    target.tv_head_title = finder.castView(view, R.id.tv_head_title, "field 'tv_head_title'");
    view = finder.findRequiredView(source, R.id.iv_head_back, "field 'iv_head_back'");
    target.iv_head_back = finder.castView(view, R.id.iv_head_back, "field 'iv_head_back'");
    view = finder.findRequiredView(source, R.id.btn_add_submit, "field 'btn_add_submit'");
    target.btn_add_submit = finder.castView(view, R.id.btn_add_submit, "field 'btn_add_submit'");
    view = finder.findRequiredView(source, R.id.opinion_spinner, "field 'opinion_spinner'");
    target.opinion_spinner = finder.castView(view, R.id.opinion_spinner, "field 'opinion_spinner'");
    view = finder.findRequiredView(source, R.id.et_title, "field 'et_title'");
    target.et_title = finder.castView(view, R.id.et_title, "field 'et_title'");
    view = finder.findRequiredView(source, R.id.et_roomnum, "field 'et_roomnum'");
    target.et_roomnum = finder.castView(view, R.id.et_roomnum, "field 'et_roomnum'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
    view = finder.findRequiredView(source, R.id.et_describle, "field 'et_describle'");
    target.et_describle = finder.castView(view, R.id.et_describle, "field 'et_describle'");
    view = finder.findRequiredView(source, R.id.add_image, "field 'add_image'");
    target.add_image = finder.castView(view, R.id.add_image, "field 'add_image'");
    view = finder.findRequiredView(source, R.id.gv_photo, "field 'gv_photo'");
    target.gv_photo = finder.castView(view, R.id.gv_photo, "field 'gv_photo'");
  }

  /**
   * Nulls every field set in bind so the activity keeps no view references after unbinding; a
   * field added to bind needs its own line here.
   */
  @Override public void unbind(T target) {
    target.tv_head_title = null;
    target.iv_head_back = null;
    target.btn_add_submit = null;
    target.opinion_spinner = null;
    target.et_title = null;
    target.et_roomnum = null;
    target.et_name = null;
    target.et_phone = null;
    target.et_describle = null;
    target.add_image = null;
    target.gv_photo = null;
  }
}
