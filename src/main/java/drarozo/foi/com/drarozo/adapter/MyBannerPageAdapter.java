/*
 * Feeds a list of image views to a view pager as a banner and wraps the position with modulo, so
 * three or more images page without end. Pages are never removed in destroyItem; instead, each
 * view is detached from its old parent before it is added again.
 */
package drarozo.foi.com.drarozo.adapter;

import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import java.util.List;

public class MyBannerPageAdapter extends PagerAdapter{

    private List<ImageView> imageViews;

    public MyBannerPageAdapter(List<ImageView> imageViews) {
        this.imageViews = imageViews;
    }

    @Override
    public int getCount() {
        // With fewer than three images, the pager has exactly that many pages. Otherwise it has
        // Integer.MAX_VALUE pages; for example, with 4 images, position 9 maps to image 1.
        return imageViews.size()<3?imageViews.size():Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        Log.i("position", "=instantiateItem="+position);

            ViewParent vp = imageViews.get(position%imageViews.size()).getParent();

            if (vp != null) {
                ViewGroup parent = (ViewGroup) vp;
                if(imageViews.size()>=3)
                    parent.removeView(imageViews.get(position%imageViews.size()));
            }

        // An exception from addView is caught and ignored, and the same view is still returned as
        // the page key.
        try{
            container.addView(imageViews.get(position%imageViews.size()),0);
        }catch(Exception e){}
        return imageViews.get(position%imageViews.size());
    }
}
