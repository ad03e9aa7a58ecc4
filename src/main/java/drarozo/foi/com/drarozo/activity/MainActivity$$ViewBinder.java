/*
 * Copies the views that MainActivity marks for binding out of the layout into the activity's
 * fields, and clears them again. bind looks up each of the nineteen ids through the finder, which
 * insists the view exists, and then casts it to the declared type of the matching field. unbind
 * sets the same nineteen fields back to null. bind has to run before the activity touches any of
 * these fields, and after unbind every one of them is null, so code that runs later must not read
 * them.
 */
package drarozo.foi.com.drarozo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import drarozo.foi.com.drarozo.R;

/**
 * Generic over T, so the same binder also serves any subclass of MainActivity;
 * ButterKnife.bind(this) in the activity finds this class by its name.
 */
public class MainActivity$$ViewBinder<T extends drarozo.foi.com.drarozo.activity.MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the finder searches, here the activity. findRequiredView throws instead
   * of returning null when an id is absent, so a layout that lacks any of these ids fails here at
   * bind time rather than later at first use.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // One scratch variable is reused for every lookup, because each view is stored in its field
    // right after it is cast.
    View view;
    view = finder.findRequiredView(source, R.id.ll_no_user, "field 'll_no_user'");
    // The quoted field name only describes the target in the finder's error messages; the cast
    // type comes from the type of the field being assigned.
    target.ll_no_user = finder.castView(view, R.id.ll_no_user, "field 'll_no_user'");
    view = finder.findRequiredView(source, R.id.ll_head_back, "field 'll_head_back'");
    target.ll_head_back = finder.castView(view, R.id.ll_head_back, "field 'll_head_back'");
    view = finder.findRequiredView(source, R.id.ll_right, "field 'll_right'");
    target.ll_right = finder.castView(view, R.id.ll_right, "field 'll_right'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'iv_right'");
    target.iv_right = finder.castView(view, R.id.iv_right, "field 'iv_right'");
    view = finder.findRequiredView(source, R.id.tv_village, "field 'tv_village'");
    target.tv_village = finder.castView(view, R.id.tv_village, "field 'tv_village'");
    view = finder.findRequiredView(source, R.id.rl_foot_home, "field 'rl_foot_home'");
    target.rl_foot_home = finder.castView(view, R.id.rl_foot_home, "field 'rl_foot_home'");
    view = finder.findRequiredView(source, R.id.rl_foot_scan, "field 'rl_foot_scan'");
    target.rl_foot_scan = finder.castView(view, R.id.rl_foot_scan, "field 'rl_foot_scan'");
    view = finder.findRequiredView(source, R.id.rl_foot_manager, "field 'rl_foot_manager'");
    target.rl_foot_manager = finder.castView(view, R.id.rl_foot_manager, "field 'rl_foot_manager'");
    view = finder.findRequiredView(source, R.id.rl_foot_mine, "field 'rl_foot_mine'");
    target.rl_foot_mine = finder.castView(view, R.id.rl_foot_mine, "field 'rl_foot_mine'");
    view = finder.findRequiredView(source, R.id.iv_footer_home, "field 'iv_footer_home'");
    target.iv_footer_home = finder.castView(view, R.id.iv_footer_home, "field 'iv_footer_home'");
    view = finder.findRequiredView(source, R.id.tv_footer_home, "field 'tv_footer_home'");
    target.tv_footer_home = finder.castView(view, R.id.tv_footer_home, "field 'tv_footer_home'");
    view = finder.findRequiredView(source, R.id.iv_footer_scan, "field 'iv_footer_scan'");
    target.iv_footer_scan = finder.castView(view, R.id.iv_footer_scan, "field 'iv_footer_scan'");
    view = finder.findRequiredView(source, R.id.tv_footer_scan, "field 'tv_footer_scan'");
    target.tv_footer_scan = finder.castView(view, R.id.tv_footer_scan, "field 'tv_footer_scan'");
    view = finder.findRequiredView(source, R.id.iv_footer_manager, "field 'iv_footer_manager'");
    target.iv_footer_manager = finder.castView(view, R.id.iv_footer_manager, "field 'iv_footer_manager'");
    view = finder.findRequiredView(source, R.id.tv_footer_manager, "field 'tv_footer_manager'");
    target.tv_footer_manager = finder.castView(view, R.id.tv_footer_manager, "field 'tv_footer_manager'");
    view = finder.findRequiredView(source, R.id.tv_shop_number, "field 'tv_shop_number'");
    target.tv_shop_number = finder.castView(view, R.id.tv_shop_number, "field 'tv_shop_number'");
    view = finder.findRequiredView(source, R.id.iv_footer_mine, "field 'iv_footer_mine'");
    target.iv_footer_mine = finder.castView(view, R.id.iv_footer_mine, "field 'iv_footer_mine'");
    view = finder.findRequiredView(source, R.id.tv_footer_mine, "field 'tv_footer_mine'");
    target.tv_footer_mine = finder.castView(view, R.id.tv_footer_mine, "field 'tv_footer_mine'");
    // castView takes its result type from the field, so tv_birthday receives the ImageView that
    // the activity declares; a layout view of another class would fail the cast here.
    view = finder.findRequiredView(source, R.id.tv_birthday, "field 'tv_birthday'");
    target.tv_birthday = finder.castView(view, R.id.tv_birthday, "field 'tv_birthday'");
  }

  /**
   * Nulls exactly the fields that bind set, in the same order, so the activity stops holding view
   * references; listeners that were attached elsewhere stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.ll_no_user = null;
    target.ll_head_back = null;
    target.ll_right = null;
    target.iv_right = null;
    target.tv_village = null;
    target.rl_foot_home = null;
    target.rl_foot_scan = null;
    target.rl_foot_manager = null;
    target.rl_foot_mine = null;
    target.iv_footer_home = null;
    target.tv_footer_home = null;
    target.iv_footer_scan = null;
    target.tv_footer_scan = null;
    target.iv_footer_manager = null;
    target.tv_footer_manager = null;
    target.tv_shop_number = null;
    target.iv_footer_mine = null;
    target.tv_footer_mine = null;
    target.tv_birthday = null;
  }
}
