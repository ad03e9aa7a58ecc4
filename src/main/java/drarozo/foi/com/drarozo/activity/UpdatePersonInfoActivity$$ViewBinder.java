/*
 * Connects the update-info screen's five views to the matching fields of UpdatePersonInfoActivity.
 * bind looks up each id in the source through the ButterKnife finder and casts the view to the
 * field's widget type. unbind clears the same five fields. bind needs the layout holding these ids
 * to be inflated first, which is why the activity calls ButterKnife.bind after setContentView.
 */
package drarozo.foi.com.drarozo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import drarozo.foi.com.drarozo.R;

public class UpdatePersonInfoActivity$$ViewBinder<T extends UpdatePersonInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per bind; the quoted field description is what the library puts in its error if an
   * id is missing from the layout or the view has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_head_back, "field 'iv_head_back'");
    target.iv_head_back = (LinearLayout) finder.castView(view, R.id.iv_head_back, "field 'iv_head_back'");
    view = (View) finder.findRequiredView(source, R.id.tv_head_title, "field 'tv_head_title'");
    target.tv_head_title = (TextView) finder.castView(view, R.id.tv_head_title, "field 'tv_head_title'");
    view = (View) finder.findRequiredView(source, R.id.iv_select, "field 'iv_select'");
    target.iv_select = (ImageView) finder.castView(view, R.id.iv_select, "field 'iv_select'");
    view = (View) finder.findRequiredView(source, R.id.et_nike, "field 'et_nike'");
    target.et_nike = (EditText) finder.castView(view, R.id.et_nike, "field 'et_nike'");
    view = (View) finder.findRequiredView(source, R.id.btn_perfect_user_info, "field 'btn_perfect_user_info'");
    target.btn_perfect_user_info = (Button) finder.castView(view, R.id.btn_perfect_user_info, "field 'btn_perfect_user_info'");
  }

  /**
   * Nulls exactly the fields set in bind, so the activity holds no view references afterwards.
   */
  @Override public void unbind(T target) {
    target.iv_head_back = null;
    target.tv_head_title = null;
    target.iv_select = null;
    target.et_nike = null;
    target.btn_perfect_user_info = null;
  }
}
