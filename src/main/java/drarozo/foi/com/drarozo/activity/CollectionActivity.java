/*
 * Shows the user's saved items. On create it posts a collection request with the stored token and
 * village id, parses the reply with Gson, writes the total into a counter, and then shows either
 * the list or an empty-state label. Parsed items replace shopList, and the adapter is built only
 * when the handler gets the "coll" message, so adapter stays null until a reply with a positive
 * total has been handled. An edit toggle shows the option bar and switches the adapter into edit
 * mode; the select-all box marks every item, and the delete text hands the counter, option bar,
 * toggle and empty label to the adapter. Tapping a row opens a detail screen for that item.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import drarozo.foi.com.drarozo.adapter.CollectionShopAdapter;
import drarozo.foi.com.drarozo.bean.collection.CollectionClass;
import drarozo.foi.com.drarozo.bean.collection.Result;
import drarozo.foi.com.drarozo.utils.DialogUtil;
import drarozo.foi.com.drarozo.utils.SharedPreferencesUtil;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectionActivity extends Activity implements AdapterView.OnItemClickListener{

    @Bind(R.id.tv_head_title)
    TextView tv_head_title;
    @Bind(R.id.iv_head_back)
    LinearLayout ll_head_back;
    @Bind(R.id.lv_collection_shop)
    ListView lv_collection_shop;
    @Bind(R.id.tv_no_collection)
    TextView tv_no_collection;
    @Bind(R.id.tv_editor)
    TextView tv_editor;
    @Bind(R.id.rl_option)
    RelativeLayout rl_option;
    @Bind(R.id.cb_all)
    CheckBox cb_all;
    @Bind(R.id.tv_collection_number)
    TextView tv_collection_number;
    @Bind(R.id.tv_dele_card)
    TextView tv_dele_card;
    /**
     * True while the list is in edit mode. The edit toggle flips it and passes it to
     * adapter.dataNotifa so the rows know which mode to draw.
     */
    private boolean isEditor = false;
    private CollectionShopAdapter adapter;
    /**
     * Starts empty and is replaced, not filled, by the list from a server reply. The adapter and
     * onItemClick both index into whichever list is current.
     */
    private List<Result> shopList = new ArrayList<>();
    private Dialog dialog;

    /**
     * Created while the activity is constructed, so it handles messages on the main thread. On
     * "coll" it builds a fresh adapter over the current shopList, attaches it and closes the
     * loading dialog; any other string is consumed and ignored.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (((String)msg.obj).equals("coll")){
                adapter = new CollectionShopAdapter(shopList,CollectionActivity.this);
                lv_collection_shop.setAdapter(adapter);
                dialog.dismiss();
            }
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        // Binding must come before every use of the annotated fields below, which are null until
        // then.
        ButterKnife.bind(this);
        tv_head_title.setVisibility(View.VISIBLE);
        tv_head_title.setText("我的收藏");
        ll_head_back.setVisibility(View.VISIBLE);
        ll_head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        myCollection();
        tv_editor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing while there are no items, which also keeps the still-null adapter
                // from being used before a load.
                if (shopList.size()>0){
                    // Leaving edit mode clears every item's check, hides the option bar, unticks
                    // select-all and clears the adapter's selection before redrawing in normal
                    // mode. If cb_all was ticked, unticking it fires its listener, which repeats
                    // the clearing; isEditor is already false by then, so that redraw is also in
                    // normal mode.
                    if (isEditor){
                        tv_editor.setText("编辑");
                        isEditor = false;
                        isSelectAll(false);
                        rl_option.setVisibility(View.GONE);
                        cb_all.setChecked(false);
                        adapter.add_all(false);
                        adapter.dataNotifa(isEditor);
                    }else {
                        tv_editor.setText("取消");
                        isEditor = true;
                        rl_option.setVisibility(View.VISIBLE);
                        adapter.dataNotifa(isEditor);
                    }
                }
            }
        });
        // Fires on any change, including the programmatic untick above. It marks or clears every
        // item, asks the adapter to redraw in the current mode, and only then calls add_all with
        // the same flag.
        cb_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    isSelectAll(true);
                    adapter.dataNotifa(isEditor);
                    adapter.add_all(true);
                }else {
                    isSelectAll(false);
                    adapter.dataNotifa(isEditor);
                    adapter.add_all(false);
                }
            }
        });
        tv_dele_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion is left to the adapter, which is given the views it updates: the
                // counter, option bar, edit toggle and empty label.
                adapter.del_collection(tv_collection_number,rl_option,tv_editor,tv_no_collection);
            }
        });
        lv_collection_shop.setOnItemClickListener(this);
    }

    /**
     * Sets the check flag on every item of the current shopList. It only changes the data, so
     * callers ask the adapter to redraw afterwards; an empty list leaves nothing to change.
     */
    public void isSelectAll(boolean t){
        for (int i=0;i<shopList.size();i++){
            shopList.get(i).setCheck(t);
        }
    }

    /**
     *  我的收藏
     */
    public void myCollection(){
        // Kept in the field because both request callbacks and the handler dismiss it.
        dialog = DialogUtil.createLoadingDialog(CollectionActivity.this, "正在加载...");
        dialog.show();
        // The token goes in the query string, while page size, page and village go in the form
        // body. Only page 1 with number 100 is ever requested here.
        String url = "http://203.0.113.1/wuye/home/personal/collection_index?token="+ SharedPreferencesUtil.getTOken(this);
        HashMap<String,String> params = new HashMap<>();
        params.put("number","100");
        params.put("page","1");
        params.put("village_id",SharedPreferencesUtil.getVillage_id(CollectionActivity.this));
        // connTimeOut sets a 10000 ms connection timeout. On error the dialog is dismissed and the
        // exception only logged, leaving the list as it was.
        OkHttpUtils.post()
                .url(url)
                .params(params)
                .build()
                .connTimeOut(10000)
        .execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dialog.dismiss();
                Log.i("collection", "onError: "+e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i("collection", "response: "+response);
                try {
                    JSONObject obj = new JSONObject(response);
                    int code = obj.getInt("code");
                    // Only code 200 counts as success; any other code closes the dialog and logs
                    // the server message.
                    if (code==200){
                        dialog.dismiss();
                        CollectionClass collectionClass = new Gson().fromJson(response,CollectionClass.class);
                        // The counter shows the server's total even when it is zero.
                        tv_collection_number.setText(collectionClass.getdata().getparameter().gettotal()+"");
                        // With a positive total, the parsed list replaces shopList and a "coll"
                        // message is queued, so the adapter is built on a later handler pass
                        // (which dismisses the dialog a second time). A total of 0 shows the empty
                        // label instead and creates no adapter.
                        if (collectionClass.getdata().getparameter().gettotal()>0){
                            shopList = collectionClass.getdata().getresult();
                            Message msg = Message.obtain();
                            msg.obj = "coll";
                            handler.sendMessage(msg);
                            tv_no_collection.setVisibility(View.GONE);
                            lv_collection_shop.setVisibility(View.VISIBLE);
                        }else {
                            tv_no_collection.setVisibility(View.VISIBLE);
                            lv_collection_shop.setVisibility(View.GONE);
                        }
                        String message = obj.getString("message");
                        Log.i("collection", "onResponse: "+message);
                    }else {
                        dialog.dismiss();
                        String message = obj.getString("message");
                        Log.i("collection", "onResponse: "+message);
                    }
                } catch (JSONException e) {
                    // Failures to parse the reply or read its code or message fields are printed
                    // and otherwise ignored.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes shopList directly, so it depends on the adapter showing shopList in the
        // same order. The item's active type and goods id go to the detail screen as extras.
        startActivity(new Intent(CollectionActivity.this,ShopDetailsActivity.class)
                .putExtra("active_type",shopList.get(position).getActive_type())
                .putExtra("id",shopList.get(position).getgoods_id()));
    }
}
