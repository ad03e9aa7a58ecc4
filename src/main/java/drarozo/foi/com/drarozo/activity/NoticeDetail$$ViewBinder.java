/*
 * Connects the three annotated text fields of NoticeDetail to their layout views. bind looks each
 * one up by id as a required view and casts it to the field's type. unbind sets the same fields
 * back to null so the activity drops its view references.
 */
package drarozo.foi.com.drarozo.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import drarozo.foi.com.drarozo.R;

public class NoticeDetail$$ViewBinder<T extends NoticeDetail> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_activity_title, "field 'tv_activity_title'");
    target.tv_activity_title = finder.castView(view, R.id.tv_activity_title, "field 'tv_activity_title'");
    view = finder.findRequiredView(source, R.id.tv_notice_content, "field 'tv_notice_content'");
    target.tv_notice_content = finder.castView(view, R.id.tv_notice_content, "field 'tv_notice_content'");
    view = finder.findRequiredView(source, R.id.tv_activity_date, "field 'tv_activity_date'");
    target.tv_activity_date = finder.castView(view, R.id.tv_activity_date, "field 'tv_activity_date'");
  }

  @Override
  public void unbind(T target) {
    target.tv_activity_title = null;
    target.tv_notice_content = null;
    target.tv_activity_date = null;
  }
}
