/*
 * Lists delivery orders. Each row holds an order number, totals, staff name and phone, and a
 * nested ListView of the order's goods. For each row, getView binds a new SendItemAdapter to the
 * inner list, sets that list's height from its children, and wires two kinds of click. Tapping a
 * good opens ShopDetailsActivity, and tapping tv_order_cancel calls order_success. order_success
 * sends the order id to the server through MyNetUtils. On success it removes that order from the
 * shared list and refreshes the adapter. Each call to order_success replaces the dialog field with
 * a new loading dialog.
 */
package drarozo.foi.com.drarozo.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.activity.ShopDetailsActivity;
import drarozo.foi.com.drarozo.base.MyNetUtils;
import drarozo.foi.com.drarozo.bean.send.Good;
import drarozo.foi.com.drarozo.bean.send.Result;
import drarozo.foi.com.drarozo.utils.DialogUtil;
import drarozo.foi.com.drarozo.utils.ListViewOnChildrenWithScrollView;
import drarozo.foi.com.drarozo.utils.SharedPreferencesUtil;
import drarozo.foi.com.drarozo.utils.ToastUtil;

public class SendAdapter extends BaseAdapter {
    private Activity context;
    private List<Result> result;
    private LayoutInflater inflater;
    private Dialog dialog;

    public SendAdapter(List<Result> result, Activity context, Dialog dialog) {
        this.context = context;
        this.result = result;
        this.dialog = dialog;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return result.size();
    }

    @Override
    public Object getItem(int position) {
        return result.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Sendhold caches the row's views in its tag, so reused rows skip findViewById.
        Sendhold sendhold;
        if (convertView == null) {
            sendhold = new Sendhold();
            convertView = inflater.inflate(R.layout.item_send, null);
            sendhold.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            sendhold.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            sendhold.tv_send_money = (TextView) convertView.findViewById(R.id.tv_send_money);
            sendhold.tv_send_number = (TextView) convertView.findViewById(R.id.tv_send_number);
            sendhold.list_item_send = (ListView) convertView.findViewById(R.id.list_item_send);
            sendhold.tv_total_money = (TextView) convertView.findViewById(R.id.tv_total_money);
            sendhold.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            sendhold.tv_order_cancel = (TextView) convertView.findViewById(R.id.tv_order_cancel);
            sendhold._name = (TextView) convertView.findViewById(R.id._name);
            sendhold._phone = (TextView) convertView.findViewById(R.id._phone);
            convertView.setTag(sendhold);
        } else {
            sendhold = (Sendhold) convertView.getTag();
        }
        // Copy of the outer row index for the inner click listener. That listener's own position
        // parameter shadows this one and means the index of the good.
        final int tempPosi = position;

        sendhold.tv_send_number.setText(result.get(position).getordernum());
        // Passing "send" as the type hides the comment button in every inner row. The empty string
        // is the order id the inner rows would forward.
        SendItemAdapter adapter = new SendItemAdapter(result.get(position).getgoods(), context, "send", "",result.get(position).getOrder_status());
        sendhold.list_item_send.setAdapter(adapter);
        // The inner ListView is given a height computed from its children, so all goods of the
        // order are laid out inside the outer row.
        ListViewOnChildrenWithScrollView.setListViewHeightBasedOnChildren(sendhold.list_item_send);

        //item点击监听
        sendhold.list_item_send.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped good's active_type and goods_id go to ShopDetailsActivity as extras;
                // the good is found by outer row index, then inner position.
                context.startActivity(new Intent(context, ShopDetailsActivity.class).putExtra("active_type", result.get(tempPosi).getgoods().get(position).getActive_type())
                        .putExtra("id", result.get(tempPosi).getgoods().get(position).getgoods_id()));

            }
        });
        sendhold.tv_total_money.setText(result.get(position).getbalance());
        // The dispatch fee is shown after a fixed label, inside full-width parentheses.
        sendhold.tv_send_money.setText("（免运费" + result.get(position).getdispatch_fee() + "）");
        // TextUtils.isEmpty treats null and "" alike. Either one clears the text, so a reused row
        // does not keep an old name; the phone below follows the same rule.
        if (TextUtils.isEmpty(result.get(position).getstaff())) {
            sendhold.tv_name.setText("");
        } else {
            sendhold.tv_name.setText("派单人：" + result.get(position).getstaff());
        }
        if (TextUtils.isEmpty(result.get(position).getphone())) {
            sendhold.tv_phone.setText("");
        } else {
            sendhold.tv_phone.setText("电话：" + result.get(position).getphone());
        }
        sendhold.tv_order_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order id and position are read when the button is clicked, using the
                // position this row was bound with.
                order_success(result.get(position).getid(),position);

            }
        });
        // Status "1" hides the button and "2" shows it. Any other status keeps whatever visibility
        // the reused view had.
        if(result.get(position).getOrder_status().equals("1")){
            sendhold.tv_order_cancel.setVisibility(View.GONE);
        }else if(result.get(position).getOrder_status().equals("2")){
            sendhold.tv_order_cancel.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * 确认收到订单
     */
    public void order_success(String order_id,final int positon) {
        // A new loading dialog is created, shown and stored in the field, then handed to
        // MyNetUtils together with the "SendFragment" string.
        dialog = DialogUtil.createLoadingDialog(context, "");
        dialog.show();
        // The session token from SharedPreferencesUtil goes in the query string; the order id goes
        // in the request params under "id".
        String url = "http://203.0.113.40/wuye/home/goods/send_success?token=" + SharedPreferencesUtil.getTOken(context);
        HashMap<String, String> params = new HashMap<>();
        params.put("id", order_id);
        MyNetUtils.myHttpUtilst(context, url, params, "SendFragment", dialog, new MyNetUtils.NetCall() {
            @Override
            public void success(String response) {
                ToastUtil.showToast(context, "收到订单");
                // positon is the index captured at click time. Removing it shifts every later
                // order up by one before the list is redrawn.
                result.remove(positon);
                SendAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void failed(String msg) {
                // The failure message from MyNetUtils is shown to the user as a toast.
                ToastUtil.showToast(context, msg);
            }

            @Override
            public void error() {

            }
        });
    }

    /**
     * View cache kept in each outer row's tag.
     */
    class Sendhold {
        TextView tv_name;
        TextView tv_phone;
        TextView tv_send_money;
        TextView tv_send_number;
        TextView tv_total_money;
        ListView list_item_send;
         TextView tv_state;
        TextView tv_order_cancel;
        TextView _name;
        TextView _phone;
    }
}
