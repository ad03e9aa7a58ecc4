/*
 * Lets the user enter a contact name, phone number and detailed address and sends them to the
 * server, either as a new address or as an edit of an existing one. The "addressType" intent extra
 * picks the mode, first in onCreate and again when the button is pressed, so both paths share the
 * same form and loading dialog. A click validates the three fields, shows the dialog and calls
 * addAddress or updateAddress. Their callbacks dismiss the dialog and then either finish the
 * screen or show the server's message.
 */
package drarozo.foi.com.drarozo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.bean.address.Datum;
import drarozo.foi.com.drarozo.bean.volliage.RootClass;
import drarozo.foi.com.drarozo.utils.DialogUtil;
import drarozo.foi.com.drarozo.utils.SharedPreferencesUtil;
import drarozo.foi.com.drarozo.utils.ToastUtil;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加收货地址
 */
public class AddAddressActivity extends Activity{
    @Bind(R.id.iv_head_back)
    LinearLayout iv_head_back;
    @Bind(R.id.tv_head_title)
    TextView tv_head_title;
    @Bind(R.id.btn_add_address)
    Button btn_add_address;
    @Bind(R.id.et_name)
    EditText et_name;//联系人
    @Bind(R.id.et_details_address)
    EditText et_details_address;//详细地址
    @Bind(R.id.et_phone)
    EditText et_phone;
    /**
     * "0" means editing an existing address; any other value means adding one.
     */
    private String addressType;
    /**
     * Filled only in edit mode, from the "address" extra; updateAddress sends its id.
     */
    private Datum address;
    /**
     * Created on each valid submit and dismissed by the request callbacks.
     */
    private Dialog dialog;
    private TextView selText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        ButterKnife.bind(this);
        addressType=getIntent().getStringExtra("addressType");
        // In edit mode the form starts with the stored name, phone and address, so the user
        // changes only what differs.
        if (addressType.equals("0")){
            tv_head_title.setText("修改地址");
            address= (Datum) getIntent().getSerializableExtra("address");
            et_name.setText(address.getusername());
            et_phone.setText(address.getphone());
            et_details_address.setText(address.getaddress());
        }else{
            tv_head_title.setText("新增地址");
        }
        tv_head_title.setVisibility(View.VISIBLE);
        iv_head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_head_back.setVisibility(View.VISIBLE);

        btn_add_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each field is trimmed first, so a field of only spaces counts as empty and leads
                // to the toast instead of a request.
                if (et_details_address.getText().toString().trim().length() > 0
                        && et_name.getText().toString().trim().length() > 0
                        && et_phone.getText().toString().trim().length() > 0) {
                    dialog = DialogUtil.createLoadingDialog(AddAddressActivity.this, "");
                    dialog.show();
                    // The same mode check as in onCreate decides whether the server creates a
                    // record or updates one.
                    if (addressType.equals("0")){
                        updateAddress();
                    }else{
                        addAddress();
                    }

                } else {
                    ToastUtil.showToast(AddAddressActivity.this, "请填写完整信息");
                }
            }
        });
    }
    RootClass villageRoot;
    String village_id = null;
    /**
     * Posts the trimmed form values with a 10-second connect timeout. The login token from shared
     * preferences travels in the query string, not in the form.
     */
    public void addAddress(){
        String url="http://203.0.113.10/wuye/home/personal/add_address?token="+ SharedPreferencesUtil.getTOken(this);
        HashMap<String,String> parmas=new HashMap<String,String>();
        parmas.put("username",et_name.getText().toString().trim());
        parmas.put("address",et_details_address.getText().toString().trim());
        parmas.put("phone",et_phone.getText().toString().trim());
        OkHttpUtils.post().url(url).params(parmas).build().connTimeOut(10000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dialog.dismiss();
                Log.i("address", "onError: "+e.toString());
                ToastUtil.showToast(AddAddressActivity.this, "添加失败");

            }
            @Override
            public void onResponse(String response, int id) {
                Log.i("address", "onResponse: "+response);
                try {
                    JSONObject obj = new JSONObject(response);
                    // Only code 200 counts as success, and the result code 10 lets the calling
                    // screen detect a successful add before this one closes.
                    if (obj.getInt("code") == 200) {
                        Intent intent=new Intent();
                        setResult(10,intent);
                        dialog.dismiss();
                        finish();

                    } else {
                        dialog.dismiss();
                        // Any other code shows the server's "message" text and keeps the form open
                        // for another try.
                        ToastUtil.showToast(AddAddressActivity.this, obj.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the same request as addAddress plus the existing record's id, posted to the save
     * endpoint so the server changes that record.
     */
    public void updateAddress(){
        String url="http://203.0.113.10/wuye/home/personal/save_address?token="+ SharedPreferencesUtil.getTOken(this);
        HashMap<String,String> parmas=new HashMap<String,String>();
        parmas.put("id",address.getid());
        parmas.put("username",et_name.getText().toString().trim());
        parmas.put("address",et_details_address.getText().toString().trim());
        parmas.put("phone",et_phone.getText().toString().trim());
        OkHttpUtils.post().url(url).params(parmas).build().connTimeOut(10000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dialog.dismiss();
                Log.i("address", "onError: "+e.toString());
                ToastUtil.showToast(AddAddressActivity.this, "修改失败");

            }
            @Override
            public void onResponse(String response, int id) {
                Log.i("address", "onResponse: "+response);
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.getInt("code") == 200) {
                        // Success here raises a static flag on AddressActivity instead of calling
                        // setResult as addAddress does.
                        AddressActivity.isUpdate=1;
                        dialog.dismiss();
                        finish();

                    } else {
                        dialog.dismiss();
                        ToastUtil.showToast(AddAddressActivity.this, obj.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
