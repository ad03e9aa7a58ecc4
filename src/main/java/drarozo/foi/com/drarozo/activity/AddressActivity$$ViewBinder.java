/*
 * Connects five AddressActivity fields to their layout views. bind looks up each view by id in
 * source through the Finder, casts it to the field's declared type and assigns it to target.
 * unbind sets the same five fields back to null.
 */
package drarozo.foi.com.drarozo.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import drarozo.foi.com.drarozo.R;

public class AddressActivity$$ViewBinder<T extends AddressActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the id is not found in source. The quoted field name is the label
   * used in that error, so it should match the field being set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'tv_head_title'");
    target.tv_head_title = finder.castView(view, R.id.tv_head_title, "field 'tv_head_title'");
    view = finder.findRequiredView(source, R.id.iv_head_back, "field 'iv_head_back'");
    target.iv_head_back = finder.castView(view, R.id.iv_head_back, "field 'iv_head_back'");
    view = finder.findRequiredView(source, R.id.ll_right, "field 'll_right'");
    target.ll_right = finder.castView(view, R.id.ll_right, "field 'll_right'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right'");
    target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
    view = finder.findRequiredView(source, R.id.lv_address, "field 'lv_address'");
    target.lv_address = finder.castView(view, R.id.lv_address, "field 'lv_address'");
  }

  /**
   * This must clear exactly the fields bind sets. A field bound above but left out here would keep
   * its view reference after unbind.
   */
  @Override public void unbind(T target) {
    target.tv_head_title = null;
    target.iv_head_back = null;
    target.ll_right = null;
    target.tv_right = null;
    target.lv_address = null;
  }
}
