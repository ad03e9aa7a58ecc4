/*
 * Lists orders that already have an evaluation. Each row shows the order number and a nested goods
 * list whose items open the product detail screen. Deleting is a two-step chain: a confirm dialog,
 * then del_order. del_order shows a loading dialog, posts the order id with the stored token, and
 * on a response code of 200 removes the order from the backing list and refreshes the adapter.
 */
package drarozo.foi.com.drarozo.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.activity.ShopDetailsActivity;
import drarozo.foi.com.drarozo.bean.send.Result;
import drarozo.foi.com.drarozo.utils.DialogUtil;
import drarozo.foi.com.drarozo.utils.ListViewOnChildrenWithScrollView;
import drarozo.foi.com.drarozo.utils.SharedPreferencesUtil;
import drarozo.foi.com.drarozo.utils.ToastUtil;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentsYesAdapter extends BaseAdapter {

    private List<Result> result;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Set by each del_order call and dismissed from that call's asynchronous callbacks, which is
     * why it lives in a field rather than a local.
     */
    private Dialog dialog;

    public CommentsYesAdapter(List<Result> result, Context context) {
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
            convertView = inflater.inflate ( R.layout.item_comments_yes,null );
            sendhold.tv_dele_order = (TextView) convertView.findViewById (R.id.tv_dele_order);
            sendhold.tv_send_number = (TextView) convertView.findViewById (R.id.tv_send_number);
            sendhold.list_item_comment = (ListView) convertView.findViewById (R.id.list_item_comment);

            convertView.setTag (sendhold);

        }else {
            sendhold = (Sendhold) convertView.getTag ();
        }
        sendhold.tv_send_number.setText (result.get (position).getordernum ());


        // Passes "yes" and empty strings to SendItemAdapter, unlike the unreviewed list, which
        // passes "no" and the order id.
        SendItemAdapter adapter = new SendItemAdapter (result.get (position).getgoods (),context,"yes","","");
        sendhold.list_item_comment.setAdapter (adapter);
        ListViewOnChildrenWithScrollView.setListViewHeightBasedOnChildren (sendhold.list_item_comment);

        // Needed because the inner listener's position parameter shadows the outer one. tempPosi
        // selects the order, and the inner position selects the goods item.
        final int tempPosi = position;
        sendhold.list_item_comment.setOnItemClickListener (new AdapterView.OnItemClickListener () {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                context.startActivity (new Intent (context, ShopDetailsActivity.class)
                        .putExtra ("active_type",result.get (tempPosi).getgoods ().get (position).getActive_type ())
                        .putExtra ("id", result.get (tempPosi).getgoods ().get (position).getgoods_id ()));
            }
        });


        sendhold.tv_dele_order.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                DialogUtil.createAlertDialog (context,"是否删除")
                        .setPositiveButton ("确定", new DialogInterface.OnClickListener () {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Uses the position captured when the row was bound, so it deletes
                                // whichever order sat at that index at bind time.
                                del_order (result.get (position).getid (),position);
                            }
                        }).show ();
            }
        });

        return convertView;
    }

    public void del_order(String id, final int position){
            dialog = DialogUtil.createLoadingDialog (context, "");
            dialog.show ();
        // The token rides in the query string, while the order id goes in the POST body built
        // below.
        String url = "http://203.0.113.1/wuye/home/personal/del_order"
                + "?token=" + SharedPreferencesUtil.getTOken (context);
        HashMap<String,String> hashMap = new HashMap<> ();
        hashMap.put ("id",id);
        // connTimeOut(10000L) gives the connection attempt ten seconds. A timeout reaches onError
        // like any other network failure.
        OkHttpUtils.post ()
                .url(url)
                .params (hashMap)
                .build ().connTimeOut (10000L)
                .execute (new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the loading dialog is closed and a failure toast is shown;
                        // the backing list stays unchanged.
                        dialog.dismiss ();
                        ToastUtil.showToast (context,"操作失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i ("del_order", "onResponse: "+response);
                        try {
                            JSONObject jsonObject=new JSONObject (response);
                            // Only a JSON body whose integer code is 200 counts as success. Any
                            // other code closes the dialog and leaves the list intact. A body
                            // without a parsable code throws JSONException, which is caught below.
                            if (jsonObject.getInt ("code")==200){
                                dialog.dismiss ();
                                // Removing from the list the adapter reads, then calling
                                // notifyDataSetChanged, makes the ListView re-query getCount and
                                // getView. The deleted row disappears without a reload.
                                result.remove (position);
                                notifyDataSetChanged ();
                                ToastUtil.showToast (context,"删除成功");
                            }else {
                                dialog.dismiss ();
                                ToastUtil.showToast (context,"操作失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace ();
                        }
                    }
                });
    }

    class Sendhold{
        TextView tv_send_number,tv_dele_order;
        ListView list_item_comment;
    }
}
