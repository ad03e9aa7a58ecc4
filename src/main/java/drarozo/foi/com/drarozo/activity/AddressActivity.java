/*
 * Lists the user's addresses and lets them add one, pick one to return to the calling screen, or
 * mark one as the default. getAddressInfo POSTs with the stored token. When the reply has code 200
 * and a non-empty data array, Gson turns it into addressList and a message goes to handler, which
 * builds the AddressAdapter and closes the loading dialog. The list reloads when
 * AddAddressActivity returns result code 10, or on resume while the static isUpdate flag is 1. The
 * "options" extra decides what tapping a row does.
 */
package drarozo.foi.com.drarozo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.adapter.AddressAdapter;
import drarozo.foi.com.drarozo.bean.address.AddressClass;
import drarozo.foi.com.drarozo.bean.address.Datum;
import drarozo.foi.com.drarozo.utils.DialogUtil;
import drarozo.foi.com.drarozo.utils.SharedPreferencesUtil;
import drarozo.foi.com.drarozo.utils.ToastUtil;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressActivity extends Activity implements AdapterView.OnItemClickListener {

    /**
     * ButterKnife.bind fills these in onCreate through AddressActivity$$ViewBinder. They are
     * package-visible so the binder can assign them.
     */
    @Bind(R.id.tv_head_title)
    TextView tv_head_title;
    @Bind(R.id.iv_head_back)
    LinearLayout iv_head_back;
    @Bind(R.id.ll_right)
    RelativeLayout ll_right;
    @Bind(R.id.tv_right)
    TextView tv_right;
    @Bind(R.id.lv_address)
    ListView lv_address;
    /**
     * Assigned only in handler after a load that returned rows. setDefaultaddress calls
     * notifyDataSetChanged on it.
     */
    private AddressAdapter addressAdapter;
    /**
     * getAddressInfo and setDefaultaddress share this field. Each call replaces it with a new
     * loading dialog, and the callbacks dismiss whichever dialog is current.
     */
    private Dialog dialog;
    public static final int BROAD_MSG = 0;
    /**
     * Static so that another screen can set it to 1. onResume then reloads the list and sets it
     * back to 0.
     */
    public static int isUpdate = 0;
    /**
     * Replaced by the list from each successful load. Row positions in onItemClick index into it.
     */
    private List<Datum> addressList = new ArrayList<>();
    /**
     * Read from the "options" extra and -1 when the extra is absent. With -1, tapping a row does
     * nothing.
     */
    private int option;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        // Binding must follow setContentView so the ids resolve against the inflated layout.
        ButterKnife.bind(this);
        getAddressInfo();
        option = getIntent().getIntExtra("options",-1);
        iv_head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_head_back.setVisibility(View.VISIBLE);
        tv_head_title.setText("地址管理");
        tv_head_title.setVisibility(View.VISIBLE);
        ll_right.setVisibility(View.VISIBLE);
        ll_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens AddAddressActivity with addressType "1". onActivityResult checks only the
                // result code, not request code 0.
                startActivityForResult(new Intent(AddressActivity.this,AddAddressActivity.class).putExtra("addressType","1"), 0);
            }
        });
        tv_right.setText("新增");
        tv_right.setVisibility(View.VISIBLE);
        lv_address.setOnItemClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 10 means the list changed. Any other result leaves the list as it is.
        if (resultCode == 10) {
            getAddressInfo();
        }
    }

    public void getAddressInfo() {
        addressList.clear();
        dialog = DialogUtil.createLoadingDialog(this, "");
        dialog.show();
        final String url = "http://203.0.113.40/wuye/home/personal/address_index?token=" + SharedPreferencesUtil.getTOken(this);

        // params(null) sends no form fields, because the token travels in the query string. The
        // connect timeout is 10000 ms, that is 10 s.
        OkHttpUtils.post().url(url).params(null).build().connTimeOut(10000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network error only the dialog is closed and the shown list stays.
                dialog.dismiss();
                Log.i("address", "onError: " + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i("address", "response: " + response);
                try {
                    JSONObject obj = new JSONObject(response);
                    // Code 200 means success. Other codes come with a "message" that is only
                    // logged. A body that is not valid JSON is printed and the dialog is left
                    // open.
                    if (obj.getInt("code") == 200) {
                        AddressClass address = new Gson().fromJson(response, AddressClass.class);
                        // With an empty data array, addressList stays as cleared above and the
                        // adapter is not rebuilt.
                        if (address.getdata().size() > 0) {
                            addressList = address.getdata();
                            // The rows are handed over by a message whose obj is "add", so handler
                            // rebuilds the adapter on the thread that owns it.
                            Message msg = Message.obtain();
                            msg.obj = "add";
                            handler.sendMessage(msg);
                        } else {
                            dialog.dismiss();
                            Log.i("address", "onResponse: 地址列表为空");
                        }
                    } else {
                        dialog.dismiss();
                        Log.i("address", "onResponse: " + obj.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Created as a field on the main thread, so it runs on the main looper. Only messages whose
     * obj is "add" rebuild the adapter. It returns true to mark every message as handled.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (((String) msg.obj).equals("add")) {
                addressAdapter = new AddressAdapter(AddressActivity.this, addressList);
                lv_address.setAdapter(addressAdapter);
                dialog.dismiss();
            }
            return true;
        }
    });

    @Override
    protected void onResume() {
        // Resetting the flag after the reload means a later resume does not fetch again until the
        // flag is set to 1 again.
        if (isUpdate == 1) {
            getAddressInfo();
            isUpdate = 0;
        }
        super.onResume();
    }

    // option 1 returns the picked address to the caller, option 0 makes it the default
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Option 1 puts the Datum under "address" with result code 1002 and closes. Option 0 makes
        // the tapped row the default.
        if (option == 1){
            Datum adress = addressList.get(position);
            setResult(1002,new Intent().putExtra("address",adress));
            finish();
        }else if (option == 0){
            // Tapping the row that is already the default (flage "1") sends no request.
            if(!addressList.get(position).getflage().equals("1")){
                setDefaultaddress(position);
            }
        }
    }
    /**
     * POSTs the tapped row's id. On success the flags are updated in place instead of reloading,
     * so exactly one row ends with flage "1". For example, flags [1,0,0] and a tap on position 2
     * give [0,0,1], then the adapter redraws.
     */
    public void setDefaultaddress(final int position){
        dialog = DialogUtil.createLoadingDialog(AddressActivity.this, "");
        dialog.show();
        String url = "http://203.0.113.40/wuye/home/personal/change_address?token=" + SharedPreferencesUtil.getTOken(AddressActivity.this);
        HashMap<String,String> parmas = new HashMap<>();
        parmas.put("id",addressList.get(position).getid());
        OkHttpUtils.post().url(url).params(parmas).build().connTimeOut(10000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dialog.dismiss();
                Log.i("address", "onError: " + e.toString());
                ToastUtil.showToast(AddressActivity.this,"操作失败");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i("address", "onResponse: " + response);
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.getInt("code") == 200) {
                        // Every existing default is cleared before the new one is marked, so the
                        // list never shows two defaults.
                        for(int i=0;i<addressList.size();i++){
                            if(addressList.get(i).getflage().equals("1")){
                                addressList.get(i).setflage("0");
                            }
                        }
                        addressList.get(position).setflage("1");
                        addressAdapter.notifyDataSetChanged();
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                        // When the server refuses, the dialog closes and its message is shown as a
                        // toast. The flags are left unchanged.
                        ToastUtil.showToast(AddressActivity.this,obj.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
