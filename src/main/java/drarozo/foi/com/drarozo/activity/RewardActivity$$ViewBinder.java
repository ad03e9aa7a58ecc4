/*
 * Copies the ten views RewardActivity needs out of its inflated layout into the activity's fields,
 * and clears them again on unbind. bind looks up each id and casts it to the field's type, and
 * unbind undoes every one of those assignments.
 */
package drarozo.foi.com.drarozo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import drarozo.foi.com.drarozo.R;

/**
 * Typed on T extending RewardActivity, so it can write the activity's package-visible fields
 * directly.
 */
public class RewardActivity$$ViewBinder<T extends RewardActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair first requires a view to exist under the id, then casts it to the field's declared
   * type; the quoted field text is what the failure message names if the id is missing from the
   * layout or the view has a different type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_reward_pay, "field 'tv_reward_pay'");
    target.tv_reward_pay = finder.castView(view, R.id.tv_reward_pay, "field 'tv_reward_pay'");
    view = finder.findRequiredView(source, R.id.tv_reward_cancel, "field 'tv_reward_cancel'");
    target.tv_reward_cancel = finder.castView(view, R.id.tv_reward_cancel, "field 'tv_reward_cancel'");
    view = finder.findRequiredView(source, R.id.rl_wechat, "field 'rl_wechat'");
    target.rl_wechat = finder.castView(view, R.id.rl_wechat, "field 'rl_wechat'");
    view = finder.findRequiredView(source, R.id.iv_select_weixin, "field 'iv_select_weixin'");
    target.iv_select_weixin = finder.castView(view, R.id.iv_select_weixin, "field 'iv_select_weixin'");
    view = finder.findRequiredView(source, R.id.rl_pay, "field 'rl_pay'");
    target.rl_pay = finder.castView(view, R.id.rl_pay, "field 'rl_pay'");
    view = finder.findRequiredView(source, R.id.iv_select_apy, "field 'iv_select_apy'");
    target.iv_select_apy = finder.castView(view, R.id.iv_select_apy, "field 'iv_select_apy'");
    view = finder.findRequiredView(source, R.id.rl_yue, "field 'rl_yue'");
    target.rl_yue = finder.castView(view, R.id.rl_yue, "field 'rl_yue'");
    view = finder.findRequiredView(source, R.id.iv_select_yue, "field 'iv_select_yue'");
    target.iv_select_yue = finder.castView(view, R.id.iv_select_yue, "field 'iv_select_yue'");
    view = finder.findRequiredView(source, R.id.rl_pay_money, "field 'rl_pay_money'");
    target.rl_pay_money = finder.castView(view, R.id.rl_pay_money, "field 'rl_pay_money'");
    view = finder.findRequiredView(source, R.id.et_money, "field 'et_money'");
    target.et_money = finder.castView(view, R.id.et_money, "field 'et_money'");
  }

  /**
   * Sets back to null the same ten fields bind filled, so the activity keeps no view references
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.tv_reward_pay = null;
    target.tv_reward_cancel = null;
    target.rl_wechat = null;
    target.iv_select_weixin = null;
    target.rl_pay = null;
    target.iv_select_apy = null;
    target.rl_yue = null;
    target.iv_select_yue = null;
    target.rl_pay_money = null;
    target.et_money = null;
  }
}
