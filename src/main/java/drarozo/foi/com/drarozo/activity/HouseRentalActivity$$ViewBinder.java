/*
 * Copies four views from the layout into HouseRentalActivity's fields when bind runs, and clears
 * those same fields when unbind runs. The two methods must change together whenever a bound field
 * is added or removed.
 */
package drarozo.foi.com.drarozo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import drarozo.foi.com.drarozo.R;

public class HouseRentalActivity$$ViewBinder<T extends HouseRentalActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each view is looked up as required, then cast to the field's declared type. The
        // description string names the field in any failure message from the finder.
        View view;
        view = (View) finder.findRequiredView(source, R.id.house_rent_btn, "field 'house_rent_tv'");
        target.house_rent_tv = (Button) finder.castView(view, R.id.house_rent_btn, "field 'house_rent_tv'");
        view = (View) finder.findRequiredView(source, R.id.house_sale_btn, "field 'house_sale_tv'");
        target.house_sale_tv = (Button) finder.castView(view, R.id.house_sale_btn, "field 'house_sale_tv'");
        view = (View) finder.findRequiredView(source, R.id.iv_head_back, "field 'iv_head_back'");
        target.iv_head_back = (LinearLayout) finder.castView(view, R.id.iv_head_back, "field 'iv_head_back'");
        view = (View) finder.findRequiredView(source, R.id.tv_publish, "field 'tv_publish'");
        target.tv_publish = (TextView) finder.castView(view, R.id.tv_publish, "field 'tv_publish'");
    }

    @Override
    public void unbind(T target) {
        target.house_rent_tv = null;
        target.house_sale_tv = null;
        target.iv_head_back = null;
        target.tv_publish = null;
    }
}
