/*
 * Looks up the title, back-button container and village grid by id in the source, failing if one
 * is absent, and casts each into its SelVillageActivity field; unbind nulls all three again.
 */
package drarozo.foi.com.drarozo.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import drarozo.foi.com.drarozo.R;

public class SelVillageActivity$$ViewBinder<T extends SelVillageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'tv_head_title'");
    target.tv_head_title = finder.castView(view, R.id.tv_head_title, "field 'tv_head_title'");
    // The view with id iv_head_back is stored in the field ll_head_back, so the layout view must
    // be castable to that field's LinearLayout type.
    view = finder.findRequiredView(source, R.id.iv_head_back, "field 'll_head_back'");
    target.ll_head_back = finder.castView(view, R.id.iv_head_back, "field 'll_head_back'");
    view = finder.findRequiredView(source, R.id.gd_village, "field 'gd_village'");
    target.gd_village = finder.castView(view, R.id.gd_village, "field 'gd_village'");
  }

  @Override public void unbind(T target) {
    target.tv_head_title = null;
    target.ll_head_back = null;
    target.gd_village = null;
  }
}
