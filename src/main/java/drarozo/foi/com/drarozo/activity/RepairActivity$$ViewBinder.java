/*
 * Wires the six views of the repair list screen into the activity's fields and clears them again.
 * bind looks up each view by resource id in the given source and casts it to the field's declared
 * type. unbind sets the same six fields to null so the activity no longer holds the views.
 */
package drarozo.foi.com.drarozo.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.view.PullToRefreshLayout;
import drarozo.foi.com.drarozo.view.PullableListView;

public class RepairActivity$$ViewBinder<T extends drarozo.foi.com.drarozo.activity.RepairActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws, naming the quoted field, when the id is not found in the
        // source. castView then checks the view against the field type, so each id here must exist
        // in the bound layout with a matching class.
        view = (View) finder.findRequiredView(source, R.id.tv_head_title, "field 'tv_head_title'");
        target.tv_head_title = (TextView) finder.castView(view, R.id.tv_head_title, "field 'tv_head_title'");
        view = (View) finder.findRequiredView(source, R.id.iv_head_back, "field 'iv_head_back'");
        target.iv_head_back = (LinearLayout) finder.castView(view, R.id.iv_head_back, "field 'iv_head_back'");
        view = (View) finder.findRequiredView(source, R.id.ll_right, "field 'll_right'");
        target.ll_right = (RelativeLayout) finder.castView(view, R.id.ll_right, "field 'll_right'");
        view = (View) finder.findRequiredView(source, R.id.tv_right, "field 'tv_right'");
        target.tv_right = (TextView) finder.castView(view, R.id.tv_right, "field 'tv_right'");
        view = (View) finder.findRequiredView(source, R.id.lv_repair, "field 'lv_repair'");
        target.lv_repair = (PullableListView) finder.castView(view, R.id.lv_repair, "field 'lv_repair'");
        view = (View) finder.findRequiredView(source, R.id.refresh_view, "field 'refresh_view'");
        target.refresh_view = (PullToRefreshLayout) finder.castView(view, R.id.refresh_view, "field 'refresh_view'");
    }

    @Override
    public void unbind(T target) {
        // Nulls exactly the fields bind assigned, so after unbind the activity must not touch
        // these views.
        target.tv_head_title = null;
        target.iv_head_back = null;
        target.ll_right = null;
        target.tv_right = null;
        target.lv_repair = null;
        target.refresh_view = null;
    }
}
