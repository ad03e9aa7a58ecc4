/*
 * Builds a full-screen image viewer in code, with no layout file. For each URL in the "data" extra
 * it makes an ImageView and has ImageLoaderUtil load it. The views then go to a ViewPageAdapter on
 * a black ViewPager, which becomes the content view.
 */
package drarozo.foi.com.drarozo.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import drarozo.foi.com.drarozo.adapter.ViewPageAdapter;
import drarozo.foi.com.drarozo.utils.ImageLoaderUtil;

/**
 * 全屏查看图片："data" 为图片地址列表，左右滑动切换，点击图片关闭。
 */
public class ImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<View> views = new ArrayList<View>();
        // The extra must be a string ArrayList, and its order is the page order, so the first URL
        // is the page shown on open.
        for (String url : getIntent().getStringArrayListExtra("data")) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageLoaderUtil.setUrlImage(url, imageView);
            // A tap on any page closes the viewer.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            views.add(imageView);
        }
        ViewPager viewPager = new ViewPager(this);
        viewPager.setBackgroundColor(Color.BLACK);
        viewPager.setAdapter(new ViewPageAdapter(views));
        setContentView(viewPager);
    }
}
