/*
 * Binds the six views of the password layout into the matching @Bind fields of a PasswordActivity
 * and clears them again on unbind. The ids and field types here must stay in step with those
 * fields.
 */
package drarozo.foi.com.drarozo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import drarozo.foi.com.drarozo.R;

public class PasswordActivity$$ViewBinder<T extends PasswordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing any of these ids makes bind fail with that
   * field's description. castView converts each view to its field type, such as EditText for
   * et_password.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = finder.castView(view, R.id.et_password, "field 'et_password'");
    view = finder.findRequiredView(source, R.id.iv_show_pass, "field 'iv_show_pass'");
    target.iv_show_pass = finder.castView(view, R.id.iv_show_pass, "field 'iv_show_pass'");
    view = finder.findRequiredView(source, R.id.ll_show_pass, "field 'll_show_pass'");
    target.ll_show_pass = finder.castView(view, R.id.ll_show_pass, "field 'll_show_pass'");
    view = finder.findRequiredView(source, R.id.iv_head_back, "field 'iv_head_back'");
    target.iv_head_back = finder.castView(view, R.id.iv_head_back, "field 'iv_head_back'");
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'tv_head_title'");
    target.tv_head_title = finder.castView(view, R.id.tv_head_title, "field 'tv_head_title'");
    view = finder.findRequiredView(source, R.id.tv_head_page, "field 'tv_head_page'");
    target.tv_head_page = finder.castView(view, R.id.tv_head_page, "field 'tv_head_page'");
  }

  /**
   * Sets the same six fields to null, releasing the views; any use of them after this reads null.
   */
  @Override public void unbind(T target) {
    target.et_password = null;
    target.iv_show_pass = null;
    target.ll_show_pass = null;
    target.iv_head_back = null;
    target.tv_head_title = null;
    target.tv_head_page = null;
  }
}
