/*
 * Shows the community list, one village name per row from item_village, and inflates a row only
 * when the list has none to reuse.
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
import drarozo.foi.com.drarozo.bean.volliage.Data;

/**
 * 小区列表适配器
 */
public class VillageAdapter extends BaseAdapter {
    /**
     * Held by reference, so edits to the caller's list need notifyDataSetChanged to appear.
     */
    private List<Data> villageList;
    private LayoutInflater inflater;

    public VillageAdapter(List<Data> villageList, Context context) {
        this.villageList = villageList;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return villageList.size();
    }

    public Object getItem(int position) {
        return villageList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Because rows are reused, the name text is always overwritten below for the new position.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_village, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_village)).setText(villageList.get(position).getvillage_name());
        return convertView;
    }
}
