/*
 * Copies the fragment's layout views into its annotated fields and clears them again. bind looks
 * up each view by id in source through the finder and casts it to the type of the field it is
 * assigned to, for example ListView for list_card. The quoted field text only labels the error
 * raised when a required view is missing or has the wrong type. unbind sets the same twelve fields
 * back to null, so the fragment holds no reference to the old view tree.
 */
package drarozo.foi.com.drarozo.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import drarozo.foi.com.drarozo.R;

public class CardFragment$$ViewBinder<T extends CardFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at once rather than leaving a field null, so every id listed here
    // must exist in the layout being bound; the lookups run in a fixed order, and the first
    // missing id stops the rest.
    view = finder.findRequiredView(source, R.id.list_card, "field 'list_card'");
    target.list_card = finder.castView(view, R.id.list_card, "field 'list_card'");
    view = finder.findRequiredView(source, R.id.cb_all, "field 'cb_all'");
    target.cb_all = finder.castView(view, R.id.cb_all, "field 'cb_all'");
    view = finder.findRequiredView(source, R.id.tv_total_money, "field 'tv_total_money'");
    target.tv_total_money = finder.castView(view, R.id.tv_total_money, "field 'tv_total_money'");
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tv_pay'");
    target.tv_pay = finder.castView(view, R.id.tv_pay, "field 'tv_pay'");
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
    view = finder.findRequiredView(source, R.id.tv_add_name, "field 'tv_add_name'");
    target.tv_add_name = finder.castView(view, R.id.tv_add_name, "field 'tv_add_name'");
    view = finder.findRequiredView(source, R.id.et_order_message, "field 'et_order_message'");
    target.et_order_message = finder.castView(view, R.id.et_order_message, "field 'et_order_message'");
  }

  /**
   * Must null exactly the fields that bind fills; a field added to bind but left out here would
   * keep its view reachable after unbinding.
   */
  @Override public void unbind(T target) {
    target.list_card = null;
    target.cb_all = null;
    target.tv_total_money = null;
    target.tv_pay = null;
    target.tv_people_name = null;
    target.tv_people_address = null;
    target.tv_people_phone = null;
    target.iv_select_address = null;
    target.rl_show_address = null;
    target.rl_add_address = null;
    target.tv_add_name = null;
    target.et_order_message = null;
  }
}
