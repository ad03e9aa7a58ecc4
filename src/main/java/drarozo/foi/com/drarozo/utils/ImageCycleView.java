/*
 * Builds a self-advancing banner in code: a full-size ViewPager with a row of dots laid over its
 * bottom centre. setImageResources makes one ImageView and one dot per URL, hands each ImageView
 * to the listener for loading and taps, then installs the adapter. startImageCycle then posts a
 * repeating runnable on this view that moves one page every three seconds, and detaching removes
 * it. Page changes, whether from a swipe or the timer, recolour the dots.
 */
package drarozo.foi.com.drarozo.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import drarozo.foi.com.drarozo.adapter.ViewPageAdapter;

/**
 * A banner: one picture per URL in a ViewPager, dots below, moving on every 3 seconds once started.
 * The listener fills each ImageView (displayImage) and hears taps (onImageClick).
 */
public class ImageCycleView extends FrameLayout {

    public interface ImageCycleViewListener {
        void displayImage(String imageURL, ImageView imageView);

        void onImageClick(int position, View imageView);
    }

    /**
     * Milliseconds between automatic page moves, and also before the first move.
     */
    private static final long INTERVAL = 3000;
    private final ViewPager pager;
    private final LinearLayout dots;
    private final List<View> images = new ArrayList<>();

    /**
     * Reposts itself on every run, so one startImageCycle call keeps it going until
     * removeCallbacks; with one picture or none it only reposts.
     */
    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) {
                // Wraps from the last page to the first, e.g. with 3 pictures page 2 goes to
                // (2+1)%3 = 0.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % images.size());
            }
            postDelayed(this, INTERVAL);
        }
    };

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = dp(8);
        addView(dots, params);
        // Keeps the dots in step with the shown page, whether the user swiped or the timer moved
        // it.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
            }
        });
    }

    /** imageDescs are not shown; urls gives the pictures. */
    public void setImageResources(List<String> imageDescs, List<String> urls, final ImageCycleViewListener listener) {
        images.clear();
        dots.removeAllViews();
        for (int i = 0; i < urls.size(); i++) {
            // Copied into a final local so that each click listener reports its own index.
            final int position = i;
            ImageView image = new ImageView(getContext());
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onImageClick(position, v);
                }
            });
            listener.displayImage(urls.get(i), image);
            images.add(image);
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(8), dp(8));
            params.setMargins(dp(4), 0, dp(4), 0);
            dots.addView(dot, params);
        }
        // Set after the loop so that the adapter sees the full list of pictures.
        pager.setAdapter(new ViewPageAdapter(images));
        // Lights the first dot at once, without waiting for a page change.
        showDot(0);
    }

    public void startImageCycle() {
        // Removing first means repeated calls never stack two timers on the view.
        removeCallbacks(cycle);
        postDelayed(cycle, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer so that the runnable no longer moves a pager that is off screen.
        removeCallbacks(cycle);
        super.onDetachedFromWindow();
    }

    private void showDot(int selected) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            // Every dot's background is rebuilt on each call, so only the index passed in is
            // white.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == selected ? Color.WHITE : Color.GRAY);
            dots.getChildAt(i).setBackground(dot);
        }
    }

    /**
     * Converts dp to pixels with the screen density, truncating, e.g. 8 dp at density 1.5 gives 12
     * px.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
