/*
 * Binds the two toggle buttons, the back-button container, the title text and the Bluetooth
 * refresh row of a SettingAct by id, failing if any view is absent, and casts each into its field;
 * unbind sets all five fields back to null.
 */
package drarozo.foi.com.drarozo.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import drarozo.foi.com.drarozo.R;

public class SettingAct$$ViewBinder<T extends SettingAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required and carries the field name in its description, which identifies the
   * field when a view is absent from the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.light_id, "field 'lightId'");
    target.lightId = finder.castView(view, R.id.light_id, "field 'lightId'");
    view = finder.findRequiredView(source, R.id.move_id, "field 'moveId'");
    target.moveId = finder.castView(view, R.id.move_id, "field 'moveId'");
    view = finder.findRequiredView(source, R.id.iv_head_back, "field 'iv_head_back'");
    target.iv_head_back = finder.castView(view, R.id.iv_head_back, "field 'iv_head_back'");
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'tv_head_title'");
    target.tv_head_title = finder.castView(view, R.id.tv_head_title, "field 'tv_head_title'");
    view = finder.findRequiredView(source, R.id.rl_refresh_bluetooth, "field 'rl_refresh_bluetooth'");
    target.rl_refresh_bluetooth = finder.castView(view, R.id.rl_refresh_bluetooth, "field 'rl_refresh_bluetooth'");
  }

  /**
   * Nulls exactly the five fields that bind filled.
   */
  @Override public void unbind(T target) {
    target.lightId = null;
    target.moveId = null;
    target.iv_head_back = null;
    target.tv_head_title = null;
    target.rl_refresh_bluetooth = null;
  }
}
