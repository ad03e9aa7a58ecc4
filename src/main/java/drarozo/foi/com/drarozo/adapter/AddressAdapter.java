/*
 * Shows the user's addresses in a ListView and lets each row delete or edit its address. A
 * separate method marks one address as the default. Rows reuse a cached AHOlder and read flage to
 * choose between the default and non-default look. Both deleteAddress and setDefaultaddress post
 * the address id with the stored token and show a loading dialog kept in the shared dialog field.
 * On a body code of 200 they change addressList in place and call notifyDataSetChanged. On any
 * other code they only dismiss the dialog and show the server's message.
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.activity.AddAddressActivity;
import drarozo.foi.com.drarozo.bean.address.Datum;
import drarozo.foi.com.drarozo.utils.DialogUtil;
import drarozo.foi.com.drarozo.utils.SharedPreferencesUtil;
import drarozo.foi.com.drarozo.utils.ToastUtil;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressAdapter extends BaseAdapter {
    /**
     * The caller's list is kept by reference, so the removals and flag changes made here are
     * visible to the caller too.
     */
    private List<Datum> addressList;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Shared by deleteAddress and setDefaultaddress. Each call replaces it, and the callbacks
     * dismiss whatever dialog the field holds when they run.
     */
    private Dialog dialog;

    public AddressAdapter(Context context, List<Datum> addressList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.addressList = addressList;
    }

    @Override
    public int getCount() {
        return addressList.size();
    }

    @Override
    public Object getItem(int position) {
        return addressList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the row position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AHOlder ahOlder;
        // A fresh row is inflated once and its child views are cached in an AHOlder stored as the
        // tag. A recycled row gets its holder back from the tag, so findViewById is not repeated.
        if (convertView == null) {
            ahOlder = new AHOlder();
            convertView = inflater.inflate(R.layout.address_item, null);
            ahOlder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            ahOlder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            ahOlder.ll_item_address = (LinearLayout) convertView.findViewById(R.id.ll_item_address);
            ahOlder.iv_editor = (ImageView) convertView.findViewById(R.id.iv_editor);
            ahOlder.iv_remove = (ImageView) convertView.findViewById(R.id.iv_remove);
            ahOlder.tv_default_address = (TextView) convertView.findViewById(R.id.tv_default_address);
            ahOlder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);

            convertView.setTag(ahOlder);
        } else {
            ahOlder = (AHOlder) convertView.getTag();
        }
        // The listeners are set again on every call because a recycled row would otherwise keep
        // the position of the row it was first built for. position is captured as final for them.
        ahOlder.iv_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete request is sent only after the positive button of the confirmation
                // dialog is pressed.
                DialogUtil.createAlertDialog(context, "是否删除").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteAddress(position);
                    }
                }).show();


            }
        });
        ahOlder.iv_editor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens AddAddressActivity with addressType "0" and the whole Datum as a
                // Serializable extra. The cast throws if Datum is not Serializable.
                context.startActivity(new Intent(context, AddAddressActivity.class).putExtra("addressType", "0").putExtra("address", (Serializable) addressList.get(position)));

            }
        });
        Log.i("address", "getView: ==" + position + "-" + addressList.get(position).getaddress() + "-" + addressList.size());
        ahOlder.tv_address.setText("地址：" + addressList.get(position).getaddress());
        ahOlder.tv_phone.setText(addressList.get(position).getphone());
        ahOlder.tv_name.setText(addressList.get(position).getusername());
        // A flage of "0" means not default: plain background and hidden label. Any other value
        // gets the selected background and shows the default label. A null flage would throw here.
        if (addressList.get(position).getflage().equals("0")) {
            ahOlder.ll_item_address.setBackground(context.getResources().getDrawable(R.drawable.address_bg_no_select));
            ahOlder.tv_default_address.setVisibility(View.INVISIBLE);
        } else {
            ahOlder.ll_item_address.setBackground(context.getResources().getDrawable(R.drawable.address_bg_select));
            ahOlder.tv_default_address.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public void deleteAddress(final int position) {
        dialog = DialogUtil.createLoadingDialog(context, "");
        dialog.show();
        String url = "http://203.0.113.10/wuye/home/personal/del_address?token=" + SharedPreferencesUtil.getTOken(context);
        HashMap<String, String> parmas = new HashMap<>();
        // The id is read when the request is built. The row is removed only after the server
        // confirms.
        parmas.put("id", addressList.get(position).getid());
        OkHttpUtils.post().url(url).params(parmas).build().connTimeOut(10000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dialog.dismiss();
                Log.i("address", "onError: " + e.toString());

                ToastUtil.showToast(context, "删除失败");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i("address", "onResponse: " + response);

                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.getInt("code") == 200) {
                        // The local row is removed and the list refreshed only on code 200. The
                        // server's message is shown on both success and failure.
                        addressList.remove(position);
                        dialog.dismiss();
                        ToastUtil.showToast(context, obj.getString("message"));
                        notifyDataSetChanged();
                    } else {
                        dialog.dismiss();
                        ToastUtil.showToast(context, obj.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Makes the address at position the default, both on the server and in the local list.
     */
    public void setDefaultaddress(final int position) {
        dialog = DialogUtil.createLoadingDialog(context, "");
        dialog.show();
        String url = "http://203.0.113.10/wuye/home/personal/change_address?token=" + SharedPreferencesUtil.getTOken(context);
        HashMap<String, String> parmas = new HashMap<>();
        parmas.put("id", addressList.get(position).getid());
        OkHttpUtils.post().url(url).params(parmas).build().connTimeOut(10000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dialog.dismiss();
                Log.i("address", "onError: " + e.toString());

                ToastUtil.showToast(context, "操作失败");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i("address", "onResponse: " + response);

                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.getInt("code") == 200) {
                        // First turns every "1" flag into "0", then sets the chosen row to "1", so
                        // exactly one row ends up with "1". For example, flags [1,0,0] with
                        // position 2 become [0,0,1].
                        for (int i = 0; i < addressList.size(); i++) {
                            if (addressList.get(i).getflage().equals("1")) {
                                addressList.get(i).setflage("0");
                            }
                        }
                        addressList.get(position).setflage("1");
                        notifyDataSetChanged();
                        dialog.dismiss();
                        ToastUtil.showToast(context, obj.getString("message"));
                    } else {
                        dialog.dismiss();
                        ToastUtil.showToast(context, obj.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Caches one row's child views so they are looked up only when the row is inflated.
     */
    class AHOlder {
        TextView tv_name;
        TextView tv_phone;
        TextView tv_address;
        TextView tv_default_address;
        LinearLayout ll_item_address;
        ImageView iv_editor;
        ImageView iv_remove;

    }
}
