/*
 * Lists orders that are still waiting for an evaluation. Each row shows the order number, a price
 * total that depends on the stored login's authentication flag, and a nested list of the order's
 * goods. Tapping a goods item opens its product detail screen. The evaluate button opens
 * PublishEvalustionActivity for a result, so the hosting Activity gets the outcome back in
 * onActivityResult with request code 1.
 */
package drarozo.foi.com.drarozo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.activity.PublishEvalustionActivity;
import drarozo.foi.com.drarozo.activity.ShopDetailsActivity;
import drarozo.foi.com.drarozo.bean.login.LoginRoot;
import drarozo.foi.com.drarozo.bean.send.Result;
import drarozo.foi.com.drarozo.utils.DecimalFormatUtils;
import drarozo.foi.com.drarozo.utils.ListViewOnChildrenWithScrollView;
import drarozo.foi.com.drarozo.utils.SharedPreferencesUtil;

public class CommentsNoAdapter extends BaseAdapter {

    /**
     * An Activity rather than a plain Context, because the evaluate button calls
     * startActivityForResult, which only Activity provides.
     */
    private Activity context;
    private LayoutInflater inflater;
    private List<Result> result;


    public CommentsNoAdapter(List<Result> result, Activity context) {
        this.context = context;
        this.result = result;
        inflater = LayoutInflater.from (context);

    }

    @Override
    public int getCount() {
        return result.size();
    }

    @Override
    public Object getItem(int position) {
        return result.get (position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Sendhold sendhold;
        if (convertView==null){
            sendhold = new Sendhold ();
            convertView = inflater.inflate ( R.layout.item_comments_no,null );
            sendhold.tv_send_money = (TextView) convertView.findViewById (R.id.tv_send_money);
            sendhold.tv_send_number = (TextView) convertView.findViewById (R.id.tv_send_number);
            sendhold.list_item_comment = (ListView) convertView.findViewById (R.id.list_item_comment);
            sendhold.tv_total_money = (TextView) convertView.findViewById (R.id.tv_total_money);
            sendhold.tv_go_comments = (TextView) convertView.findViewById (R.id.tv_go_comments);
            convertView.setTag (sendhold);
        }else {
            sendhold = (Sendhold) convertView.getTag ();
        }
        sendhold.tv_send_number.setText (result.get (position).getordernum ());

        //获取用户信息
        LoginRoot login = (LoginRoot) SharedPreferencesUtil.readObject
                (context, "login", "Login");
        // With the flag "1", the balance is shown on its own and the fee is labelled as excluded.
        // Any other value adds the fee into the displayed total and labels it as included.
        if (login.getdata ().getowner ().getIs_authentication ().equals ( "1" )){
            sendhold.tv_total_money.setText ("￥"+result.get (position).getbalance ());
            sendhold.tv_send_money.setText ("（不含运费￥"+result.get (position).getdispatch_fee ()+"）");

        }else {
            // Both strings are parsed as BigDecimal and summed, then narrowed to float and wrapped
            // again for FormatTwo. For example, balance "10.5" and fee "2" give 12.5 before
            // formatting. A non-numeric string makes the BigDecimal constructor throw
            // NumberFormatException.
            sendhold.tv_total_money.setText ("￥"+ DecimalFormatUtils.FormatTwo (new BigDecimal (new BigDecimal (result.get (position).getbalance ()).add ( new BigDecimal
                    (result.get (position).getdispatch_fee ())).floatValue ())));
            sendhold.tv_send_money.setText ("（含运费￥"+result.get (position).getdispatch_fee ()+"）");
        }

        // The nested adapter gets the flag "no" and this order's id, whereas the reviewed-orders
        // adapter passes "yes" and empty strings.
        SendItemAdapter adapter = new SendItemAdapter (result.get (position).getgoods (),context,"no",result.get (position).getid (),"");
        sendhold.list_item_comment.setAdapter (adapter);
        // Runs after setAdapter, so the helper works on this order's goods adapter rather than one
        // left on a recycled view.
        ListViewOnChildrenWithScrollView.setListViewHeightBasedOnChildren (sendhold.list_item_comment);

        // Copied because the inner listener's own position parameter shadows the outer one.
        // tempPosi picks the order, and the inner position picks the goods item within it.
        final int tempPosi = position;
        sendhold.list_item_comment.setOnItemClickListener (new AdapterView.OnItemClickListener () {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                context.startActivity (new Intent (context, ShopDetailsActivity.class)
                        .putExtra ("active_type",result.get (tempPosi).getgoods ().get (position).getActive_type ())
                        .putExtra ("id", result.get (tempPosi).getgoods ().get (position).getgoods_id ()));
            }
        });

        sendhold.tv_go_comments.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle ();
                // Only the first goods item is sent, cast to Serializable for the Bundle. An order
                // with an empty goods list throws IndexOutOfBoundsException here.
                bundle.putSerializable ( "goods", (Serializable) result.get (position).getgoods ().get (0) );
                bundle.putString ("orderId", result.get (position).getid ());
                // The orderId extra travels alongside the goods item. Request code 1 is what the
                // Activity sees when the evaluation screen returns.
                context.startActivityForResult (new Intent (context,PublishEvalustionActivity.class).putExtras (bundle), 1);
            }
        });

        return convertView;
    }

    class Sendhold{
        TextView tv_send_number,tv_send_money,tv_total_money,tv_go_comments;
        ListView list_item_comment;
    }
}
