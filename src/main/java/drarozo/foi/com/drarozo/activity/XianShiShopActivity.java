/*
 * Shows a paged list of flash-sale items that it fetches from a server, with pull-to-refresh and
 * load-more. onCreate binds the views, attaches the adapter over xsList, shows a loading dialog
 * and requests page 1. getFlashSales posts page, page size and village id with the stored token. A
 * body code of 200 is parsed with Gson into xs, and a message to handler then copies the rows into
 * xsList and refreshes the adapter. mPage, totalPage and isRefreshing are shared between the
 * refresh callbacks and the response handlers, and each failure path rolls mPage back by one.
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
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.adapter.XianShiShop;
import drarozo.foi.com.drarozo.bean.xianShi.Result;
import drarozo.foi.com.drarozo.bean.xianShi.XianShiClass;
import drarozo.foi.com.drarozo.utils.DialogUtil;
import drarozo.foi.com.drarozo.utils.SharedPreferencesUtil;
import drarozo.foi.com.drarozo.view.PullToRefreshLayout;
import drarozo.foi.com.drarozo.view.PullableListView;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class XianShiShopActivity extends Activity implements AdapterView.OnItemClickListener, PullToRefreshLayout.OnRefreshListener {
    @Bind(R.id.iv_head_back)
    LinearLayout tv_head_back;
    @Bind(R.id.tv_head_title)
    TextView tv_head_title;
    @Bind(R.id.list_view)
    PullableListView list_view;
    @Bind(R.id.refresh_view)
    PullToRefreshLayout refresh_view;
    @Bind(R.id.ll_load_fail)
    LinearLayout ll_load_fail;
    /**
     * Holds the latest parsed response. The handler reads the rows from here, so it is assigned
     * before the "xs" message is sent.
     */
    private XianShiClass xs;
    /**
     * The same list instance is given to the adapter, so any change here followed by
     * notifyDataSetChanged shows up in the list.
     */
    private List<Result> xsList = new ArrayList<>();
    /**
     * Created with the callback-only constructor, so messages run on the looper of the thread that
     * constructs the activity.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only messages whose obj is the string "xs" are handled. Any obj that is not a String
            // would fail the cast.
            if (((String) msg.obj).equals("xs")) {
                // After a pull-to-refresh, the old rows are cleared so page 1 replaces them
                // instead of being appended. The flag is reset so later pages append.
                if (isRefreshing) {
                    isRefreshing = false;
                    xsList.clear();
                }
                xsList.addAll(xs.getdata().getresult());
                adapter.notifyDataSetChanged();
                // Scrolls near the start of the newly added page. For example, with number 20 and
                // mPage 3, it selects row 20*2-4 = 36, a few rows before the 41st row, where the
                // new page begins.
                list_view.setSelection(number * (mPage - 1) - 4);
            }
            return true;
        }
    });
    private XianShiShop adapter;
    /**
     * Set by onRefresh. It is cleared by the handler on success or by either failure path.
     */
    private boolean isRefreshing = false;
    /**
     * Item count reported by the server. totalPage is derived from it after each successful
     * response.
     */
    private int total = 0;
    private int totalPage = 0;
    /**
     * Current 1-based page. It is raised by onLoadMore, reset by onRefresh and lowered again when
     * a request fails.
     */
    private int mPage = 1;
    /**
     * Page size. It is sent to the server and also used to compute totalPage and the scroll
     * position.
     */
    private int number = 20;

    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xian_shi_shop);
        ButterKnife.bind(this);

        adapter = new XianShiShop(this, xsList);
        list_view.setAdapter(adapter);
        refresh_view.setOnRefreshListener(this);
        list_view.setOnItemClickListener(this);

        tv_head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_head_back.setVisibility(View.VISIBLE);
        tv_head_title.setText("限时抢购");
        tv_head_title.setVisibility(View.VISIBLE);
        // Only the first load shows this dialog. Refresh and load-more pass null, which is why the
        // callbacks check for null before dismissing.
        dialog = DialogUtil.createLoadingDialog(this, "正在加载...");
        dialog.show();
        getFlashSales(mPage, number, dialog);
    }

    /**
     * The parameters page and number shadow the fields of the same name. dialog may be null.
     */
    public void getFlashSales(final int page, final int number, final Dialog dialog) {
        String url = "http://203.0.113.10/wuye/home/goods/grab?token=" + SharedPreferencesUtil.getTOken(this);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("number", String.valueOf(number));
        hashMap.put("page", String.valueOf(page));
        hashMap.put("village_id", SharedPreferencesUtil.getVillage_id(this));
        OkHttpUtils.post().url(url).params(hashMap).build().connTimeOut(10000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ll_load_fail.setVisibility(View.VISIBLE);
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Undoes the increment made by onLoadMore, so the next load-more asks for the same
                // page again. The guard keeps mPage from going below 0.
                if (mPage > 0) {
                    mPage = mPage - 1;
                }
                isRefreshing = false;
                // Both indicators are finished with 1 because this callback cannot tell whether a
                // refresh or a load-more started the request.
                refresh_view.loadmoreFinish(1);
                refresh_view.refreshFinish(1);
                Log.i("grab", "onError: " + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i("grab", "onResponse: " + response);
                if (dialog != null) {
                    dialog.dismiss();
                }
                try {
                    JSONObject object = new JSONObject(response);
                    // Success is judged by the code field in the JSON body, not by the HTTP
                    // status.
                    if (object.getInt("code") == 200) {
                        refresh_view.refreshFinish(0);
                        refresh_view.loadmoreFinish(0);
                        xs = new Gson().fromJson(response, XianShiClass.class);
                        total = xs.getdata().getparameter().gettotal();
                        // For example, total 45 with number 20 gives 45/20+1 = 3 pages, using
                        // integer division.
                        totalPage = total / number + 1;
                        // When the server reports zero items, the failure layout is shown and the
                        // list is left as it was.
                        if (total > 0) {
                            Message msg = Message.obtain();
                            ll_load_fail.setVisibility(View.INVISIBLE);
                            msg.obj = "xs";
                            handler.sendMessage(msg);
                        } else {
                            ll_load_fail.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // The same rollback as onError: clear the refresh flag, step mPage back
                        // and finish both indicators with 1.
                        isRefreshing = false;
                        if (mPage > 0) {
                            mPage = mPage - 1;
                        }
                        refresh_view.loadmoreFinish(1);
                        refresh_view.refreshFinish(1);
                        ll_load_fail.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Restarts at page 1 and marks a refresh, so the handler empties the list before adding
        // the new rows.
        mPage = 1;
        isRefreshing = true;
        getFlashSales(mPage, number, null);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // mPage is raised before the check. For example, with totalPage 3 and mPage 3, mPage
        // becomes 4, so no request is sent and only the load-more indicator is finished.
        mPage++;
        if (mPage <= totalPage) {
            getFlashSales(mPage, number, null);

        } else {
            refresh_view.loadmoreFinish(0);
        }

    }
}
