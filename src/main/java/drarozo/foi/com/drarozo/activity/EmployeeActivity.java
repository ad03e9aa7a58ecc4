/*
 * Shows workers in a paged grid loaded from the server. onCreate sets up the views, builds the
 * adapter over employee_infos, shows a loading dialog and requests page 1. setEmployeesData posts
 * page, number and village id; its callback parses the JSON into Worker objects in that list and
 * then notifies the adapter through the handler. Pull-to-refresh resets to page 1, and load-more
 * moves mPage forward up to totalPage. isFreshing and isLoadmoreing tell the callback which
 * gesture to finish. The static is_update flag makes onResume reload from page 1.
 */
package drarozo.foi.com.drarozo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.adapter.MyBaseAdapter;
import drarozo.foi.com.drarozo.base.MyNetUtils;
import drarozo.foi.com.drarozo.bean.Worker;
import drarozo.foi.com.drarozo.utils.DialogUtil;
import drarozo.foi.com.drarozo.utils.SharedPreferencesUtil;
import drarozo.foi.com.drarozo.utils.ToastUtil;
import drarozo.foi.com.drarozo.view.PullToRefreshLayout;
import drarozo.foi.com.drarozo.view.PullableGridView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 员工的类
 * */
public class EmployeeActivity extends Activity implements PullToRefreshLayout.OnRefreshListener {
    private PullableGridView gv_view_employee;
    @Bind(R.id.refresh_view)
    PullToRefreshLayout refresh_view;
    /**
     * Given to the adapter in onCreate and afterwards only cleared or appended to, never
     * reassigned, so the adapter is notified after each change.
     */
    private List<Worker> employee_infos = new ArrayList<>();
    private MyBaseAdapter adapter;
    private TextView tv_msg;
    private LinearLayout iv_head_back;
    private TextView tv_head_title;
    private LinearLayout ll_load_fail;
    private Dialog dialog;

