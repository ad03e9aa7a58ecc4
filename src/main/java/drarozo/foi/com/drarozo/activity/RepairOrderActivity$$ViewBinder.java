/*
 * Binds the views of RepairOrderActivity's layout to its annotated fields, and clears them again.
 * bind resolves each view by its resource id under the given source and casts it to the type of
 * the matching field on the target. It always binds the same nineteen fields in a fixed order.
 * unbind sets those same nineteen fields back to null, so the activity stops holding references to
 * its views.
 */
package drarozo.foi.com.drarozo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.utils.ImageCycleView;

/**
 * The type parameter lets this binder fill any RepairOrderActivity subclass, because it only
 * writes fields declared on RepairOrderActivity.
 */
public class RepairOrderActivity$$ViewBinder<T extends RepairOrderActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each pair of lines looks up one id under source and then casts that view to the declared
     * type of the target field. The field types in RepairOrderActivity and the widget types in the
     * layout must therefore agree, or binding fails at the cast.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text is used in the error raised when the id is missing from the layout, so
        // the message names the field that could not be bound.
        view = finder.findRequiredView(source, R.id.tv_head_title, "field 'tv_head_title'");
        target.tv_head_title = finder.castView(view, R.id.tv_head_title, "field 'tv_head_title'");
        view = finder.findRequiredView(source, R.id.iv_head_back, "field 'iv_head_back'");
        target.iv_head_back = finder.castView(view, R.id.iv_head_back, "field 'iv_head_back'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.tv_describe, "field 'tv_describe'");
        target.tv_describe = finder.castView(view, R.id.tv_describe, "field 'tv_describe'");
        view = finder.findRequiredView(source, R.id.tv_repair_name, "field 'tv_repair_name'");
        target.tv_repair_name = finder.castView(view, R.id.tv_repair_name, "field 'tv_repair_name'");
        view = finder.findRequiredView(source, R.id.tv_repair_phone, "field 'tv_repair_phone'");
        target.tv_repair_phone = finder.castView(view, R.id.tv_repair_phone, "field 'tv_repair_phone'");
        view = finder.findRequiredView(source, R.id.list_view, "field 'list_view'");
        target.list_view = finder.castView(view, R.id.list_view, "field 'list_view'");
        view = finder.findRequiredView(source, R.id.tv_repair_money, "field 'tv_repair_money'");
        target.tv_repair_money = finder.castView(view, R.id.tv_repair_money, "field 'tv_repair_money'");
        view = finder.findRequiredView(source, R.id.tv_repair_data, "field 'tv_repair_data'");
        target.tv_repair_data = finder.castView(view, R.id.tv_repair_data, "field 'tv_repair_data'");
        view = finder.findRequiredView(source, R.id.rb_star, "field 'rb_star'");
        target.rb_star = finder.castView(view, R.id.rb_star, "field 'rb_star'");
        view = finder.findRequiredView(source, R.id.et_evalustion, "field 'et_evalustion'");
        target.et_evalustion = finder.castView(view, R.id.et_evalustion, "field 'et_evalustion'");
        view = finder.findRequiredView(source, R.id.tv_total_money, "field 'tv_total_money'");
        target.tv_total_money = finder.castView(view, R.id.tv_total_money, "field 'tv_total_money'");
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit'");
        target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
        view = finder.findRequiredView(source, R.id.rl_total_money, "field 'rl_total_money'");
        target.rl_total_money = finder.castView(view, R.id.rl_total_money, "field 'rl_total_money'");
        view = finder.findRequiredView(source, R.id.ll_evalustion, "field 'll_evalustion'");
        target.ll_evalustion = finder.castView(view, R.id.ll_evalustion, "field 'll_evalustion'");
        view = finder.findRequiredView(source, R.id.ll_info, "field 'll_info'");
        target.ll_info = finder.castView(view, R.id.ll_info, "field 'll_info'");
        view = finder.findRequiredView(source, R.id.tv_thing, "field 'tv_thing'");
        target.tv_thing = finder.castView(view, R.id.tv_thing, "field 'tv_thing'");
        view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
        target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
        // The custom carousel view is resolved and cast the same way as the platform widgets
        // above.
        view = finder.findRequiredView(source, R.id.imagecycleview, "field 'imagecycleview'");
        target.imagecycleview = finder.castView(view, R.id.imagecycleview, "field 'imagecycleview'");
    }

    /**
     * Clears exactly the fields that bind sets, so any field added to bind needs a matching line
     * here.
     */
    @Override public void unbind(T target) {
        target.tv_head_title = null;
        target.iv_head_back = null;
        target.tv_title = null;
        target.tv_describe = null;
        target.tv_repair_name = null;
        target.tv_repair_phone = null;
        target.list_view = null;
        target.tv_repair_money = null;
        target.tv_repair_data = null;
        target.rb_star = null;
        target.et_evalustion = null;
        target.tv_total_money = null;
        target.btn_submit = null;
        target.rl_total_money = null;
        target.ll_evalustion = null;
        target.ll_info = null;
        target.tv_thing = null;
        target.tv_money = null;
        target.imagecycleview = null;
    }
}
