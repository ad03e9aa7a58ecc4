/*
 * Screen for picking a residential village. onCreate starts getVillage, which shows a loading
 * dialog, posts a request with no form fields and parses the reply into villageRoot; a code of 200
 * sends a "village" message to the handler, which builds the grid adapter over villageRoot's data
 * list. A tap on a grid cell returns the village name to the caller, writes the village name and
 * id into the stored login object and closes the screen. villageRoot is shared between the
 * callback, the handler and the click handler, so clicks rely on it already being loaded.
 */
package drarozo.foi.com.drarozo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.adapter.VillageAdapter;
import drarozo.foi.com.drarozo.bean.login.LoginRoot;
import drarozo.foi.com.drarozo.bean.volliage.Data;
import drarozo.foi.com.drarozo.bean.volliage.RootClass;
import drarozo.foi.com.drarozo.utils.DialogUtil;
import drarozo.foi.com.drarozo.utils.SharedPreferencesUtil;
import drarozo.foi.com.drarozo.utils.ToastUtil;

import okhttp3.Call;

/**
 * 选择小区
 *
 */
public class SelVillageActivity extends Activity implements AdapterView.OnItemClickListener {
    @Bind(R.id.gd_village)
    GridView gd_village;
    @Bind(R.id.tv_head_title)
    TextView tv_head_title;
    RootClass villageRoot;
    String village_id = null;
    @Bind(R.id.iv_head_back)
    LinearLayout ll_head_back;
    private Dialog dialog;
    private VillageAdapter adapter;
    private TextView selText;
    /**
     * Acts only on a message whose obj is "village"; any other value is ignored.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            String state = (String) msg.obj;
            switch (state) {
                case "village":
                    adapter = new VillageAdapter(villageRoot.getdata(), SelVillageActivity.this);
                    gd_village.setAdapter(adapter);
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_sel_village);
        ButterKnife.bind(this);
        getVillage();
        tv_head_title.setText("选择小区");
        tv_head_title.setVisibility(View.VISIBLE);
        ll_head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_head_back.setVisibility(View.VISIBLE);
        gd_village.setOnItemClickListener(this);
    }

    /**
     * Restores the plain look: centred green text on the public background, with 10 px horizontal
     * and 40 px vertical padding.
     */
    private void oldState(TextView tv) {
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(getResources().getColor(R.color.main_color_green));
        tv.setBackground(getResources().getDrawable(R.drawable.my_bg_village_public));
        tv.setPadding(10, 40, 10, 40);
    }

    /**
     * Restyles the previous selection with oldState before marking tv, so at most one text view
     * tracked in selText carries the selected style.
     */
    private void newState(TextView tv) {
        if (selText != null) {
            oldState(selText);
        }
        selText = tv;
        tv.setTextColor(getResources().getColor(R.color.white));
        tv.setBackground(getResources().getDrawable(R.drawable.my_bg_village_select));
        tv.setPadding(10, 40, 10, 40);
    }

    public void getVillage() {
        // The dialog is dismissed in both callbacks, whether the request fails or a reply arrives.
        dialog = DialogUtil.createLoadingDialog(SelVillageActivity.this, "正在加载");
        dialog.show();
        String url = "http://203.0.113.1/wuye/home/other/get_village";
        PostFormBuilder builder = OkHttpUtils.post().url(url);
        // No form fields are sent with this request.
        builder.params(null).build().connTimeOut(10000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int state) {
                dialog.dismiss();
            }

            @Override
            public void onResponse(String responseBody, int state) {
                Log.i("reg", "onSuccess:小区== " + responseBody);
                // Parsed before the code is checked; the dialog closes either way, and a code
                // other than 200 shows a failure toast instead of filling the grid.
                villageRoot = new Gson().fromJson(responseBody, RootClass.class);
                dialog.dismiss();
                if (villageRoot.getcode() == 200) {
                    Log.i("reg", "onSuccess:获取小区成功 " + villageRoot.getdata().size());
                    Message msg = Message.obtain();
                    msg.obj = "village";
                    handler.sendMessage(msg);
                } else {
                    ToastUtil.showToast(SelVillageActivity.this, "获取小区失败");
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes villageRoot's data list, the same list the adapter was built from, so
        // the cell and the record match.
        village_id = villageRoot.getdata().get(position).getid();

        Intent intent = new Intent();
        intent.putExtra("village", villageRoot.getdata().get(position).getvillage_name());
        // Result code 0 carries the chosen village name under the extra "village" back to the
        // caller; it must be set before finish.
        setResult(0, intent);

        Data village = new Data();
        village.setid(village_id);
        village.setvillage_name(villageRoot.getdata().get(position).getvillage_name());

        // Reads the login object stored under the names "login" and "Login", updates its owner's
        // village name and id, then saves it back under the same names.
        LoginRoot user = (LoginRoot) SharedPreferencesUtil.readObject(this, "login", "Login");
        user.getdata().getowner().setvillage(villageRoot.getdata().get(position).getvillage_name());
        user.getdata().getowner().setvillage_id(village_id);
        SharedPreferencesUtil.saveObject(SelVillageActivity.this,user,"login","Login");

        // highlight the clicked item
        LinearLayout ll_village = (LinearLayout) view.findViewById(R.id.ll_village);
        // Recolours the tapped cell's text to white and its container to the selected background.
        TextView tv_village = (TextView) view.findViewById(R.id.tv_village);
        tv_village.setTextColor(getResources().getColor(R.color.white));
        ll_village.setBackground(getResources().getDrawable(R.drawable.my_bg_village_select));


        finish();
    }
}
