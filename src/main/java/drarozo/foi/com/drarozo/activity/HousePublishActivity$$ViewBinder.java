/*
 * Connects the views of the house publishing layout to the fields of HousePublishActivity: bind
 * resolves each of seventeen view ids in the given source, casts the view to the field's declared
 * type and stores it on the target, and unbind sets the same seventeen fields back to null. bind
 * has to run after the layout is in place, because every lookup is required and none may be
 * absent.
 */
package drarozo.foi.com.drarozo.activity;

import android.view.View;

import butterknife.ButterKnife;

import drarozo.foi.com.drarozo.R;

public class HousePublishActivity$$ViewBinder<T extends HousePublishActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Reuses one local view variable for every lookup; the quoted text after each id names the
   * field, so a missing or wrongly typed view can be reported against that field. Each pair of
   * calls is independent of the others, so the order of the pairs does not change the result.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // With ButterKnife, findRequiredView fails rather than returning null when the id is not in
    // source, so a layout without this id stops binding here. castView then checks that the found
    // view fits the declared LinearLayout field before it is assigned.
    view = finder.findRequiredView(source, R.id.iv_head_back, "field 'iv_head_back'");
    target.iv_head_back = finder.castView(view, R.id.iv_head_back, "field 'iv_head_back'");
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'tv_head_title'");
    target.tv_head_title = finder.castView(view, R.id.tv_head_title, "field 'tv_head_title'");
    view = finder.findRequiredView(source, R.id.radiogroup, "field 'radiogroup'");
    target.radiogroup = finder.castView(view, R.id.radiogroup, "field 'radiogroup'");
    view = finder.findRequiredView(source, R.id.publish_title, "field 'publish_title'");
    target.publish_title = finder.castView(view, R.id.publish_title, "field 'publish_title'");
    view = finder.findRequiredView(source, R.id.publish_price, "field 'publish_price'");
    target.publish_price = finder.castView(view, R.id.publish_price, "field 'publish_price'");
    view = finder.findRequiredView(source, R.id.publish_description, "field 'publish_description'");
    target.publish_description = finder.castView(view, R.id.publish_description, "field 'publish_description'");
    view = finder.findRequiredView(source, R.id.rl_rent, "field 'rl_rent'");
    target.rl_rent = finder.castView(view, R.id.rl_rent, "field 'rl_rent'");
    view = finder.findRequiredView(source, R.id.tv_danwei, "field 'tv_danwei'");
    target.tv_danwei = finder.castView(view, R.id.tv_danwei, "field 'tv_danwei'");
    view = finder.findRequiredView(source, R.id.publish_submit, "field 'publish_submit'");
    target.publish_submit = finder.castView(view, R.id.publish_submit, "field 'publish_submit'");
    view = finder.findRequiredView(source, R.id.publish_address, "field 'publish_address'");
    target.publish_address = finder.castView(view, R.id.publish_address, "field 'publish_address'");
    view = finder.findRequiredView(source, R.id.spinner_houseType, "field 'spinner_houseType'");
    target.spinner_houseType = finder.castView(view, R.id.spinner_houseType, "field 'spinner_houseType'");
    view = finder.findRequiredView(source, R.id.spinner_position, "field 'spinner_position'");
    target.spinner_position = finder.castView(view, R.id.spinner_position, "field 'spinner_position'");
    view = finder.findRequiredView(source, R.id.spinner_use, "field 'spinner_use'");
    target.spinner_use = finder.castView(view, R.id.spinner_use, "field 'spinner_use'");
    view = finder.findRequiredView(source, R.id.publish_phone, "field 'publish_phone'");
    target.publish_phone = finder.castView(view, R.id.publish_phone, "field 'publish_phone'");
    view = finder.findRequiredView(source, R.id.publish_contact, "field 'publish_contact'");
    target.publish_contact = finder.castView(view, R.id.publish_contact, "field 'publish_contact'");
    view = finder.findRequiredView(source, R.id.add_image, "field 'add_image'");
    target.add_image = finder.castView(view, R.id.add_image, "field 'add_image'");
    view = finder.findRequiredView(source, R.id.gv_photo, "field 'gv_photo'");
    target.gv_photo = finder.castView(view, R.id.gv_photo, "field 'gv_photo'");
  }

  /**
   * Drops the target's references to every view that bind set, so the activity no longer holds on
   * to the layout. Any later access to these fields finds null, so no code should touch them after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.iv_head_back = null;
    target.tv_head_title = null;
    target.radiogroup = null;
    target.publish_title = null;
    target.publish_price = null;
    target.publish_description = null;
    target.rl_rent = null;
    target.tv_danwei = null;
    target.publish_submit = null;
    target.publish_address = null;
    target.spinner_houseType = null;
    target.spinner_position = null;
    target.spinner_use = null;
    target.publish_phone = null;
    target.publish_contact = null;
    target.add_image = null;
    target.gv_photo = null;
  }
}
