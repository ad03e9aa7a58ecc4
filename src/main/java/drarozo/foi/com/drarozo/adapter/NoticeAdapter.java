/*
 * Lists notices with a title, content and date per row. The first getView for a row inflates
 * item_notice, looks up its three TextViews once and stores them in a Hold set as the view's tag.
 * Reused rows read that Hold back instead of searching for the views again.
 */
package drarozo.foi.com.drarozo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.bean.Notice;

/**
 * 通知列表适配器
 */
public class NoticeAdapter extends BaseAdapter {
    private List<Notice> noticeList;
    private LayoutInflater inflater;

    public NoticeAdapter(Context context, List<Notice> noticeList) {
        this.noticeList = noticeList;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return noticeList.size();
    }

    public Object getItem(int position) {
        return noticeList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Hold mHold;
        if (convertView == null) {
            mHold = new Hold();
            convertView = inflater.inflate(R.layout.item_notice, parent, false);
            mHold.tv_title = (TextView) convertView.findViewById(R.id.tv_notice_title);
            mHold.tv_content = (TextView) convertView.findViewById(R.id.tv_notice_content);
            mHold.tv_date = (TextView) convertView.findViewById(R.id.tv_notice_date);
            convertView.setTag(mHold);
        } else {
            // Only views created in this method come back as convertView, so the tag read here is
            // a Hold.
            mHold = (Hold) convertView.getTag();
        }
        Notice notice = noticeList.get(position);
        mHold.tv_title.setText(notice.getmTitle());
        mHold.tv_content.setText(notice.getmContent());
        mHold.tv_date.setText(notice.getmDate());
        return convertView;
    }

    /**
     * Non-static, so each Hold keeps a reference to its adapter; it only carries the three
     * looked-up TextViews.
     */
    class Hold {
        TextView tv_title;
        TextView tv_content;
        TextView tv_date;
    }
}
