/*
 * Connects nine HomeFragment fields to views in the inflated layout for ButterKnife, and
 * disconnects them again. bind finds each id in source through the finder and casts the view to
 * the field's type. unbind sets the same nine fields to null. HomeFragment.onActivityCreated
 * starts bind through ButterKnife.bind, so these fields can be used only after that call.
 */
package drarozo.foi.com.drarozo.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.utils.MyGridView;
import drarozo.foi.com.drarozo.utils.MyScrollview;
import drarozo.foi.com.drarozo.view.PullToRefreshView;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_cxsp, "field 'iv_cxsp'");
    target.iv_cxsp = finder.castView(view, R.id.iv_cxsp, "field 'iv_cxsp'");
    view = finder.findRequiredView(source, R.id.iv_supermarket, "field 'iv_supermarket'");
    target.iv_supermarket = finder.castView(view, R.id.iv_supermarket, "field 'iv_supermarket'");
    view = finder.findRequiredView(source, R.id.home_gv_list, "field 'home_gv_list'");
    target.home_gv_list = finder.castView(view, R.id.home_gv_list, "field 'home_gv_list'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.iv_xsqg, "field 'iv_xsqg'");
    target.iv_xsqg = finder.castView(view, R.id.iv_xsqg, "field 'iv_xsqg'");
    view = finder.findRequiredView(source, R.id.tv_no_shop, "field 'tv_no_shop'");
    target.tv_no_shop = finder.castView(view, R.id.tv_no_shop, "field 'tv_no_shop'");
    view = finder.findRequiredView(source, R.id.main_pull_refresh_view, "field 'main_pull_refresh_view'");
    target.main_pull_refresh_view = finder.castView(view, R.id.main_pull_refresh_view, "field 'main_pull_refresh_view'");
    view = finder.findRequiredView(source, R.id.rl_notice, "field 'rl_notice'");
    target.rl_notice = finder.castView(view, R.id.rl_notice, "field 'rl_notice'");
  }

  @Override
  public void unbind(T target) {
    target.iv_cxsp = null;
    target.iv_supermarket = null;
    target.home_gv_list = null;
    target.scrollview = null;
    target.tv_phone = null;
    target.iv_xsqg = null;
    target.tv_no_shop = null;
    target.main_pull_refresh_view = null;
    target.rl_notice = null;
  }
}
