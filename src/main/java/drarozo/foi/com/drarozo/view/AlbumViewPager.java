/*
 * Holds the single-tap listener that every page picture gets. The inner adapter is non-static, so
 * it belongs to one pager. For each position it creates a MatrixImageView, passes it that
 * listener, starts loading the URL and adds it to the container. On destroy it removes the view,
 * so only the pages the pager keeps around exist.
 */
package drarozo.foi.com.drarozo.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import drarozo.foi.com.drarozo.utils.ImageLoaderUtil;

/**
 * The full-screen gallery: one MatrixImageView per picture URL; a tap on a picture goes to the
 * single-tap listener.
 */
public class AlbumViewPager extends ViewPager {

    private MatrixImageView.OnSingleTapListener onSingleTapListener;

    public AlbumViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only pictures created after this call get the new listener; pages that already exist keep
     * the old one.
     */
    public void setOnSingleTapListener(MatrixImageView.OnSingleTapListener onSingleTapListener) {
        this.onSingleTapListener = onSingleTapListener;
    }

    public class LocalViewPagerAdapter extends PagerAdapter {

        private final List<String> paths;

        public LocalViewPagerAdapter(List<String> paths) {
            this.paths = paths;
        }

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so comparing identity is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            MatrixImageView image = new MatrixImageView(getContext());
            image.setOnSingleTapListener(onSingleTapListener);
            ImageLoaderUtil.setUrlImage(paths.get(position), image);
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
