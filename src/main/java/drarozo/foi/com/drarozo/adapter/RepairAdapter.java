/*
 * Binds repair orders (Result beans) to rows showing title, description, creation date and a
 * colored status label. getView reuses views through Holder. It then picks the label text, its
 * color, and whether rl_repair_phone and rl_repair_people are shown. These choices come from the
 * order status string and, for status "3", from the getIs_commond flag. Statuses are compared with
 * equals on the returned strings, so each Result must give a non-null status and, when the status
 * is "3", a non-null flag.
 */
package drarozo.foi.com.drarozo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.bean.repair.Result;
import drarozo.foi.com.drarozo.utils.TimeToDate;

public class RepairAdapter extends BaseAdapter {
    private List<Result> mList;
    private LayoutInflater inflater;
    private Context context;


    public RepairAdapter(Context context, List<Result> mList) {
        this.mList = mList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return mList.size();
    }

    public Object getItem(int position) {
        return mList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Holder stores the looked-up views in the row's tag, so only the first inflate of a view
        // pays for findViewById.
        Holder mHolder;
        if (convertView == null) {
            mHolder = new Holder();
            convertView = inflater.inflate(R.layout.repair_item, null);
            mHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            mHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            mHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            mHolder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            mHolder.rl_repair_phone = (RelativeLayout) convertView.findViewById(R.id.rl_repair_phone);
            mHolder.rl_repair_people = (RelativeLayout) convertView.findViewById(R.id.rl_repair_people);
            convertView.setTag(mHolder);
        } else {
            mHolder = (Holder) convertView.getTag();
        }
        mHolder.tv_content.setText(mList.get(position).getdescribe());
        mHolder.tv_title.setText(mList.get(position).gettitle());
        // create_time is turned into display text by TimeToDate.timeToDa before it is shown.
        mHolder.tv_date.setText(TimeToDate.timeToDa(mList.get(position).getcreate_time()));
        // Status "0" sets a red label and does not touch the visibility of the two rl_ rows.
        if (mList.get(position).getorder_status().equals("0")) {
            mHolder.tv_state.setTextColor(context.getResources().getColor(R.color.red));
            mHolder.tv_state.setText("未接单");
        } else if (mList.get(position).getorder_status().equals("1")) {
            mHolder.tv_state.setTextColor(context.getResources().getColor(R.color.main_color_green));
            mHolder.tv_state.setText("已接单");
            mHolder.rl_repair_phone.setVisibility(View.VISIBLE);
            mHolder.rl_repair_people.setVisibility(View.VISIBLE);
        } else if (mList.get(position).getorder_status().equals("2")) {
            mHolder.tv_state.setTextColor(context.getResources().getColor(R.color.red));
            mHolder.tv_state.setText("待付款");
            mHolder.rl_repair_phone.setVisibility(View.VISIBLE);
            mHolder.rl_repair_people.setVisibility(View.VISIBLE);
        } else if (mList.get(position).getorder_status().equals("3") && mList.get(position).getIs_commond().equals("0")) {
            mHolder.tv_state.setTextColor(context.getResources().getColor(R.color.grey));
            mHolder.tv_state.setText("未评价");
            mHolder.rl_repair_phone.setVisibility(View.VISIBLE);
            mHolder.rl_repair_people.setVisibility(View.VISIBLE);
        } else if (mList.get(position).getorder_status().equals("3") && mList.get(position).getIs_commond().equals("1")) {
            mHolder.tv_state.setTextColor(context.getResources().getColor(R.color.main_color_green));
            mHolder.tv_state.setText("已评价");
            mHolder.rl_repair_phone.setVisibility(View.VISIBLE);
            mHolder.rl_repair_people.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * View cache kept in each row's tag so getView can rebind without searching the layout again.
     */
    class Holder {
        TextView tv_content;
        TextView tv_title;
        TextView tv_date;
        TextView tv_state;
        TextView tv_name;
        TextView tv_phone;
        RelativeLayout rl_repair_phone;
        RelativeLayout rl_repair_people;
    }
}
