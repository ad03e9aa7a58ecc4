/*
 * Copies the views of a ShopOrderActivity layout into the activity's fields, and clears them
 * again. bind looks up each of nineteen view ids in the source through the ButterKnife finder. It
 * casts each found view to the field's declared type and stores it on the target. unbind sets the
 * same nineteen fields back to null. Both methods must stay in step with the activity's annotated
 * fields: a field added on one side only is either never filled or never released.
 */
package drarozo.foi.com.drarozo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import drarozo.foi.com.drarozo.R;

/**
 * T is bounded by ShopOrderActivity, so the same binder code also serves any subclass whose layout
 * carries these ids.
 */
public class ShopOrderActivity$$ViewBinder<T extends ShopOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: if an id is absent from source, findRequiredView throws, and the
   * quoted field name goes into its message instead of the field being left null. The cast is
   * checked against the field type, so a layout that uses another widget class for an id fails
   * here rather than at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Only holds the raw view between one find and its cast, and is reused for each id.
    View view;
    // The field's declared type decides the cast, not the id prefix: the activity declares
    // iv_head_back as a LinearLayout.
    view = finder.findRequiredView(source, R.id.iv_head_back, "field 'iv_head_back'");
    target.iv_head_back = finder.castView(view, R.id.iv_head_back, "field 'iv_head_back'");
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'tv_head_title'");
    target.tv_head_title = finder.castView(view, R.id.tv_head_title, "field 'tv_head_title'");
    view = finder.findRequiredView(source, R.id.tv_people_name, "field 'tv_people_name'");
    target.tv_people_name = finder.castView(view, R.id.tv_people_name, "field 'tv_people_name'");
    view = finder.findRequiredView(source, R.id.tv_people_address, "field 'tv_people_address'");
    target.tv_people_address = finder.castView(view, R.id.tv_people_address, "field 'tv_people_address'");
    view = finder.findRequiredView(source, R.id.tv_people_phone, "field 'tv_people_phone'");
    target.tv_people_phone = finder.castView(view, R.id.tv_people_phone, "field 'tv_people_phone'");
    view = finder.findRequiredView(source, R.id.iv_select_address, "field 'iv_select_address'");
    target.iv_select_address = finder.castView(view, R.id.iv_select_address, "field 'iv_select_address'");
    view = finder.findRequiredView(source, R.id.rl_show_address, "field 'rl_show_address'");
    target.rl_show_address = finder.castView(view, R.id.rl_show_address, "field 'rl_show_address'");
    view = finder.findRequiredView(source, R.id.rl_add_address, "field 'rl_add_address'");
    target.rl_add_address = finder.castView(view, R.id.rl_add_address, "field 'rl_add_address'");
    view = finder.findRequiredView(source, R.id.iv_order_image, "field 'iv_order_image'");
    target.iv_order_image = finder.castView(view, R.id.iv_order_image, "field 'iv_order_image'");
    view = finder.findRequiredView(source, R.id.tv_order_name, "field 'tv_order_name'");
    target.tv_order_name = finder.castView(view, R.id.tv_order_name, "field 'tv_order_name'");
    view = finder.findRequiredView(source, R.id.tv_order_price, "field 'tv_order_price'");
    target.tv_order_price = finder.castView(view, R.id.tv_order_price, "field 'tv_order_price'");
    view = finder.findRequiredView(source, R.id.tv_money_send, "field 'tv_money_send'");
    target.tv_money_send = finder.castView(view, R.id.tv_money_send, "field 'tv_money_send'");
    // The activity declares this field as a TextView, so any TextView subclass placed under this
    // id satisfies the cast.
    view = finder.findRequiredView(source, R.id.et_order_message, "field 'et_order_message'");
    target.et_order_message = finder.castView(view, R.id.et_order_message, "field 'et_order_message'");
    view = finder.findRequiredView(source, R.id.tv_number_add, "field 'tv_number_add'");
    target.tv_number_add = finder.castView(view, R.id.tv_number_add, "field 'tv_number_add'");
    view = finder.findRequiredView(source, R.id.tv_number_del, "field 'tv_number_del'");
    target.tv_number_del = finder.castView(view, R.id.tv_number_del, "field 'tv_number_del'");
    view = finder.findRequiredView(source, R.id.tv_order_number, "field 'tv_order_number'");
    target.tv_order_number = finder.castView(view, R.id.tv_order_number, "field 'tv_order_number'");
    view = finder.findRequiredView(source, R.id.tv_btn_buy, "field 'tv_btn_buy'");
    target.tv_btn_buy = finder.castView(view, R.id.tv_btn_buy, "field 'tv_btn_buy'");
    view = finder.findRequiredView(source, R.id.tv_order_total_money, "field 'tv_order_total_money'");
    target.tv_order_total_money = finder.castView(view, R.id.tv_order_total_money, "field 'tv_order_total_money'");
    view = finder.findRequiredView(source, R.id.tv_add_address, "field 'tv_add_address'");
    target.tv_add_address = finder.castView(view, R.id.tv_add_address, "field 'tv_add_address'");
  }

  /**
   * Drops every reference that bind stored, in the same field set. After this call any code in the
   * activity that touches these fields sees null.
   */
  @Override public void unbind(T target) {
    target.iv_head_back = null;
    target.tv_head_title = null;
    target.tv_people_name = null;
    target.tv_people_address = null;
    target.tv_people_phone = null;
    target.iv_select_address = null;
    target.rl_show_address = null;
    target.rl_add_address = null;
    target.iv_order_image = null;
    target.tv_order_name = null;
    target.tv_order_price = null;
    target.tv_money_send = null;
    target.et_order_message = null;
    target.tv_number_add = null;
    target.tv_number_del = null;
    target.tv_order_number = null;
    target.tv_btn_buy = null;
    target.tv_order_total_money = null;
    target.tv_add_address = null;
  }
}
