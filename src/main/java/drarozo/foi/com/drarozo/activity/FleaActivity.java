/*
 * Shows a paged list of second-hand items fetched from the server, and lets the user open one or
 * go to the publish screen. getFleaData posts page and number parameters, parses a 200 reply with
 * Gson into flea, and works out the page count. It then sends a "flea" message to handler, which
 * appends the page to fleaList and refreshes the adapter. onResume loads page 1 with a loading
 * dialog, pull-to-refresh also restarts at page 1, and load-more advances mPage only while it
 * stays within totalPage; failed requests roll mPage back.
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
import drarozo.foi.com.drarozo.adapter.FleaAdapter;
import drarozo.foi.com.drarozo.base.MyNetUtils;
import drarozo.foi.com.drarozo.bean.flea.FleaRoot;
import drarozo.foi.com.drarozo.bean.flea.Result;
import drarozo.foi.com.drarozo.utils.DialogUtil;
import drarozo.foi.com.drarozo.utils.SharedPreferencesUtil;
import drarozo.foi.com.drarozo.utils.ToastUtil;
import drarozo.foi.com.drarozo.view.PullToRefreshLayout;
import drarozo.foi.com.drarozo.view.PullableListView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Flea : 二手市场
 */
public class FleaActivity extends Activity implements AdapterView.OnItemClickListener, PullToRefreshLayout.OnRefreshListener{

    /**
     * Header bar, list, pull-to-refresh container and footer views, filled by ButterKnife.bind in
     * onCreate; none can be used before that call.
     */
    @Bind(R.id.iv_head_back)
    LinearLayout iv_head_back;
    @Bind(R.id.tv_head_title)
    TextView tv_head_title;
    @Bind(R.id.ll_right)
    RelativeLayout ll_right;
    @Bind(R.id.tv_right)
    TextView tv_right;
    @Bind(R.id.refresh_view)
    PullToRefreshLayout refresh_view;
    @Bind(R.id.lv_flea)
    PullableListView lv_flea;
    @Bind(R.id.loadmore_view)
    RelativeLayout loadmore_view;
    @Bind(R.id.head_view)
    RelativeLayout head_view;


    //定义商品适配器
    private FleaAdapter adapter;
    //定义弹窗
    private Dialog dialog;
    //定义网络返回的商品信息
    private FleaRoot flea;

    /**
     * The same list object handed to FleaAdapter in onCreate; the handler clears or appends to it
     * and then calls notifyDataSetChanged, and item clicks index into it by position.
     */
    List<Result> fleaList = new ArrayList<>();

    /**
     * Static so other screens can set it: publishing and leaving the details screen set it to 1,
     * which makes onResume skip the reload and keeps the current list. Only onDestroy puts it back
     * to 0, so once it is set, no later onResume reloads until the activity is destroyed.
     */
    public static int isReflash = 0;     //作用在返回跳蚤界面时判断

    /**
     * Created on the activity's thread, so list and adapter updates that come from the network
     * callback happen there; it reads the flea field last stored by getFleaData.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            String msgStr = (String) msg.obj;
            switch (msgStr) {
                case "flea" :
                    // A refresh replaces the list: the old rows are removed once, before the new
                    // first page is added, and the flag is cleared so later pages append.
                    if (isFreshing) {
                        fleaList.clear();
                        isFreshing = false;
                    }
                    fleaList.addAll(flea.getdata().getresult());
                    adapter.notifyDataSetChanged();
                    // Scrolls near the start of the page just added: with 20 per page and mPage 3,
                    // the position is 20*2-4 = 36, four rows above the first new row at 40.
                    lv_flea.setSelection(number * (mPage -1) - 4);
                    break;
            }
            return true;
        }
    });
    /**
     * Set by onResume and onRefresh, then read and cleared in handler.
     */
    private boolean isFreshing = false;           //判断是否属于刷新任务
    private String TAG = "FleaActivity";
    private int total = 0;                  //商品总数

    /**
     * Page currently requested; onRefresh and onResume reset it to 1, onLoadMore increments it,
     * and the failure paths step it back.
     */
    private int mPage = 1;                  //初始化page
    private int totalPage = 0;              //初始化totalPage
    private int number = 20;            //定义每页显示的个数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flea);
        ButterKnife.bind(this);

        adapter = new FleaAdapter(fleaList,this);

        lv_flea.setAdapter(adapter);

        iv_head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_head_back.setVisibility(View.VISIBLE);   //设置返回键可以点击并可见
        tv_head_title.setText("跳蚤市场");           //设置标题
        tv_head_title.setVisibility(View.VISIBLE);

        ll_right.setVisibility(View.VISIBLE);
        tv_right.setText("发布");
        tv_right.setVisibility(View.VISIBLE);

        //发布商品点击事件
        ll_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               /*
                    判断是否为游客
                    true ：
                        土司提示无此权限
                    false：
                        跳转到发布界面
                */

                isReflash = 1;

