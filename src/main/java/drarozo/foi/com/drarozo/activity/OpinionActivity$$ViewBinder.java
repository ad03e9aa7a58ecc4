/*
 * Connects the seven annotated fields of OpinionActivity to their layout views: the header back
 * button and title, the feedback spinner, the image picker button, the photo grid, the submit
 * button and the text box. bind looks each view up by id as a required view and casts it to the
 * field's declared type, in field order. unbind nulls the same seven fields so the activity no
 * longer holds the views.
 */
package drarozo.foi.com.drarozo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import drarozo.foi.com.drarozo.R;

public class OpinionActivity$$ViewBinder<T extends OpinionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup makes a missing id fail at bind time with the quoted field description,
    // rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.iv_head_back, "field 'iv_head_back'");
    target.iv_head_back = finder.castView(view, R.id.iv_head_back, "field 'iv_head_back'");
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'tv_head_title'");
    target.tv_head_title = finder.castView(view, R.id.tv_head_title, "field 'tv_head_title'");
    view = finder.findRequiredView(source, R.id.opinion_spinner, "field 'opinion_spinner'");
    target.opinion_spinner = finder.castView(view, R.id.opinion_spinner, "field 'opinion_spinner'");
    view = finder.findRequiredView(source, R.id.add_image, "field 'add_image'");
    target.add_image = finder.castView(view, R.id.add_image, "field 'add_image'");
    view = finder.findRequiredView(source, R.id.gv_photo, "field 'gv_photo'");
    target.gv_photo = finder.castView(view, R.id.gv_photo, "field 'gv_photo'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit'");
    target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
    view = finder.findRequiredView(source, R.id.et_opionin, "field 'et_opionin'");
    target.et_opionin = finder.castView(view, R.id.et_opionin, "field 'et_opionin'");
  }

  @Override
  public void unbind(T target) {
    target.iv_head_back = null;
    target.tv_head_title = null;
    target.opinion_spinner = null;
    target.add_image = null;
    target.gv_photo = null;
    target.btn_submit = null;
    target.et_opionin = null;
  }
}
