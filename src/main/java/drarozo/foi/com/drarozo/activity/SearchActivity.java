/*
 * Keyword search screen that posts the trimmed keyword to the server and shows the results in a
 * grid. A click on the search label shows a loading dialog, empties the result list and calls
 * searchData, whose callback either hands off to the handler to fill the grid or shows the "no
 * shop" text. The dialog, resultList and the two result views are shared between the click
 * listener, the network callback and the handler, so the dialog must be created before searchData
 * runs. Tapping a grid cell opens the shop details for the result at that position.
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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.adapter.CateListAdapter;
import drarozo.foi.com.drarozo.bean.category.CategoryListClass;
import drarozo.foi.com.drarozo.bean.category.Result;
import drarozo.foi.com.drarozo.utils.DialogUtil;
import drarozo.foi.com.drarozo.utils.SharedPreferencesUtil;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索界面
 *
 */
public class SearchActivity extends Activity {
    @Bind(R.id.tv_search)
    TextView tv_search;
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.search_list)
    GridView search_list;
    @Bind(R.id.tv_no_shop)
    TextView tv_no_shop;
    /**
     * Created on each search click; searchData's callback and the handler dismiss it, so it must
     * exist before a request is sent.
     */
    private Dialog dialog;
    private CategoryListClass search;
    /**
     * Acts only on a message whose obj is the string "search": it swaps the "no shop" text for the
     * grid, builds a new adapter over the current resultList and closes the loading dialog.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            String state = (String) msg.obj;
            if (state.equals("search")) {
                tv_no_shop.setVisibility(View.GONE);
                search_list.setVisibility(View.VISIBLE);
                Log.i("search", "handleMessage: 3");
                CateListAdapter cateListAdapter = new CateListAdapter(resultList, SearchActivity.this, "buy_number");
                search_list.setAdapter(cateListAdapter);
                dialog.dismiss();
            }
            return true;
        }
    });

    /**
     * Replaced by the parsed result list on a non-empty successful response, so its reference
     * changes between searches.
     */
    private List<Result> resultList = new ArrayList<Result>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means input made only of spaces, such as "   ", has length 0 and sends
                // no request; " tea " is sent as "tea".
                if (et_search.getText().toString().trim().length() > 0) {
                    dialog = DialogUtil.createLoadingDialog(SearchActivity.this, "");
                    dialog.show();
                    // Empties the list the current adapter was built on before a new request
                    // starts.
                    resultList.clear();
                    searchData();
                }
            }
        });
        search_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes resultList, the same list the grid's adapter was built from,
                // and the result's id and active_type are passed on as extras.
                startActivity(new Intent(SearchActivity.this, ShopDetailsActivity.class).putExtra("id", resultList.get(position).getid()).putExtra("active_type",resultList.get(position).getactive_type()));
            }
        });
    }


    /**
     * Always asks for page 1 with 10 items per page; the token goes in the URL query and the
     * keyword and the stored village id go as POST form fields.
     */
    public void searchData() {
        String number = "10";//每页展示的商品数
        String page = "1";//当前页数
        String keyword = et_search.getText().toString().trim();//关键词

        String url = "http://203.0.113.1/wuye/home/goods/search?token=" + SharedPreferencesUtil.getTOken(this);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("number", number);
        params.put("page", page);
        params.put("keyword", keyword);
        params.put("village_id", SharedPreferencesUtil.getVillage_id(SearchActivity.this));

        PostFormBuilder builder = OkHttpUtils.post().url(url);
        // The connection timeout is 10000 ms; a timeout or network failure lands in onError.
        builder.params(params).build().connTimeOut(10000).execute(new StringCallback() {


            @Override
            public void onError(Call call, Exception e, int id) {
                tv_no_shop.setVisibility(View.VISIBLE);
                search_list.setVisibility(View.GONE);
                dialog.dismiss();
                Log.i("search", "onError: " + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i("search", "onResponse: " + response);
                JSONObject object;
                try {
                    object = new JSONObject(response);
                    // The code field is read from a plain JSONObject before the full Gson parse,
                    // so a response whose code is not 200 is never mapped to CategoryListClass.
                    if (object.getInt("code") == 200) {
                        search = new Gson().fromJson(response, CategoryListClass.class);
                        Log.i("search", "onResponse: 1");
                        // An empty result list takes the same path as a failure: the "no shop"
                        // text is shown and the grid hidden.
                        if (search.getdata().getresult().size()>0) {
                            resultList = search.getdata().getresult();
                            Log.i("search", "onResponse: 2" + resultList.get(0).getgoods_name());
                            // The grid update goes through the handler, which was created with
                            // this activity on the main thread.
                            Message msg = Message.obtain();
                            msg.obj = "search";
                            handler.sendMessage(msg);
                        }else {
                            tv_no_shop.setVisibility(View.VISIBLE);
                            search_list.setVisibility(View.GONE);
                            dialog.dismiss();
                        }
                    } else {
                        tv_no_shop.setVisibility(View.VISIBLE);
                        search_list.setVisibility(View.GONE);
                        dialog.dismiss();
                        // Logs the server's message field for a code other than 200.
                        Log.i("search", "onResponse: " + object.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
