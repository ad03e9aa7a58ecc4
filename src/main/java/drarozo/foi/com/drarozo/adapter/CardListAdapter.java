/*
 * Shows the materials billed on a repair order in a ListView, one RepairInfo.GoodsBean per row.
 * Each getView call fills the name, price and quantity TextViews of a recycled or newly inflated
 * item_card_list row.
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
import drarozo.foi.com.drarozo.bean.repair.RepairInfo;

/**
 * 维修单所用材料列表：名称、单价、数量
 */
public class CardListAdapter extends BaseAdapter {
    /**
     * Kept by reference, so the count and rows follow the caller's list.
     */
    private List<RepairInfo.GoodsBean> goodsList;
    private LayoutInflater inflater;

    public CardListAdapter(Context context, List<RepairInfo.GoodsBean> goodsList) {
        this.goodsList = goodsList;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return goodsList.size();
    }

    public Object getItem(int position) {
        return goodsList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused when the list passes one back, so every field is set on each call to
        // overwrite the old row's text.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_card_list, parent, false);
        }
        RepairInfo.GoodsBean goods = goodsList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_goods_name)).setText(goods.getGoods_name());
        ((TextView) convertView.findViewById(R.id.tv_goods_price)).setText("￥" + goods.getGoods_price());
        ((TextView) convertView.findViewById(R.id.tv_goods_number)).setText("X" + goods.getNumber());
        return convertView;
    }
}
