/*
 * Binds the eight view fields of PerfectActivity for ButterKnife. bind finds each required view by
 * its id in source through the finder and casts it to the type of its field. unbind sets those
 * same eight fields back to null.
 */
package drarozo.foi.com.drarozo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.view.CircleImageView;

public class PerfectActivity$$ViewBinder<T extends PerfectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup and cast pair works the same way. The quoted text names the field, so an error
    // for a missing or wrongly typed view points at the right field.
    view = finder.findRequiredView(source, R.id.et_user_nike, "field 'et_user_nike'");
    target.et_user_nike = finder.castView(view, R.id.et_user_nike, "field 'et_user_nike'");
    view = finder.findRequiredView(source, R.id.et_user_birthday, "field 'et_user_birthday'");
    target.et_user_birthday = finder.castView(view, R.id.et_user_birthday, "field 'et_user_birthday'");
    view = finder.findRequiredView(source, R.id.btn_perfect_user_info, "field 'btn_perfect_user_info'");
    target.btn_perfect_user_info = finder.castView(view, R.id.btn_perfect_user_info, "field 'btn_perfect_user_info'");
    view = finder.findRequiredView(source, R.id.iv_user_header, "field 'iv_user_header'");
    target.iv_user_header = finder.castView(view, R.id.iv_user_header, "field 'iv_user_header'");
    view = finder.findRequiredView(source, R.id.iv_head_back, "field 'iv_head_back'");
    target.iv_head_back = finder.castView(view, R.id.iv_head_back, "field 'iv_head_back'");
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'tv_head_title'");
    target.tv_head_title = finder.castView(view, R.id.tv_head_title, "field 'tv_head_title'");
    view = finder.findRequiredView(source, R.id.tv_head_page, "field 'tv_head_page'");
    target.tv_head_page = finder.castView(view, R.id.tv_head_page, "field 'tv_head_page'");
    view = finder.findRequiredView(source, R.id.gd_village, "field 'gd_village'");
    target.gd_village = finder.castView(view, R.id.gd_village, "field 'gd_village'");
  }

  @Override
  public void unbind(T target) {
    // This clears exactly the fields that bind set, so the activity holds no view references after
    // unbinding.
    target.et_user_nike = null;
    target.et_user_birthday = null;
    target.btn_perfect_user_info = null;
    target.iv_user_header = null;
    target.iv_head_back = null;
    target.tv_head_title = null;
    target.tv_head_page = null;
    target.gd_village = null;
  }
}
