/*
 * Supplies the rows of the detail image list. Each row is an ImageView created in code, sized
 * width by width and filled by ImageLoaderUtil from the URL at that position.
 */
package drarozo.foi.com.drarozo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import drarozo.foi.com.drarozo.utils.ImageLoaderUtil;

/**
 * 商品详情图片列表：每行一张占满屏宽的图片（宽高都取屏宽，列表在加载图片前就能量出高度）
 */
public class ImageAdapter extends BaseAdapter {
    private List<String> urlList;
    private Context context;
    private int width;

    public ImageAdapter(List<String> urlList, Context context, int width) {
        this.urlList = urlList;
        this.context = context;
        this.width = width;
    }

    public int getCount() {
        return urlList.size();
    }

    public Object getItem(int position) {
        return urlList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are ImageViews made in this method, so the cast holds and the size and
        // scale type set below carry over.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(width, width));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        // Runs on every call, reuse included, so a recycled view gets the new position's image.
        ImageLoaderUtil.setUrlImage(urlList.get(position), imageView);
        return imageView;
    }
}
