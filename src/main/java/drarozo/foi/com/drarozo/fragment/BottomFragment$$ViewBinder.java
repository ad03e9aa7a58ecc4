/*
 * Binds the four footer RelativeLayout fields of a BottomFragment to views found by id in the
 * source, and clears them on unbind, so the fragment keeps no view references after that.
 */
package drarozo.foi.com.drarozo.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import drarozo.foi.com.drarozo.R;

public class BottomFragment$$ViewBinder<T extends BottomFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field when the id is absent from the source
    // view, so a layout missing any of these four ids makes binding fail.
    view = (View) finder.findRequiredView(source, R.id.rl_foot_home, "field 'rl_foot_home'");
    target.rl_foot_home = (RelativeLayout) finder.castView(view, R.id.rl_foot_home, "field 'rl_foot_home'");
    view = (View) finder.findRequiredView(source, R.id.rl_foot_manager, "field 'rl_foot_manager'");
    target.rl_foot_manager = (RelativeLayout) finder.castView(view, R.id.rl_foot_manager, "field 'rl_foot_manager'");
    view = (View) finder.findRequiredView(source, R.id.rl_foot_mine, "field 'rl_foot_mine'");
    target.rl_foot_mine = (RelativeLayout) finder.castView(view, R.id.rl_foot_mine, "field 'rl_foot_mine'");
    view = (View) finder.findRequiredView(source, R.id.rl_foot_scan, "field 'rl_foot_scan'");
    target.rl_foot_scan = (RelativeLayout) finder.castView(view, R.id.rl_foot_scan, "field 'rl_foot_scan'");
  }

  @Override public void unbind(T target) {
    target.rl_foot_home = null;
    target.rl_foot_manager = null;
    target.rl_foot_mine = null;
    target.rl_foot_scan = null;
  }
}
