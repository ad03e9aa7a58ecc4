/*
 * Lists product comments, each with an avatar, user name, formatted time, text and an optional row
 * of photos. The photos sit in a GridView whose width is computed from the image count, so they
 * form a single row that scrolls inside the HorizontalScrollView. Each comment's grid gets its own
 * CommentsItemAdapter, and a tap on any photo is passed to ShowBigPicListener if one is set.
 */
package drarozo.foi.com.drarozo.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.bean.comments.Result;
import drarozo.foi.com.drarozo.utils.ImageLoaderUtil;
import drarozo.foi.com.drarozo.utils.TimeToDate;
import drarozo.foi.com.drarozo.view.CircleImageView;

/**
 * 商品的评论
 */

public class CommentsAdapter extends BaseAdapter{
    private List<Result> commentList;
    /**
     * Used only to read display density when sizing the photo grid.
     */
    private WindowManager manager;
    private Context context;
    /**
     * Optional; photo taps are ignored while it is null.
     */
    private ShowBigPicListener showBigPicListener;
    private LayoutInflater inflater;

    public CommentsAdapter(List<Result> commentList, WindowManager manager, Context context) {
        this.commentList = commentList;
        this.context = context;
        this.manager = manager;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return commentList.size();
    }

    @Override
    public Object getItem(int position) {

        return commentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View
    getView(final int position, View convertView, ViewGroup parent) {
        Hold hold;
        if (convertView == null) {
            hold = new Hold();
            convertView = inflater.inflate(R.layout.item_comments, null);
            hold.iv_user_header = (CircleImageView) convertView.findViewById(R.id.iv_user_header);
            hold.grid_view_comment = (GridView) convertView.findViewById(R.id.grid_view_comment);
            hold.tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
            hold.tv_comment_data = (TextView) convertView.findViewById(R.id.tv_comment_data);
            hold.tv_comment_content = (TextView) convertView.findViewById(R.id.tv_comment_content);
            hold.ll_images = (HorizontalScrollView) convertView.findViewById(R.id.ll_images);
            convertView.setTag(hold);
        } else {
            hold = (Hold) convertView.getTag();
        }
        //用户头像
        if (commentList.get(position).getuser_img().length() > 0) {
            ImageLoaderUtil.setUrlImage(commentList.get(position).getuser_img(), hold.iv_user_header);
        } else {
            hold.iv_user_header.setImageResource(R.mipmap.no_pic);
        }
        //用户名
        hold.tv_user_name.setText(commentList.get(position).getusername());
        //评论内容
        hold.tv_comment_content.setText(commentList.get(position).getmessage());
        //评论时间
        hold.tv_comment_data.setText(TimeToDate.timeToDa(commentList.get(position).gettime()));
        //评论照片
        if (commentList.get(position).getcomment_img().size() > 0) {
            hold.ll_images.setVisibility(View.VISIBLE);
            setGridView(hold.grid_view_comment, commentList.get(position).getcomment_img(), position);
        } else {

            hold.ll_images.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Sizes the grid for exactly one row. For 3 photos at density 2, the grid is 3*(100+4)*2 = 624
     * px wide with 200 px columns.
     */
    private void setGridView(GridView gridView, List<String> comment_img, final int posi) {
        int size = comment_img.size();
        int length = 100;
        DisplayMetrics dm = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridviewWidth = (int) (size * (length + 4) * density);
        int itemWidth = (int) (length * density);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                gridviewWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
        gridView.setColumnWidth(itemWidth); // 设置列表项宽
        // Spacing is 6 raw pixels, not scaled by density like the widths are.
        gridView.setHorizontalSpacing(6); // 设置列表项水平间距
        gridView.setStretchMode(GridView.NO_STRETCH);
        // One column per photo keeps everything in a single row; NO_STRETCH stops the columns from
        // being resized to fill the width.
        gridView.setNumColumns(size); // 设置列数量=列表集合数
        CommentsItemAdapter adapter = new CommentsItemAdapter(comment_img, context);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sends the tapped image's view and the comment's list position, not the index of
                // the image within the grid.
                if (showBigPicListener != null) {
                    showBigPicListener.OnShowBigPicListener(view, posi);
                }
            }
        });

    }

    class Hold {
        CircleImageView iv_user_header;
        GridView grid_view_comment;
        TextView tv_user_name;
        TextView tv_comment_data;
        TextView tv_comment_content;
        HorizontalScrollView ll_images;
    }

    public ShowBigPicListener getShowBigPicListener() {

        return showBigPicListener;
    }

    public void setShowBigPicListener(ShowBigPicListener showBigPicListener) {
        this.showBigPicListener = showBigPicListener;
    }

    public interface ShowBigPicListener {
        /**
         * @param v    被点击的图片所在的view
         * @param posi 该评论在列表中的位置
         */
        void OnShowBigPicListener(View v, int posi);
    }
}
