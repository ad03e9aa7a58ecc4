/*
 * Binds the goods of one order to rows showing image, name, price and quantity, plus a status
 * label and an optional comment button. The type, order id and order status given to the
 * constructor apply to every row. The type decides whether the comment button is visible, and the
 * order status picks the label text or hides the label. Tapping the comment button opens
 * PublishEvalustionActivity with the tapped good and the order id.
 */
package drarozo.foi.com.drarozo.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.List;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.activity.PublishEvalustionActivity;
import drarozo.foi.com.drarozo.bean.send.Good;
import drarozo.foi.com.drarozo.utils.ImageLoaderUtil;

public class SendItemAdapter extends BaseAdapter {
    private Context context;
    private List<Good> goods;
    private LayoutInflater inflater;
    private String type;
    private String order_id;
    private String order_state;

    public SendItemAdapter(List<Good> goods, Context context, String type, String order_id,String order_state) {
        this.context = context;
        this.goods = goods;
        this.type = type;
        this.order_id = order_id;
        this.order_state = order_state;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Sendhold caches the row's views in its tag for reuse.
        Sendhold sendhold;
        if (convertView == null) {
            sendhold = new Sendhold();
            convertView = inflater.inflate(R.layout.item_send_item, null);
            sendhold.iv_collection = (ImageView) convertView.findViewById(R.id.iv_collection);
            sendhold.tv_collection_title = (TextView) convertView.findViewById(R.id.tv_collection_title);
            sendhold.tv_collection_price = (TextView) convertView.findViewById(R.id.tv_collection_price);
            sendhold.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
            sendhold.tv_comment_order = (TextView) convertView.findViewById(R.id.tv_comment_order);
            sendhold.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            sendhold.l_shop = (LinearLayout) convertView.findViewById(R.id.l_shop);
            convertView.setTag(sendhold);
        } else {
            sendhold = (Sendhold) convertView.getTag();
        }
        // Only type "no" shows the comment button. Any other type makes it INVISIBLE, so it still
        // takes up its space in the layout.
        if (type.equals("no")) {
            sendhold.tv_comment_order.setVisibility(View.VISIBLE);
        } else {
            sendhold.tv_comment_order.setVisibility(View.INVISIBLE);
        }
        // The label is reset to VISIBLE first, because a reused row may have been set to GONE for
        // a different status.
        sendhold.tv_state.setVisibility(View.VISIBLE);
        // Order status "1" and "2" each get their own label text. Any other value hides the label
        // entirely.
        if(order_state.equals("1")){
            sendhold.tv_state.setText("等待发货");
        }else if(order_state.equals("2")){
            sendhold.tv_state.setText("正在派单");
        }else{
            sendhold.tv_state.setVisibility(View.GONE);
        }
        sendhold.tv_comment_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The cast requires Good to implement Serializable; otherwise the click throws a
                // ClassCastException.
                bundle.putSerializable("goods", (Serializable) goods.get(position));
                bundle.putString("orderId", order_id);
                context.startActivity(new Intent(context, PublishEvalustionActivity.class).putExtras(bundle));
            }
        });
        // The goods image is loaded from its URL into the row's ImageView through ImageLoaderUtil.
        ImageLoaderUtil.setUrlImage(goods.get(position).getgoods_img(), sendhold.iv_collection);
        sendhold.tv_collection_title.setText(goods.get(position).getgoods_name());
        // Price is prefixed with a yen sign and quantity with "X": a price of 12.5 with number 2
        // shows as ￥12.5 and X2.
        sendhold.tv_collection_price.setText("￥"+goods.get(position).getgoods_price());
        sendhold.tv_number.setText("X"+goods.get(position).getnumber());
        return convertView;
    }

    /**
     * View cache kept in each row's tag.
     */
    class Sendhold {
        ImageView iv_collection;
        TextView tv_collection_title;
        TextView tv_collection_price;
        TextView tv_number;
        TextView tv_comment_order;
        TextView tv_state;
        LinearLayout l_shop;
    }
}