    /**
     * Only a String obj equal to "empl" notifies the adapter; returning true marks every message
     * handled, and a non-String obj would fail the cast.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (((String) msg.obj).equals("empl")) {
                Log.e(TAG, "handleMessage: size= " + employee_infos.size());
                adapter.setDataSetChanged();
            }
            return true;
        }
    });
    private int number = 50;//每页显示的条目数
    private int totalPage = 0;//总页数
    private int total = 0;//总条目数
    private int mPage = 1;//当前页数
    /**
     * Static, so it is shared by all instances and written by EmployeeDetailActivity too: 1 asks
     * the next onResume to reload from page 1, and it is set back to 0 when a page yields items.
     */
    public static int is_update = 0;//标记请求net的变量
    private String TAG = "EmployeeActivity";
    private boolean isFreshing = false; //是否在刷新
    private boolean isLoadmoreing = false;//是否在加载刷新


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee);
        // Must follow setContentView so refresh_view exists before its listener is set below.
        ButterKnife.bind(this);
        gv_view_employee = (PullableGridView) findViewById(R.id.gv_view_employee);
        adapter = new MyBaseAdapter(employee_infos, this);
        gv_view_employee.setAdapter(adapter);
        refresh_view.setOnRefreshListener(this);
        ll_load_fail = (LinearLayout) findViewById(R.id.ll_load_fail);
        tv_msg = (TextView) findViewById(R.id.tv_msg);//缺省文字
        //head
        iv_head_back = (LinearLayout) findViewById(R.id.iv_head_back);
        iv_head_back.setVisibility(View.VISIBLE);
        iv_head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_head_title = (TextView) findViewById(R.id.tv_head_title);
        tv_head_title.setVisibility(View.VISIBLE);
        tv_head_title.setText("员工风采");
        //开启dialog
        dialog = DialogUtil.createLoadingDialog(EmployeeActivity.this, "正在加载...");
        dialog.show();
        // The first load passes the dialog; refresh and load-more pass null.
        setEmployeesData(mPage, number, dialog);
    }

    //联网获取数据
    public void setEmployeesData(int page, final int number, final Dialog dialog) {
        // The token and village_id both come from preferences, so the list is scoped to the stored
        // village.
        String url = "http://203.0.113.1/wuye/home/style/index?token=" + SharedPreferencesUtil.readSingleStr(this, "Token", "token");
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("number", String.valueOf(number));
        map.put("village_id", SharedPreferencesUtil.getVillage_id(this));//id
        MyNetUtils.myHttpUtilst(this, url, map, TAG, dialog, new MyNetUtils.NetCall() {
            @Override
            public void success(String t) {
                // Tests the field mPage, not the page argument; any page-1 response replaces the
                // list instead of appending to it.
                if (mPage == 1) {
                    employee_infos.clear();
                }
                // Ends the refresh gesture with code 0 but leaves isFreshing set, so the loop
                // below can still clear the list.
                if (refresh_view != null && isFreshing) {
                    refresh_view.refreshFinish(0);
                }
                if (refresh_view != null && isLoadmoreing) {
                    refresh_view.loadmoreFinish(0);
                    isLoadmoreing = false;
                }
                try {
                    JSONObject obj = new JSONObject(t);
                    // getString("data") followed by re-parsing accepts data either as a nested
                    // object or as a JSON-encoded string.
                    JSONArray array = new JSONObject(obj.getString("data")).getJSONArray("result");
                    total = new JSONObject(obj.getString("data")).getJSONObject("parameter").getInt("total");
                    // Integer division plus one: total 120 with number 50 gives 120/50 = 2, then 3
                    // pages.
                    totalPage = total / number + 1;
                    if (total > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject work = new JSONObject(array.get(i).toString());
                            String id = work.getString("id");
                            String account = work.getString("account");
                            String username = work.getString("username");
                            String phone = work.getString("phone");
                            String user_img = work.getString("user_img");
                            int age = work.getInt("age");
                            String like = work.getString("like");
                            String reward = work.getString("reward");
                            String sex = work.getString("sex");
                            String describe = work.getString("describe");
                            int is_like = work.getInt("is_like");
                            String job = work.getString("job");
                            Worker worker = new Worker(id, account, username, age, phone, user_img, like, reward, sex, describe, is_like, job);
                            // On a refresh the list is cleared once, at the first parsed item, and
                            // the flag is then dropped so later items append.
                            if (isFreshing) {
                                employee_infos.clear();
                                isFreshing = false;
                            }
                            employee_infos.add(worker);
                            // Marks the data as current, so onResume does not reload again.
                            is_update = 0;
                        }
                    } else {
                        // With a total of zero, the failure view is shown instead of items.
                        ll_load_fail.setVisibility(View.VISIBLE);
                        // refresh and load-more requests pass no dialog
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                    //hanler更新UI
                    Message msg = Message.obtain();
                    msg.obj = "empl";
                    handler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failed(String s) {
                if (refresh_view != null && isFreshing) {
                    refresh_view.refreshFinish(1);
                    isFreshing = false;
                }
                if (refresh_view != null && isLoadmoreing) {
                    refresh_view.loadmoreFinish(1);
                    isLoadmoreing = false;
                }
                ToastUtil.showToast(EmployeeActivity.this, s);
            }

            @Override
            public void error() {
                if (refresh_view != null && isFreshing) {
                    refresh_view.refreshFinish(1);
                    isFreshing = false;
                }
                if (refresh_view != null && isLoadmoreing) {
                    mPage--;
                    refresh_view.loadmoreFinish(1);
                    isLoadmoreing = false;
                }
                tv_msg.setText("加载失败...");
                ll_load_fail.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onResume() {
        Log.i("empl", "onResume: ");
        // A set flag discards the list and reloads page 1 behind a new loading dialog.
        if (is_update == 1) {
            employee_infos.clear();
            mPage = 1;
            //开启dialog
            dialog = DialogUtil.createLoadingDialog(EmployeeActivity.this, "正在加载...");
            dialog.show();
            setEmployeesData(mPage, number, dialog);
        }
        super.onResume();
    }

    @Override
    protected void onRestart() {
        Log.i("empl", "onRestart: ");
        super.onRestart();
    }

    @Override
    protected void onStop() {
        Log.i("empl", "onStop: ");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Raises the shared flag so the next onResume reloads, then empties the list.
        is_update = 1;
        employee_infos.clear();
        Log.i("empl", "onDestroy: ");
        super.onDestroy();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Page 1 plus isFreshing makes the success callback replace the list and call
        // refreshFinish.
        mPage = 1;
        isFreshing = true;
        setEmployeesData(mPage, number, null);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Moves forward first and steps back when past the end: with totalPage 3 and mPage 3,
        // mPage becomes 4, 4 > 3, so it returns to 3 and the gesture ends with code 0.
        mPage++;
        if (mPage <= totalPage) {
            isLoadmoreing = true;
            setEmployeesData(mPage, number, null);
        } else {
            mPage--;
            ToastUtil.showToast(EmployeeActivity.this, "没有更多内容了");
            refresh_view.loadmoreFinish(0);
        }
    }


}