                // isReflash was already set to 1 above, so even the guest branch keeps the list
                // from reloading on the next onResume.
                if (SharedPreferencesUtil.getUser_authentication(FleaActivity.this).equals("0")) {

                    ToastUtil.showToast(FleaActivity.this,"游客无此权限");
                }else {

                    startActivity(new Intent(FleaActivity.this, PublishActivity.class));
                }


            }
        });

        //item点击事件
        lv_flea.setOnItemClickListener(this);

        //刷新监听
        refresh_view.setOnRefreshListener(this);
    }


    /*
        TODO : 创建请求网络获取商品信息方法
        @param  number : 每页条数
        @param page     :   页数
        @param dialog   :  进度条
     */
    public void getFleaData(int number, int page, final Dialog dialog){

        //url
        String url = "http://203.0.113.10/wuye/home/flea/index?token="+SharedPreferencesUtil.readSingleStr(this, "Token", "token");
        //请求参数
        HashMap<String,String> hashMap = new HashMap<>();
        // Both values are sent as strings; number is the page size (20 from every caller here) and
        // page starts at 1.
        hashMap.put("number",String.valueOf(number));
        hashMap.put("page",String.valueOf(page));

        //网络请求
        MyNetUtils.myHttpUtilst(this, url, hashMap, TAG, dialog, new MyNetUtils.NetCall() {
            @Override
            public void success(String s) {

                try {
                    JSONObject object = new JSONObject(s);
                    //对网络数据进行处理
                    if (object.getInt("code") == 200) {

                        //刷新停止
                        refresh_view.loadmoreFinish(0);
                        // Both the refresh and the load-more indicators are ended with code 0,
                        // whichever gesture started the request.
                        refresh_view.refreshFinish(0);

                        Log.i("flea", "onResponse: " + object.getString("message"));

                        //解析网络数据
                        Gson gson = new Gson();
                        flea = gson.fromJson(s, FleaRoot.class);

                        //获得商品总数   totalPage= 总数/每页个数 + 1
                        total = flea.getdata().getparameter().gettotal();
                        // Integer division then +1: total 45 gives 45/20+1 = 3 pages, and total 40
                        // also gives 3.
                        totalPage = total/number + 1;           //总页数+1 相当于 如果total = 6 那么根据6/20 +1 = 1;那么totalPage就是为1

                        //发送消息
                        Message message = Message.obtain();
                        message.obj = "flea";
                        // Hands the parsed page to handler instead of touching the list here.
                        handler.sendMessage(message);
                    } else {
                        // On a non-200 code the page counter is stepped back while it is above 0,
                        // so a rejected load-more asks for the same page next time. Both
                        // indicators are then ended with code 1 and the server message is shown.
                        if (mPage > 0) {
                            mPage = mPage - 1;
                        }

                        //刷新失败
                        refresh_view.refreshFinish(1);
                        refresh_view.loadmoreFinish(1);

                        ToastUtil.showToast(FleaActivity.this, object.getString("message"));
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON, or that lacks code or message, only prints
                    // the stack trace and leaves mPage and the indicators as they are.
                    e.printStackTrace();
                }

            }

            @Override
            public void failed(String msg) {
                Log.e(TAG, "failed: msg= " + msg);
                // Page 1 stays at 1; later pages roll back one, so a retry asks for the same page.
                if (mPage > 1) {
                    mPage = mPage - 1;
                }
                //刷新失败
                refresh_view.refreshFinish(1);
                refresh_view.loadmoreFinish(1);
            }

            @Override
            public void error() {
                // Same rollback and indicator handling as failed, without a message to log.
                if (mPage > 1) {
                    mPage = mPage - 1;
                }
                //刷新失败
                refresh_view.refreshFinish(1);
                refresh_view.loadmoreFinish(1);
            }
        });
    }

    /*
        TODO :请求网络加载数据
     */
    @Override
    protected void onResume() {
        // Only a first visit, or one after isReflash was reset, reloads. mPage = 1 inside the call
        // resets paging before the request goes out, and isFreshing makes the handler drop the old
        // rows.
        if (isReflash == 0) {
            //创建弹窗
            dialog = DialogUtil.createLoadingDialog(FleaActivity.this,"正在加载...");
            dialog.show();

            //请求数据
            getFleaData(number,mPage = 1,dialog);

            //标记为刷新动作
            isFreshing = true;
        }

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Resets the static flag so the next launch of this screen loads again.
        isReflash = 0;
        fleaList.clear();
        super.onDestroy();
    }

    //item点击事件监听
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        //携带该条信息跳转到详细信息界面
        startActivity(new Intent(this, FleaDetailsActivity.class)
                .putExtra("flea_info",fleaList.get(position)));
    }

    /**
     * Pull-down restarts from page 1 without a dialog; isFreshing makes the handler drop the old
     * rows when the reply arrives.
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        //获取数据
        mPage = 1;
        isFreshing = true;
        getFleaData(number,mPage,null);
    }

    /**
     * Advances the page first and undoes it when past totalPage. With totalPage 2 and mPage 2,
     * mPage becomes 3, is put back to 2, and the footer is ended with code 0 without a request.
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        //获取数据
        mPage += 1;
        if (mPage <= totalPage) {                       //例如说totalPage = 2；那么当page=3时获取不到数据，所以判断（page <= totalPage）
            getFleaData(number,mPage,null);
        } else {
            mPage = mPage - 1;
            refresh_view.loadmoreFinish(0);
        }

    }
}
