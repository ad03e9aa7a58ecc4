/*
 * Binds Classify entries to item views, each showing an image loaded by URL through
 * ImageLoaderUtil and the category name. getView reuses views through Hold. It skips image loading
 * when a category's image string is empty.
 */
package drarozo.foi.com.drarozo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.bean.superMarket.Classify;
import drarozo.foi.com.drarozo.utils.ImageLoaderUtil;

/**
 * 超市分类适配器
 */

public class SupterCategoryAdapter extends BaseAdapter {
    private List<Classify> cateList;
    private Context context;
    private LayoutInflater inflater;

    public SupterCategoryAdapter(List<Classify> cateList, Context context) {
        this.cateList = cateList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return cateList.size();
    }

    public Object getItem(int position) {
        return cateList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Hold stores the found views in the row's tag, so only newly inflated views pay for
        // findViewById.
        Hold mHold;
        if (convertView == null) {
            mHold = new Hold();
            convertView = inflater.inflate(R.layout.item_super_cate, null);
            mHold.iv_cate = (ImageView) convertView.findViewById(R.id.iv_cate);
            mHold.tv_cate = (TextView) convertView.findViewById(R.id.tv_cate);
            mHold.rl_item_cate = (RelativeLayout) convertView.findViewById(R.id.rl_item_cate);
            convertView.setTag(mHold);
        } else {
            mHold = (Hold) convertView.getTag();
        }
        RelativeLayout.LayoutParams relLp = new RelativeLayout.LayoutParams(270, 270);
        // getimage must return non-null for this equals check. An empty string leaves the
        // ImageView as it was.
        if(!cateList.get(position).getimage().equals("")) {
            ImageLoaderUtil.setUrlImage(cateList.get(position).getimage(), mHold.iv_cate);
        }
        // The category name from getclassify becomes the item's label.
        mHold.tv_cate.setText(cateList.get(position).getclassify());
        return convertView;
    }

    class Hold {
        ImageView iv_cate;
        TextView tv_cate;
        RelativeLayout rl_item_cate;
    }
}
