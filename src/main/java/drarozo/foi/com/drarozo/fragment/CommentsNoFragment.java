/*
 * Lists the user's orders for one fixed set of filters in a pull-to-refresh list. noOrder posts
 * the query and, on code 200, parses the result with Gson and sends a "no" tag to the Handler,
 * which builds a fresh adapter and dismisses the loading dialog. The same load runs on start,
 * after a pull-to-refresh, when request code 1 returns data, and on resume when the static isfresh
 * flag is set. Load-more is disabled: its row is hidden and completion is reported at once.
 */
package drarozo.foi.com.drarozo.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.adapter.CommentsNoAdapter;
import drarozo.foi.com.drarozo.bean.send.Result;
import drarozo.foi.com.drarozo.bean.send.SendClass;
import drarozo.foi.com.drarozo.utils.DialogUtil;
import drarozo.foi.com.drarozo.utils.SharedPreferencesUtil;
import drarozo.foi.com.drarozo.utils.ToastUtil;
import drarozo.foi.com.drarozo.view.PullToRefreshLayout;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentsNoFragment extends Fragment implements PullToRefreshLayout.OnRefreshListener{
    private View view;
    @Bind(R.id.list_comments_no)
    ListView list_comments_no;
    @Bind(R.id.refresh_view)
    PullToRefreshLayout refresh_view;
    @Bind(R.id.loadmore_view)
    RelativeLayout loadmore_view;
    private SendClass send;
    private List<Result> result;
    private Dialog dialog;
    private CommentsNoAdapter adapter;
    /**
     * Public and static, so code outside this class can set it; onResume clears it before
     * reloading, so each time it is set triggers one reload.
     */
    public static boolean isfresh=false;
    /**
     * Acts only on the "no" tag; result must already hold the parsed orders when the message
     * arrives.
     */
    private Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            String msgs= (String) msg.obj;
            if (msgs.equals("no")){
                adapter=new CommentsNoAdapter(result,getActivity());
                list_comments_no.setAdapter(adapter);
                // Dismisses the dialog field, which after a pull-to-refresh still points at the
                // dialog of the last load that showed one.
                dialog.dismiss();
            }
            return true;
        }
    });
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.comments_no_fragment,null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ButterKnife.bind(this,view);
        refresh_view.setOnRefreshListener(this);
        // Kept hidden because onLoadMore never fetches more rows.
        loadmore_view.setVisibility(View.INVISIBLE);
        dialog = DialogUtil.createLoadingDialog(getActivity(),"正在加载");
        dialog.show();
        noOrder(dialog);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data!=null){
            // Reloads only for request code 1 with non-null data; the result code is not checked.
            if (requestCode==1){
                Log.e("CommentsNoFragment", "onActivityResult:刷新数据 ");
                dialog = DialogUtil.createLoadingDialog(getActivity(),"正在加载");
                dialog.show();
                noOrder(dialog);
            }
        }
    }

    /**
     * The dialog parameter shadows the field and is null for pull-to-refresh, hence the null
     * checks in both callbacks. status 3 and goods_status 0 are fixed filters, and page 1 with
     * number 100 returns at most 100 orders.
     */
    public void noOrder( final Dialog dialog) {
        String url= "http://203.0.113.1/wuye/home/personal/order_type?token="+SharedPreferencesUtil.getTOken(getActivity());
        HashMap<String,String> maps=new HashMap<>();
        maps.put("number", "100");
        maps.put("page", "1");
        maps.put("status", "3");
        maps.put("goods_status", "0");
        maps.put("village_id", SharedPreferencesUtil.getVillage_id(getActivity()));
        OkHttpUtils
               .post()
                .url(url)
                .params(maps)
                .build()
                .connTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e,int id) {
                        if (dialog!=null){
                            dialog.dismiss();
                        }
                        // refreshFinish receives 1 on a network error or a non-200 code and 0 on
                        // success; a JSONException skips it entirely.
                        refresh_view.refreshFinish(1);
                        ToastUtil.showToast(getActivity(),"请求失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("no", "onResponse: " + response);
                        if (dialog!=null){
                            dialog.dismiss();
                        }
                        try {
                            JSONObject object = new JSONObject(response);
                            // For a non-200 code, the server's message text is shown as a toast.
                            if (object.getInt("code")==200){
                                refresh_view.refreshFinish(0);
                                send = new Gson().fromJson(response, SendClass.class);
                                result = send.getdata().getresult();
                                Message msg=Message.obtain();
                                msg.obj="no";
                                handler.sendMessage(msg);
                            }else {
                                refresh_view.refreshFinish(1);
                                ToastUtil.showToast(getActivity(),object.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                });

    }

    @Override
    public void onResume() {
        Log.e("CommentsNoFragmetn", "onResume: " );
        if (isfresh){
            isfresh = false;
            dialog = DialogUtil.createLoadingDialog(getActivity(),"正在加载");
            dialog.show();
            noOrder(dialog);
        }
        super.onResume();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Passes null so no loading dialog appears; the pull-to-refresh indicator is the only
        // feedback.
        noOrder(null);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Reports completion at once without a request, because the whole list is loaded in one
        // page.
        refresh_view.loadmoreFinish(0);
    }
}
