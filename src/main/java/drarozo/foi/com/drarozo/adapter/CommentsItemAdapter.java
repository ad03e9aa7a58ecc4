/*
 * Binds a list of image URL strings to rows that each hold one RoundImage. It uses a view holder
 * kept in the row's tag, so recycled rows skip the findViewById lookup. Each non-empty URL is
 * handed to ImageLoaderUtil.
 */
package drarozo.foi.com.drarozo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.utils.ImageLoaderUtil;
import drarozo.foi.com.drarozo.view.RoundImage;

public class CommentsItemAdapter extends BaseAdapter {

    private List<String> comment_img;
    private Context context;
    private LayoutInflater inflater;

    public CommentsItemAdapter(List<String> comment_img,  Context context) {
        this.comment_img =  comment_img;
        this.context = context;
        inflater = LayoutInflater.from (context);
    }

    @Override
    public int getCount() {
        return comment_img.size();
    }

    @Override
    public Object getItem(int position) {
        return comment_img.get (position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Hold mHold;
        // A row is inflated only when no recycled view is passed in. Its holder is stored with
        // setTag, so later calls read it back with getTag.
        if (convertView==null){
            mHold = new Hold ();
            convertView = inflater.inflate ( R.layout.item_comment_image,null );
            mHold.iv_cate = (RoundImage) convertView.findViewById (R.id.iv_cate);
            convertView.setTag (mHold);
        }else {
            mHold = (Hold) convertView.getTag ();
        }

        // An empty string loads nothing, so the RoundImage keeps whatever it last showed.
        if (!comment_img.get (position).equals ( "" )){
            ImageLoaderUtil.setUrlImage ( comment_img.get (position),mHold.iv_cate );
        }

        return convertView;
    }

    class Hold{
        RoundImage iv_cate;
    }
}
