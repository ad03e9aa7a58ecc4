/*
 * Wires the views of an AddMoneyActivity to its fields for ButterKnife. bind finds each of eight
 * views by id in the source, casts it to its field type and assigns it. unbind nulls the same
 * eight fields. The activity must be bound before any of its click handling uses them.
 */
package drarozo.foi.com.drarozo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import drarozo.foi.com.drarozo.R;

public class AddMoneyActivity$$ViewBinder<T extends AddMoneyActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The header view with id iv_head_back goes into the field ll_head_back. The quoted text
        // names the field, and that name is what a missing-view error reports.
        view = finder.findRequiredView(source, R.id.iv_head_back, "field 'll_head_back'");
        target.ll_head_back = finder.castView(view, R.id.iv_head_back, "field 'll_head_back'");
        view = finder.findRequiredView(source, R.id.tv_head_title, "field 'tv_head_title'");
        target.tv_head_title = finder.castView(view, R.id.tv_head_title, "field 'tv_head_title'");
        view = finder.findRequiredView(source, R.id.rl_wx, "field 'rl_wx'");
        target.rl_wx = finder.castView(view, R.id.rl_wx, "field 'rl_wx'");
        view = finder.findRequiredView(source, R.id.rl_pay, "field 'rl_pay'");
        target.rl_pay = finder.castView(view, R.id.rl_pay, "field 'rl_pay'");
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit'");
        target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
        view = finder.findRequiredView(source, R.id.et_add_money, "field 'et_add_money'");
        target.et_add_money = finder.castView(view, R.id.et_add_money, "field 'et_add_money'");
        // Both payment icons are bound so the activity can swap their checked and unchecked
        // images.
        view = finder.findRequiredView(source, R.id.iv_pay_type, "field 'iv_pay_type'");
        target.iv_pay_type = finder.castView(view, R.id.iv_pay_type, "field 'iv_pay_type'");
        view = finder.findRequiredView(source, R.id.iv_weixin_type, "field 'iv_weixin_type'");
        target.iv_weixin_type = finder.castView(view, R.id.iv_weixin_type, "field 'iv_weixin_type'");
    }

    @Override public void unbind(T target) {
        // Every field bound above is cleared here, so a field added to bind also needs a line in
        // unbind.
        target.ll_head_back = null;
        target.tv_head_title = null;
        target.rl_wx = null;
        target.rl_pay = null;
        target.btn_submit = null;
        target.et_add_money = null;
        target.iv_pay_type = null;
        target.iv_weixin_type = null;
    }
}
