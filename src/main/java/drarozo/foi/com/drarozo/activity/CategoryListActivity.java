/*
 * Shows the goods of one category in a grid, with three tabs that fetch the list again in a
 * different sort order. onCreate reads the "title" and "classify_id" extras and loads the first
 * sort. A tap on a tab moves the highlight and the underline, and if that tab was not already
 * selected it calls listCate with the tab's sort key. listCate stores the key in typeSort, POSTs
 * the query, and on a non-empty result replaces goodsList and sends a "list" message to handler.
 * handler then builds a CateListAdapter from goodsList and typeSort. Tapping a grid cell opens
 * ShopDetailsActivity for that item.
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
import android.widget.GridView;
import android.widget.LinearLayout;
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
import drarozo.foi.com.drarozo.adapter.CateListAdapter;
import drarozo.foi.com.drarozo.bean.category.CategoryListClass;
import drarozo.foi.com.drarozo.bean.category.Result;
import drarozo.foi.com.drarozo.utils.DialogUtil;
import drarozo.foi.com.drarozo.utils.SharedPreferencesUtil;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryListActivity extends Activity {

    @Bind(R.id.tv_head_title)
    TextView tv_head_title;
    @Bind(R.id.iv_head_back)
    LinearLayout iv_head_back;
    @Bind(R.id.gv_list)
    GridView gv_list;
    @Bind(R.id.tv_good)
    TextView tv_good;
    @Bind(R.id.tv_sale)
    TextView tv_sale;
    @Bind(R.id.tv_price)
    TextView tv_price;
    @Bind(R.id.line_good)
    View line_good;
    @Bind(R.id.line_price)
    View line_price;
    @Bind(R.id.line_sale)
    View line_sale;
    /**
     * Tracks the highlighted tab and starts as tv_good. Tapping the selected tab again sends no
     * request but still resets the underlines.
     */
    private TextView selectedTab;

    /**
     * Sort keys by index: tv_good uses 0, tv_price uses 1 and tv_sale uses 2.
     */
    private String[] sort = {"commondnum", "price", "buy_number"};
    private List<Result> goodsList = new ArrayList<>();
    private Dialog dialog;
    private String classify_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_list);
        ButterKnife.bind(this);
        iv_head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_head_back.setVisibility(View.VISIBLE);
        String title = getIntent().getStringExtra("title");
        tv_head_title.setText(title);
        tv_head_title.setVisibility(View.VISIBLE);
        classify_id = getIntent().getStringExtra("classify_id");
        // The first load uses sort[0], which matches selectedTab being set to tv_good just below.
        listCate(sort[0], classify_id);
        selectedTab = tv_good;
        tv_good.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Only a change of tab clears the old tab's color and reloads. The underline
                // update below runs on every tap.
                if (selectedTab != tv_good) {
                    selectedTab.setTextColor(getResources().getColor(R.color.dark));
                    selectedTab = tv_good;
                    tv_good.setTextColor(getResources().getColor(R.color.main_color_green));
                    listCate(sort[0], classify_id);
                }
                line_good.setVisibility(View.VISIBLE);
                line_price.setVisibility(View.INVISIBLE);
                line_sale.setVisibility(View.INVISIBLE);
            }
        });
        tv_sale.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (selectedTab != tv_sale) {
                    selectedTab.setTextColor(getResources().getColor(R.color.dark));
                    selectedTab = tv_sale;
                    tv_sale.setTextColor(getResources().getColor(R.color.main_color_green));
                    // The sale tab sends sort[2], not sort[1].
                    listCate(sort[2], classify_id);
                }
                line_good.setVisibility(View.INVISIBLE);
                line_price.setVisibility(View.INVISIBLE);
                line_sale.setVisibility(View.VISIBLE);
            }
        });
        tv_price.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (selectedTab != tv_price) {
                    Log.i("list", "onClick: ==-=-=");
                    selectedTab.setTextColor(getResources().getColor(R.color.dark));
                    selectedTab = tv_price;
                    tv_price.setTextColor(getResources().getColor(R.color.main_color_green));
                    // The price tab sends sort[1], for example "price" together with the same
                    // classify_id.
                    listCate(sort[1], classify_id);
                }
                line_good.setVisibility(View.INVISIBLE);
                line_price.setVisibility(View.VISIBLE);
                line_sale.setVisibility(View.INVISIBLE);
            }
        });
        gv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes goodsList, which the grid's current adapter was built from. The
                // item's active_type and id are passed as extras.
                startActivity(new Intent(CategoryListActivity.this, ShopDetailsActivity.class).putExtra("active_type", goodsList.get(position).getactive_type()).putExtra("id", goodsList.get(position).getid()));
            }
        });
    }

    /**
     * Always asks for page 1 with number 100, so there is no paging past that first page. It also
     * sends the category and the stored village_id.
     */
    public void listCate(String sort, String classify_id) {
        dialog = DialogUtil.createLoadingDialog(CategoryListActivity.this, "正在加载...");
        dialog.show();
        final String url = "http://203.0.113.40/wuye/home/goods/goods_list?token=" +  SharedPreferencesUtil.getTOken(CategoryListActivity.this);
        // Set before the request goes out, so the adapter built afterward uses the sort of the
        // latest call.
        typeSort = sort;
        HashMap<String, String> parmas = new HashMap<String, String>();
        parmas.put("number", "100");
        parmas.put("page", "1");
        parmas.put("sort", sort);
        parmas.put("classify_id", classify_id);
        parmas.put("village_id", SharedPreferencesUtil.getVillage_id(CategoryListActivity.this));
        OkHttpUtils.post().url(url).params(parmas).build().connTimeOut(10000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network error the dialog closes and the grid keeps its previous items.
                dialog.dismiss();
                Log.i("list", "onError: " + e.toString());

            }

            @Override
            public void onResponse(String response, int id) {
                Log.i("list", "onResponse: " + response);
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.getInt("code") == 200) {
                        CategoryListClass cateList = new Gson().fromJson(response, CategoryListClass.class);
                        // An empty result keeps the previous goodsList and grid and only closes
                        // the dialog.
                        if (cateList.getdata().getresult().size()>0){
                            goodsList.clear();
                            goodsList = cateList.getdata().getresult();
                            Message msg = Message.obtain();
                            msg.obj = "list";
                            handler.sendMessage(msg);
                        } else {
                            dialog.dismiss();
                        }
                    } else {
                        dialog.dismiss();
                        Log.i("list", "onResponse: " + obj.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }
    /**
     * Holds the sort key of the last listCate call. CateListAdapter receives it along with the
     * items.
     */
    private String typeSort = "";
    /**
     * Created on the main thread as a field, so messages run on the main looper. A "list" message
     * swaps in a new adapter and closes the dialog.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (((String) msg.obj).equals("list")) {
                CateListAdapter adapter = new CateListAdapter(goodsList,CategoryListActivity.this,typeSort);
                gv_list.setAdapter(adapter);
                dialog.dismiss();
            }
            return true;
        }
    });

}
