/*
 * Binds SuccessPayActivity's views: it looks up eight views in the source by resource id and
 * stores each in the activity field of the same name, then clears those fields again on unbind.
 * ButterKnife supplies the Finder and source, and the activity's own @Bind annotations declare
 * which ids and fields this list must match. A field added to the activity needs a matching
 * find-and-cast pair here and a matching reset in unbind.
 */
package drarozo.foi.com.drarozo.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import drarozo.foi.com.drarozo.R;

public class SuccessPayActivity$$ViewBinder<T extends SuccessPayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView fails when the id is absent from the source, and
   * castView converts the found view to the field's declared type. The quoted text names the field
   * in either error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'tv_head_title'");
    target.tv_head_title = finder.castView(view, R.id.tv_head_title, "field 'tv_head_title'");
    view = finder.findRequiredView(source, R.id.ll_right, "field 'll_right'");
    target.ll_right = finder.castView(view, R.id.ll_right, "field 'll_right'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right'");
    target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
    // The field's declared type sets the cast, RecyclerView here and TextView for the four sale
    // fields that follow.
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.salePerson, "field 'salePerson'");
    target.salePerson = finder.castView(view, R.id.salePerson, "field 'salePerson'");
    view = finder.findRequiredView(source, R.id.salePhone, "field 'salePhone'");
    target.salePhone = finder.castView(view, R.id.salePhone, "field 'salePhone'");
    view = finder.findRequiredView(source, R.id.saleAddress, "field 'saleAddress'");
    target.saleAddress = finder.castView(view, R.id.saleAddress, "field 'saleAddress'");
    view = finder.findRequiredView(source, R.id.saleOrder, "field 'saleOrder'");
    target.saleOrder = finder.castView(view, R.id.saleOrder, "field 'saleOrder'");
  }

  /**
   * Resets the same eight fields that bind assigned, so the activity holds no views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.tv_head_title = null;
    target.ll_right = null;
    target.tv_right = null;
    target.recyclerview = null;
    target.salePerson = null;
    target.salePhone = null;
    target.saleAddress = null;
    target.saleOrder = null;
  }
}
