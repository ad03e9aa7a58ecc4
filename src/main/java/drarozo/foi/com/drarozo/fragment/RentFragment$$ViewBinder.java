/*
 * Copies six views from an inflated layout into the matching fields of a RentFragment, and clears
 * them again later. bind looks up each view by its resource id and casts it to the field's type;
 * the quoted field name labels the view in the lookup and cast calls. unbind sets the same six
 * fields back to null, so the target no longer holds the views.
 */
package drarozo.foi.com.drarozo.fragment;

import android.view.View;
import android.widget.Spinner;

import butterknife.ButterKnife;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.view.PullToRefreshLayout;
import drarozo.foi.com.drarozo.view.PullableListView;

public class RentFragment$$ViewBinder<T extends drarozo.foi.com.drarozo.fragment.RentFragment> extends Object implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {

        View view;
        // The single local view is reused for every id; each findRequiredView result goes straight
        // to castView along with the same id and field label.
        view = (View) finder.findRequiredView(source, R.id.lv_house, "field 'lv_house'");
        target.lv_house = (PullableListView) finder.castView(view, R.id.lv_house, "field 'lv_house'");
        view = (View) finder.findRequiredView(source, R.id.refresh_view, "field 'refresh_view'");
        target.refresh_view = (PullToRefreshLayout) finder.castView(view, R.id.refresh_view, "field 'refresh_view'");
        view = (View) finder.findRequiredView(source, R.id.spinner_category, "field 'spinner_category'");
        target.spinner_category = (Spinner) finder.castView(view, R.id.spinner_category, "field 'spinner_category'");
        view = (View) finder.findRequiredView(source, R.id.spinner_house_price, "field 'spinner_house_price'");
        target.spinner_house_price = (Spinner) finder.castView(view, R.id.spinner_house_price, "field 'spinner_house_price'");
        view = (View) finder.findRequiredView(source, R.id.spinner_address, "field 'spinner_address'");
        target.spinner_address = (Spinner) finder.castView(view, R.id.spinner_address, "field 'spinner_address'");
        view = (View) finder.findRequiredView(source, R.id.spinner_use, "field 'spinner_use'");
        target.spinner_use = (Spinner) finder.castView(view, R.id.spinner_use, "field 'spinner_use'");
    }

    @Override
    public void unbind(T target) {

        // Clears exactly the fields that bind set, so the two methods must list the same views.
        target.lv_house = null;
        target.refresh_view = null;
        target.spinner_category = null;
        target.spinner_house_price = null;
        target.spinner_address = null;
        target.spinner_use = null;
    }

}
