/*
 * Connects the Java fields of a SuperMarket activity to the views in its inflated layout. bind
 * looks up each of thirteen views by resource id in source, casts it to the field's declared type
 * and stores it on the target. unbind sets those same fields back to null. The two methods must
 * stay in step: every field bound in bind is cleared in unbind.
 */
package drarozo.foi.com.drarozo.activity;

import android.view.View;

import butterknife.ButterKnife;

import drarozo.foi.com.drarozo.R;

public class SuperMarket$$ViewBinder<T extends drarozo.foi.com.drarozo.activity.SuperMarket> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The layout id ll_circle02 is stored in the field ll_circle. The id and the field name
    // differ, so renaming either one means editing both the lookup and the assignment.
    view = finder.findRequiredView(source, R.id.ll_circle02, "field 'll_circle'");
    target.ll_circle = finder.castView(view, R.id.ll_circle02, "field 'll_circle'");
    view = finder.findRequiredView(source, R.id.vp_image_pager, "field 'vp_image_pager'");
    target.vp_image_pager = finder.castView(view, R.id.vp_image_pager, "field 'vp_image_pager'");
    view = finder.findRequiredView(source, R.id.home_gv_list, "field 'home_gv_list'");
    target.home_gv_list = finder.castView(view, R.id.home_gv_list, "field 'home_gv_list'");
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tv_search'");
    target.tv_search = finder.castView(view, R.id.tv_search, "field 'tv_search'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.rl_cu_xiao, "field 'rl_cu_xiao'");
    target.rl_cu_xiao = finder.castView(view, R.id.rl_cu_xiao, "field 'rl_cu_xiao'");
    view = finder.findRequiredView(source, R.id.rl_xianshi, "field 'rl_xianshi'");
    target.rl_xianshi = finder.castView(view, R.id.rl_xianshi, "field 'rl_xianshi'");
    view = finder.findRequiredView(source, R.id.gv_cate, "field 'gv_cate'");
    target.gv_cate = finder.castView(view, R.id.gv_cate, "field 'gv_cate'");
    view = finder.findRequiredView(source, R.id.main_pull_refresh_view, "field 'main_pull_refresh_view'");
    target.main_pull_refresh_view = finder.castView(view, R.id.main_pull_refresh_view, "field 'main_pull_refresh_view'");
    view = finder.findRequiredView(source, R.id.tv_no_shop, "field 'tv_no_shop'");
    target.tv_no_shop = finder.castView(view, R.id.tv_no_shop, "field 'tv_no_shop'");
    view = finder.findRequiredView(source, R.id.hsv_view, "field 'hsv_view'");
    target.hsv_view = finder.castView(view, R.id.hsv_view, "field 'hsv_view'");
    view = finder.findRequiredView(source, R.id.rl_phone, "field 'rl_phone'");
    target.rl_phone = finder.castView(view, R.id.rl_phone, "field 'rl_phone'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
  }

  @Override
  public void unbind(T target) {
    target.ll_circle = null;
    target.vp_image_pager = null;
    target.home_gv_list = null;
    target.tv_search = null;
    target.iv_back = null;
    target.rl_cu_xiao = null;
    target.rl_xianshi = null;
    target.gv_cate = null;
    target.main_pull_refresh_view = null;
    target.tv_no_shop = null;
    target.hsv_view = null;
    target.rl_phone = null;
    target.tv_phone = null;
  }
}
