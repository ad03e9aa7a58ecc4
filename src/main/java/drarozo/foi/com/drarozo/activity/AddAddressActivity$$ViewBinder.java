/*
 * Wires the views of an AddAddressActivity to its fields for ButterKnife. bind looks up each view
 * by resource id in the given source, casts it to the field's type and assigns it. unbind sets the
 * same six fields back to null. bind must run before the activity touches any of these fields.
 */
package drarozo.foi.com.drarozo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import drarozo.foi.com.drarozo.R;

public class AddAddressActivity$$ViewBinder<T extends AddAddressActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the source, and the quoted text names
        // the field in that error message.
        view = finder.findRequiredView(source, R.id.iv_head_back, "field 'iv_head_back'");
        target.iv_head_back = finder.castView(view, R.id.iv_head_back, "field 'iv_head_back'");
        view = finder.findRequiredView(source, R.id.tv_head_title, "field 'tv_head_title'");
        target.tv_head_title = finder.castView(view, R.id.tv_head_title, "field 'tv_head_title'");
        view = finder.findRequiredView(source, R.id.btn_add_address, "field 'btn_add_address'");
        target.btn_add_address = finder.castView(view, R.id.btn_add_address, "field 'btn_add_address'");
        view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
        target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
        view = finder.findRequiredView(source, R.id.et_details_address, "field 'et_details_address'");
        target.et_details_address = finder.castView(view, R.id.et_details_address, "field 'et_details_address'");
        view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
        target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
    }

    @Override public void unbind(T target) {
        // Clearing every reference lets the views be released once the target is unbound.
        target.iv_head_back = null;
        target.tv_head_title = null;
        target.btn_add_address = null;
        target.et_name = null;
        target.et_details_address = null;
        target.et_phone = null;
    }
}
