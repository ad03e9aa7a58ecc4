/*
 * Connects nine CategoryListActivity fields to layout views by id. Six are cast to their declared
 * widget types. The three underline views are assigned as plain Views without a cast. unbind sets
 * all nine back to null, so the activity holds no view references afterward.
 */
package drarozo.foi.com.drarozo.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import drarozo.foi.com.drarozo.R;

public class CategoryListActivity$$ViewBinder<T extends CategoryListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from source. The quoted field name labels that
   * error, so it should match the target field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'tv_head_title'");
    target.tv_head_title = finder.castView(view, R.id.tv_head_title, "field 'tv_head_title'");
    view = finder.findRequiredView(source, R.id.iv_head_back, "field 'iv_head_back'");
    target.iv_head_back = finder.castView(view, R.id.iv_head_back, "field 'iv_head_back'");
    view = finder.findRequiredView(source, R.id.gv_list, "field 'gv_list'");
    target.gv_list = finder.castView(view, R.id.gv_list, "field 'gv_list'");
    view = finder.findRequiredView(source, R.id.tv_good, "field 'tv_good'");
    target.tv_good = finder.castView(view, R.id.tv_good, "field 'tv_good'");
    view = finder.findRequiredView(source, R.id.tv_sale, "field 'tv_sale'");
    target.tv_sale = finder.castView(view, R.id.tv_sale, "field 'tv_sale'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
    // No castView is needed here because line_good, line_sale and line_price are declared as View,
    // so any view type with these ids is accepted.
    view = finder.findRequiredView(source, R.id.line_good, "field 'line_good'");
    target.line_good = view;
    view = finder.findRequiredView(source, R.id.line_sale, "field 'line_sale'");
    target.line_sale = view;
    view = finder.findRequiredView(source, R.id.line_price, "field 'line_price'");
    target.line_price = view;
  }

  /**
   * This must clear the same nine fields bind sets, including the three underline views, or those
   * references would outlive unbind.
   */
  @Override public void unbind(T target) {
    target.tv_head_title = null;
    target.iv_head_back = null;
    target.gv_list = null;
    target.tv_good = null;
    target.tv_sale = null;
    target.tv_price = null;
    target.line_good = null;
    target.line_sale = null;
    target.line_price = null;
  }
}
