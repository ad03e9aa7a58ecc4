/*
 * Shows a paged list of repair records fetched from the server and lets the user pull down to
 * refresh, pull up to load the next page, open a record, or start adding one. loadRepairs posts
 * the page size and page with ids from shared preferences. On a 200 response it parses the JSON
 * into repair and messages the handler, which appends that page to repairs and notifies the
 * adapter. The static isfreshing flag, set before a reload of page 1, makes the handler clear old
 * rows first. mPage tracks the last requested page and is stepped back when a request fails.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.adapter.RepairAdapter;
import drarozo.foi.com.drarozo.base.MyNetUtils;
import drarozo.foi.com.drarozo.bean.repair.RepairClass;
import drarozo.foi.com.drarozo.bean.repair.Result;
import drarozo.foi.com.drarozo.utils.DialogUtil;
import drarozo.foi.com.drarozo.utils.SharedPreferencesUtil;
import drarozo.foi.com.drarozo.utils.ToastUtil;
import drarozo.foi.com.drarozo.view.PullToRefreshLayout;
import drarozo.foi.com.drarozo.view.PullableListView;

import org.json.JSONException;
import org.json.JSONObject;

public class RepairActivity extends Activity implements AdapterView.OnItemClickListener, PullToRefreshLayout.OnRefreshListener {
    @Bind(R.id.tv_head_title)
    TextView tv_head_title;
    @Bind(R.id.iv_head_back)
    LinearLayout iv_head_back;
    @Bind(R.id.ll_right)
    RelativeLayout ll_right;
    @Bind(R.id.tv_right)
    TextView tv_right;
    @Bind(R.id.lv_repair)
    PullableListView lv_repair;
    @Bind(R.id.refresh_view)
    PullToRefreshLayout refresh_view;
    private RepairAdapter adapter;
    private RepairClass repair;
    /**
     * Backing list shared with the adapter, changed only in place through clear and addAll, so the
     * adapter keeps seeing the same list object.
     */
    private List<Result> repairs = new ArrayList<>();
    /**
     * Static, so every instance of this activity shares it; true means the next successful load
     * replaces the list instead of extending it.
     */
    public static boolean isfreshing = false;
    private Dialog dialog;
    private List<Result> tempList = new ArrayList<>();
    /**
     * Handles only messages whose obj is the string "repair", and reads the page from the repair
     * field rather than from the message.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (((String) message.obj).equals("repair")) {
                if (isfreshing) {
                    isfreshing = false;
                    repairs.clear();
                }
                tempList = repair.getdata().getresult();
                repairs.addAll(tempList);
                adapter.notifyDataSetChanged();
                // Scrolls to four rows above the first row of the page just added; for page 2 at
                // 50 per page that is 50 * 1 - 4 = 46.
                lv_repair.setSelection(number * (mPage - 1) - 4);
            }
            return true;
        }
    });
    /**
     * Page size sent to the server; loadRepairs also uses it to work out totalPage.
     */
    private int number = 50;
    /**
     * One-based index of the last page requested; onLoadMore advances it before comparing it with
     * totalPage.
     */
    private int mPage = 1;
    private int total = 0;
    private int totalPage = 0;
    private String TAG = "RepairActivity";
    private boolean isLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair);
        ButterKnife.bind(this);
        adapter = new RepairAdapter(this, repairs);
        lv_repair.setAdapter(adapter);

        tv_head_title.setText("报事报修");
        tv_head_title.setVisibility(View.VISIBLE);
        dialog = DialogUtil.createLoadingDialog(RepairActivity.this, "正在加载");
        dialog.show();
        // Only this first load shows the loading dialog; refresh and load-more pass null.
        loadRepairs(number, mPage, dialog);
        iv_head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        iv_head_back.setVisibility(View.VISIBLE);
        ll_right.setVisibility(View.VISIBLE);
        tv_right.setText("发布");
        tv_right.setVisibility(View.VISIBLE);
        ll_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(RepairActivity.this, RepairAddActivity.class), 111);
            }
        });
        lv_repair.setOnItemClickListener(this);
        refresh_view.setOnRefreshListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads page 1 and replaces the list only when request 111 returns result code 124 with
        // non-null data.
        if (data != null && requestCode == 111 && resultCode == 124) {
            number = 50;
            mPage = 1;
            isfreshing = true;
            loadRepairs(number, mPage, null);
        }
    }

    public void loadRepairs(int number, int page, final Dialog dialog) {

        // The token goes in the query string, while the ids, page size and page go in the params
        // map.
        String url = "http://203.0.113.40/wuye/home/repair/list_repair?token=" + SharedPreferencesUtil.getTOken(RepairActivity.this);
        HashMap<String, String> parmas = new HashMap<>();
        parmas.put("village_id", SharedPreferencesUtil.getVillage_id(RepairActivity.this));
        parmas.put("user_id", SharedPreferencesUtil.getuser_id(RepairActivity.this));
        parmas.put("number", String.valueOf(number));
        parmas.put("page", String.valueOf(page));
        MyNetUtils.myHttpUtilst(this, url, parmas, TAG, dialog, new MyNetUtils.NetCall() {
            @Override
            public void success(String response) {
                Log.i("repair","onResponse: "+response);
                // Both indicators are closed with 0 as soon as any success response arrives,
                // before the code is checked, so they stop even when the body is not code 200 or
                // fails to parse.
                refresh_view.refreshFinish(0);
                refresh_view.loadmoreFinish(0);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        repair = new Gson().fromJson(response, RepairClass.class);
                        total = repair.getdata().getparameter().gettotal();
                        // Integer division plus one: with total 120 and number 50, 120 / 50 = 2,
                        // so totalPage is 3.
                        totalPage=total/number+1;
                        if (total > 0) {

                            Message message = Message.obtain();
                            message.obj = "repair";
                            handler.sendMessage(message);
                        } else {
                            // With no records the list is cleared here directly, bypassing the
                            // handler, so an empty result empties the screen.
                            repairs.clear();
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failed(String msg) {
                // Undoes the page step so the next load-more asks for the same page again; the
                // guard keeps mPage at zero or above. Clearing isfreshing means a later successful
                // page is appended.
                if (mPage > 0) {
                    mPage -= 1;
                }
                isfreshing = false;
                ToastUtil.showToast(RepairActivity.this, "请求失败");
                refresh_view.refreshFinish(1);
                refresh_view.loadmoreFinish(1);
            }

            @Override
            public void error() {
                // Same recovery as failed: step the page back, clear isfreshing, and close both
                // indicators with 1.
                if (mPage > 0) {
                    mPage -= 1;
                }
                isfreshing = false;
                ToastUtil.showToast(RepairActivity.this, "请求失败");
                refresh_view.refreshFinish(1);
                refresh_view.loadmoreFinish(1);
            }
        });
    }

    /**
     * 选择条目时的回调
     *
     * @param adapterView
     * @param view
     * @param i
     * @param l
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes repairs directly. The detail screen gets the id and is_commond extras
        // under request code 111, so its result also reaches onActivityResult.
        startActivityForResult(new Intent(this, RepairOrderActivity.class).putExtra("id", repairs.get(i).getid()).putExtra("is_commond", repairs.get(i).getIs_commond()), 111);
    }

    /**
     * 下拉刷新时候的回调
     *
     * @param pullToRefreshLayout
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Restarts at the first page; isfreshing makes the handler drop the old rows when the
        // response arrives.
        mPage = 1;
        isfreshing = true;
        loadRepairs(number, mPage, null);
    }

    /**
     * 上拉加载更多时候的回调
     *
     * @param pullToRefreshLayout
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Advances before the check: with totalPage 3 and mPage 3, mPage becomes 4, no request is
        // sent and the load-more footer is closed with 0.
        mPage++;
        if (mPage <= totalPage) {
            loadRepairs(number, mPage, null);
            isLoadMore = true;
        } else {
            refresh_view.loadmoreFinish(0);
        }
    }
}
