/*
 * Wires the views of the order screen layout into the fields of an OrderShopActivity and clears
 * them again later. bind looks up each id in source through the ButterKnife finder and stores the
 * result on target, and unbind sets the same eleven fields back to null. This list must match the
 * @Bind fields of OrderShopActivity one for one.
 */
package drarozo.foi.com.drarozo.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import drarozo.foi.com.drarozo.R;

public class OrderShopActivity$$ViewBinder<T extends OrderShopActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id is required: findRequiredView fails, naming the field through the description string,
   * if the layout lacks that view. So every id here must exist in the layout the activity
   * inflates.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head_back, "field 'iv_head_back'");
    // castView converts the found View to the field's declared type, here LinearLayout, and uses
    // the id and description to report a type mismatch.
    target.iv_head_back = finder.castView(view, R.id.iv_head_back, "field 'iv_head_back'");
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'tv_head_title'");
    target.tv_head_title = finder.castView(view, R.id.tv_head_title, "field 'tv_head_title'");
    view = finder.findRequiredView(source, R.id.tv_card, "field 'tv_card'");
    target.tv_card = finder.castView(view, R.id.tv_card, "field 'tv_card'");
    view = finder.findRequiredView(source, R.id.tv_no_comments, "field 'tv_no_comments'");
    target.tv_no_comments = finder.castView(view, R.id.tv_no_comments, "field 'tv_no_comments'");
    view = finder.findRequiredView(source, R.id.tv_yes_comments, "field 'tv_yes_comments'");
    target.tv_yes_comments = finder.castView(view, R.id.tv_yes_comments, "field 'tv_yes_comments'");
    view = finder.findRequiredView(source, R.id.tv_send, "field 'tv_send'");
    target.tv_send = finder.castView(view, R.id.tv_send, "field 'tv_send'");
    view = finder.findRequiredView(source, R.id.framelayout, "field 'framelayout'");
    target.framelayout = finder.castView(view, R.id.framelayout, "field 'framelayout'");
    view = finder.findRequiredView(source, R.id.line_card, "field 'line_card'");
    // The underline fields are declared as plain View, so the found view is stored without a cast.
    target.line_card = view;
    view = finder.findRequiredView(source, R.id.line_send, "field 'line_send'");
    target.line_send = view;
    view = finder.findRequiredView(source, R.id.line_no_comments, "field 'line_no_comments'");
    target.line_no_comments = view;
    view = finder.findRequiredView(source, R.id.line_yes_comments, "field 'line_yes_comments'");
    target.line_yes_comments = view;
  }

  /**
   * Drops every view reference set in bind, so the target no longer holds the view hierarchy and
   * these fields read null afterwards.
   */
  @Override public void unbind(T target) {
    target.iv_head_back = null;
    target.tv_head_title = null;
    target.tv_card = null;
    target.tv_no_comments = null;
    target.tv_yes_comments = null;
    target.tv_send = null;
    target.framelayout = null;
    target.line_card = null;
    target.line_send = null;
    target.line_no_comments = null;
    target.line_yes_comments = null;
  }
}
