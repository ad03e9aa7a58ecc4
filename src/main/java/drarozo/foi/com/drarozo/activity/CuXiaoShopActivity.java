/*
 * Shows promoted goods in a pull-to-refresh list, paged 30 at a time. Each request goes through
 * MyNetUtils with the token, page size, page and village id. On success the reply is parsed into
 * cx and its total sets totalPage; a "cuxiao" message then makes the handler append that page's
 * results to shopList, or replace the rows after a refresh. onRefresh resets to page 1 and marks
 * isRefreshing, onLoadMore advances mPage, and the failure paths step mPage back and end both pull
 * gestures.
 */
package drarozo.foi.com.drarozo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.adapter.CuXiaoShop;
import drarozo.foi.com.drarozo.base.MyNetUtils;
import drarozo.foi.com.drarozo.bean.cuXiao.CuXiaoClass;
import drarozo.foi.com.drarozo.bean.cuXiao.Result;
import drarozo.foi.com.drarozo.utils.DialogUtil;
import drarozo.foi.com.drarozo.utils.SharedPreferencesUtil;
import drarozo.foi.com.drarozo.view.PullToRefreshLayout;
import drarozo.foi.com.drarozo.view.PullableListView;

public class CuXiaoShopActivity extends Activity implements AdapterView.OnItemClickListener,PullToRefreshLayout.OnRefreshListener {

    @Bind(R.id.list_view_shop)
    PullableListView list_view_shop;
    @Bind(R.id.refresh_view)
    PullToRefreshLayout refresh_view;
    @Bind(R.id.iv_head_back)
    LinearLayout iv_head_back;
    @Bind(R.id.tv_head_title)
    TextView tv_head_title;

    private CuXiaoShop adapter;
    private List<Result> shopList = new ArrayList<>();
    private Dialog dialog;
    private CuXiaoClass cx;
    /**
     * Applies the latest reply held in cx. When a refresh is pending it clears the list first, so
     * page 1 replaces the old rows; otherwise it appends. The adapter was built over this same
     * list object, so notifying it is enough.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (((String) msg.obj).equals("cuxiao")) {
                if (isRefreshing) {
                    isRefreshing = false;
                    shopList.clear();
                }
                shopList.addAll(cx.getdata().getresult());
                adapter.notifyDataSetChanged();
            }
            return true;
        }
    });
    /**
     * Set by onRefresh and cleared by the handler or a failure; it decides whether the next reply
     * replaces or extends the list.
     */
    private boolean isRefreshing = false;
    /**
     * The last page requested, counting from 1. It is advanced before a load-more request and
     * decremented on failure.
     */
    private int mPage = 1;
    private int number = 30;
    private int total = 0;
    /**
     * Comes from the last reply's total and stays 0 until the first success, so a load-more before
     * then takes the branch that sends nothing.
     */
    private int totalPage = 0;
    private String TAG = "CuXiaoShopActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cu_xiao_shop);
        ButterKnife.bind(this);
        refresh_view.setOnRefreshListener(this);
        // The adapter gets shopList once. Later updates change that list in place instead of
        // reassigning it.
        adapter = new CuXiaoShop(this, shopList);
        list_view_shop.setAdapter(adapter);
        list_view_shop.setOnItemClickListener(this);
        iv_head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_head_back.setVisibility(View.VISIBLE);
        tv_head_title.setText("促销活动");
        tv_head_title.setVisibility(View.VISIBLE);
        // Back can dismiss this dialog, but a touch outside it cannot. Only the first request
        // receives it; refresh and load-more pass null.
        dialog = DialogUtil.createLoadingDialog(this, "正在加载...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();

        setDateShop(mPage, number, dialog);
    }

    /**
     * page and perPage are sent as strings. dialog may be null and is passed to MyNetUtils
     * unchanged.
     */
    public void setDateShop(int page, final int perPage, Dialog dialog) {
        String url = "http://203.0.113.1/wuye/home/goods/promotion?token=" + SharedPreferencesUtil.getTOken(this);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("number", String.valueOf(perPage));
        hashMap.put("page", String.valueOf(page));
        hashMap.put("village_id", SharedPreferencesUtil.getVillage_id(this));
        MyNetUtils.myHttpUtilst(this, url, hashMap, TAG, dialog, new MyNetUtils.NetCall() {
            @Override
            public void success(String response) {
                // Both pull states are ended with 0 before parsing, whichever gesture started the
                // request.
                refresh_view.loadmoreFinish(0);
                refresh_view.refreshFinish(0);
                refresh_view.refreshFinish(0);
                cx = new Gson().fromJson(response, CuXiaoClass.class);
                total = cx.getdata().getparameter().gettotal();
                // Uses integer division: a total of 65 at 30 per page gives 2 + 1 = 3, a total of
                // 60 also gives 3, and a total of 0 gives 1.
                totalPage = (total / perPage) + 1;
                // The list itself is changed by the handler, which reads cx when it handles this
                // message.
                Message msg = Message.obtain();
                msg.obj = "cuxiao";
                mHandler.sendMessage(msg);
            }

            @Override
            public void failed(String msg) {
                Log.e(TAG, "failed: "+msg );
                // Steps the page back so a later load-more asks for the same page again. After a
                // failed refresh mPage drops from 1 to 0, so the next load-more requests page 1;
                // the check keeps it from going below 0.
                if (mPage > 0) {
                    mPage -= 1;
                }
                isRefreshing = false;
                // Failure ends both gestures with 1, while success passes 0.
                refresh_view.refreshFinish(1);
                refresh_view.loadmoreFinish(1);
            }

            @Override
            public void error() {
                // Same rollback as failed, without the log line.
                if (mPage > 0) {
                    mPage -= 1;
                }
                isRefreshing = false;
                refresh_view.refreshFinish(1);
                refresh_view.loadmoreFinish(1);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Starts again from page 1 and marks a refresh so the handler clears the old rows before
        // adding the new page. No loading dialog is passed.
        mPage = 1;
        isRefreshing = true;
        setDateShop(mPage, number, null);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Advances first, then compares with totalPage. With totalPage 3, pulls request pages 2
        // and 3; the next pull (mPage 4) only ends the gesture with 0 and sends nothing.
        mPage++;
        if (mPage <= totalPage) {
            setDateShop(mPage, number, null);
        } else {
            refresh_view.loadmoreFinish(0);
        }
    }
}
