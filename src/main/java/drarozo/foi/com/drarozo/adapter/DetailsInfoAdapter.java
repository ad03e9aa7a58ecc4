/*
 * Lists a goods item's specification parameters, one Info per row, putting its key and value into
 * the two TextViews of item_details_info. A row is inflated once and then reused, with both texts
 * set again each time.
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
import drarozo.foi.com.drarozo.bean.shopDetails.Info;

/**
 * 商品规格参数适配器：每行一个 key/value
 */
public class DetailsInfoAdapter extends BaseAdapter {
    private List<Info> infoList;
    private LayoutInflater inflater;

    public DetailsInfoAdapter(List<Info> infoList, Context context) {
        this.infoList = infoList;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return infoList.size();
    }

    public Object getItem(int position) {
        return infoList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old texts until both setText calls below replace them, so
        // neither call may be skipped.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_details_info, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_info_key)).setText(infoList.get(position).getkey());
        ((TextView) convertView.findViewById(R.id.tv_info_value)).setText(infoList.get(position).getvalue());
        return convertView;
    }
}
