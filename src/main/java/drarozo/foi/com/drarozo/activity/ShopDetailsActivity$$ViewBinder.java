/*
 * Connects ShopDetailsActivity's view fields to the views of its inflated layout, and later
 * detaches them. bind looks up each id in the source with the finder, casts the view it finds to
 * the type of the field, and stores it on the target. unbind sets each of those fields back to
 * null. Both methods cover the same 26 fields, so a field added to one must also be added to the
 * other.
 */
package drarozo.foi.com.drarozo.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.utils.ImageCycleView;
import drarozo.foi.com.drarozo.view.AlbumViewPager;
import drarozo.foi.com.drarozo.view.CountdownView_ykf;

/**
 * The bound on T lets this binder serve ShopDetailsActivity or any subclass, because it touches
 * only fields declared there. Those fields are assigned directly, so they cannot be private.
 */
public class ShopDetailsActivity$$ViewBinder<T extends drarozo.foi.com.drarozo.activity.ShopDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. If the layout lacks one of these ids, the finder throws, binding
   * stops at that field, and the fields after it stay null. The source must already hold the
   * inflated layout, which is why the activity calls bind right after setContentView.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup and only carries the found view into the cast that
    // follows it.
    View view;
    view = finder.findRequiredView(source, R.id.imagecycleview, "field 'imagecycleview'");
    // castView takes its result type from the field being assigned, so the view with this id must
    // be an ImageCycleView. The quoted description names the field in the error if the lookup or
    // the cast fails.
    target.imagecycleview = finder.castView(view, R.id.imagecycleview, "field 'imagecycleview'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.framelayout, "field 'framelayout'");
    target.framelayout = finder.castView(view, R.id.framelayout, "field 'framelayout'");
    view = finder.findRequiredView(source, R.id.ll_right, "field 'll_right'");
    // Types come from the fields, not from the names. ll_right must be a RelativeLayout in the
    // layout, and iv_head_back (next) must be a LinearLayout, or the cast fails.
    target.ll_right = finder.castView(view, R.id.ll_right, "field 'll_right'");
    view = finder.findRequiredView(source, R.id.iv_head_back, "field 'iv_head_back'");
    target.iv_head_back = finder.castView(view, R.id.iv_head_back, "field 'iv_head_back'");
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'tv_head_title'");
    target.tv_head_title = finder.castView(view, R.id.tv_head_title, "field 'tv_head_title'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    // tv_time must be a CountdownView_ykf rather than a plain TextView, because the activity calls
    // its countdown methods setTimeOne, isRun and run.
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_buy_number, "field 'tv_buy_number'");
    target.tv_buy_number = finder.castView(view, R.id.tv_buy_number, "field 'tv_buy_number'");
    view = finder.findRequiredView(source, R.id.tv_shengyu, "field 'tv_shengyu'");
    target.tv_shengyu = finder.castView(view, R.id.tv_shengyu, "field 'tv_shengyu'");
    view = finder.findRequiredView(source, R.id.textView, "field 'textView'");
    target.textView = finder.castView(view, R.id.textView, "field 'textView'");
    view = finder.findRequiredView(source, R.id.iv_type, "field 'iv_type'");
    target.iv_type = finder.castView(view, R.id.iv_type, "field 'iv_type'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'iv_right'");
    target.iv_right = finder.castView(view, R.id.iv_right, "field 'iv_right'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_describe, "field 'tv_describe'");
    target.tv_describe = finder.castView(view, R.id.tv_describe, "field 'tv_describe'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.tv_vip_price, "field 'tv_vip_price'");
    target.tv_vip_price = finder.castView(view, R.id.tv_vip_price, "field 'tv_vip_price'");
    view = finder.findRequiredView(source, R.id.tv_sale_grade, "field 'tv_sale_grade'");
    target.tv_sale_grade = finder.castView(view, R.id.tv_sale_grade, "field 'tv_sale_grade'");
    view = finder.findRequiredView(source, R.id.rl_add_card, "field 'rl_add_card'");
    target.rl_add_card = finder.castView(view, R.id.rl_add_card, "field 'rl_add_card'");
    view = finder.findRequiredView(source, R.id.rl_now_buy, "field 'rl_now_buy'");
    target.rl_now_buy = finder.castView(view, R.id.rl_now_buy, "field 'rl_now_buy'");
    view = finder.findRequiredView(source, R.id.list_info, "field 'list_info'");
    target.list_info = finder.castView(view, R.id.list_info, "field 'list_info'");
    view = finder.findRequiredView(source, R.id.rl_collection, "field 'rl_collection'");
    target.rl_collection = finder.castView(view, R.id.rl_collection, "field 'rl_collection'");
    view = finder.findRequiredView(source, R.id.iv_star, "field 'iv_star'");
    target.iv_star = finder.castView(view, R.id.iv_star, "field 'iv_star'");
    view = finder.findRequiredView(source, R.id.lv_image, "field 'lv_image'");
    target.lv_image = finder.castView(view, R.id.lv_image, "field 'lv_image'");
    view = finder.findRequiredView(source, R.id.comment_list_view, "field 'comment_list_view'");
    target.comment_list_view = finder.castView(view, R.id.comment_list_view, "field 'comment_list_view'");
    view = finder.findRequiredView(source, R.id.tv_show_comments, "field 'tv_show_comments'");
    target.tv_show_comments = finder.castView(view, R.id.tv_show_comments, "field 'tv_show_comments'");
    view = finder.findRequiredView(source, R.id.rl_call, "field 'rl_call'");
    target.rl_call = finder.castView(view, R.id.rl_call, "field 'rl_call'");
  }

  /**
   * Clears the same fields that bind set, so the activity stops holding the views. Any use of
   * these fields after this call sees null.
   */
  @Override
  public void unbind(T target) {
    target.imagecycleview = null;
    target.viewpager = null;
    target.framelayout = null;
    target.ll_right = null;
    target.iv_head_back = null;
    target.tv_head_title = null;
    target.tv_time = null;
    target.tv_buy_number = null;
    target.tv_shengyu = null;
    target.textView = null;
    target.iv_type = null;
    target.iv_right = null;
    target.tv_name = null;
    target.tv_describe = null;
    target.tv_price = null;
    target.tv_vip_price = null;
    target.tv_sale_grade = null;
    target.rl_add_card = null;
    target.rl_now_buy = null;
    target.list_info = null;
    target.rl_collection = null;
    target.iv_star = null;
    target.lv_image = null;
    target.comment_list_view = null;
    target.tv_show_comments = null;
    target.rl_call = null;
  }
}
