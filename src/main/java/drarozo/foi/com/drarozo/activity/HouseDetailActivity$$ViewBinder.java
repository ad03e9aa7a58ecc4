/*
 * Looks up thirteen views in a HouseDetailActivity's layout by resource id and stores each one,
 * cast to its widget type, in the matching package-visible field of the activity. unbind sets the
 * same thirteen fields back to null. The activity's onCreate calls ButterKnife.bind(this), which
 * drives bind, so the fields are only usable after that call.
 */
package drarozo.foi.com.drarozo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.utils.ImageCycleView;
import drarozo.foi.com.drarozo.view.AlbumViewPager;

/**
 * The type parameter lets one binder serve HouseDetailActivity and any subclass, since it only
 * touches fields declared there.
 */
public class HouseDetailActivity$$ViewBinder<T extends HouseDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The view with id iv_head_back goes into ll_head_back, so the layout element carrying
        // that id must be a LinearLayout for the cast to pass.
        view = finder.findRequiredView(source, R.id.iv_head_back, "field 'll_head_back'");
        target.ll_head_back = (LinearLayout) finder.castView(view, R.id.iv_head_back, "field 'll_head_back'");
        view = finder.findRequiredView(source, R.id.tv_head_title, "field 'tv_head_title'");
        target.tv_head_title = (TextView) finder.castView(view, R.id.tv_head_title, "field 'tv_head_title'");
        view = finder.findRequiredView(source, R.id.tv_detail_title, "field 'tv_detail_title'");
        target.tv_detail_title = (TextView) finder.castView(view, R.id.tv_detail_title, "field 'tv_detail_title'");
        view = finder.findRequiredView(source, R.id.tv_detail_date, "field 'tv_detail_date'");
        target.tv_detail_date = (TextView) finder.castView(view, R.id.tv_detail_date, "field 'tv_detail_date'");
        view = finder.findRequiredView(source, R.id.tv_detail_describe, "field 'tv_detail_describe'");
        target.tv_detail_describe = (TextView) finder.castView(view, R.id.tv_detail_describe, "field 'tv_detail_describe'");
        view = finder.findRequiredView(source, R.id.tv_detail_address, "field 'tv_detail_address'");
        target.tv_detail_address = (TextView) finder.castView(view, R.id.tv_detail_address, "field 'tv_detail_address'");
        view = finder.findRequiredView(source, R.id.call_btn, "field 'call_btn'");
        target.call_btn = (Button) finder.castView(view, R.id.call_btn, "field 'call_btn'");
        view = finder.findRequiredView(source, R.id.iv_type, "field 'iv_type'");
        target.iv_type = (ImageView) finder.castView(view, R.id.iv_type, "field 'iv_type'");
        view = finder.findRequiredView(source, R.id.tv_detail_price, "field 'tv_detail_price'");
        target.tv_detail_price = (TextView) finder.castView(view, R.id.tv_detail_price, "field 'tv_detail_price'");
        // AlbumViewPager and, further down, ImageCycleView are app-specific classes, so the layout
        // must declare those view classes or subclasses under these ids.
        view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
        target.viewpager = (AlbumViewPager) finder.castView(view, R.id.viewpager, "field 'viewpager'");
        view = finder.findRequiredView(source, R.id.framelayout, "field 'framelayout'");
        target.framelayout = (FrameLayout) finder.castView(view, R.id.framelayout, "field 'framelayout'");
        view = finder.findRequiredView(source, R.id.rl_top, "field 'rl_top'");
        target.rl_top = (RelativeLayout) finder.castView(view, R.id.rl_top, "field 'rl_top'");
        view = finder.findRequiredView(source, R.id.imagecycleview, "field 'imagecycleview'");
        target.imagecycleview = (ImageCycleView) finder.castView(view, R.id.imagecycleview, "field 'imagecycleview'");
    }

    @Override
    public void unbind(T target) {
        target.ll_head_back = null;
        target.tv_head_title = null;
        target.tv_detail_title = null;
        target.tv_detail_date = null;
        target.tv_detail_describe = null;
        target.tv_detail_address = null;
        target.call_btn = null;
        target.iv_type = null;
        target.tv_detail_price = null;
        target.viewpager = null;
        target.framelayout = null;
        target.rl_top = null;
        target.imagecycleview = null;
    }
}
