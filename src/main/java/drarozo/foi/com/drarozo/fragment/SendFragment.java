/*
 * Shows a list of orders fetched from a server and refreshes it on pull-down. After the activity
 * is created, the annotated views are bound, a loading dialog is shown and sendOrder posts the
 * request. The parsed reply is stored in the result field, and a Handler message then builds a
 * SendAdapter over that list and dismisses the dialog. A pull refresh repeats the same request
 * without a dialog, while load-more ends at once without fetching.
 */
package drarozo.foi.com.drarozo.fragment;

import android.app.Dialog;
import android.app.Fragment;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.adapter.SendAdapter;
import drarozo.foi.com.drarozo.bean.send.Result;
import drarozo.foi.com.drarozo.bean.send.SendClass;
import drarozo.foi.com.drarozo.utils.DialogUtil;
import drarozo.foi.com.drarozo.utils.SharedPreferencesUtil;
import drarozo.foi.com.drarozo.utils.ToastUtil;
import drarozo.foi.com.drarozo.view.PullToRefreshLayout;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SendFragment extends Fragment implements PullToRefreshLayout.OnRefreshListener {

    private View view;
    @Bind(R.id.list_send)
    ListView list_send;
    @Bind(R.id.refresh_view)
    PullToRefreshLayout refresh_view;
    private SendClass send;
    /**
     * Shared between the network callback, which assigns it, and the handler, which hands it to
     * the adapter; it is always set before the message is sent.
     */
    private List<Result> result;

    @Bind(R.id.loadmore_view)
    RelativeLayout loadmore_view;
    /**
     * Loading dialog created at start; the handler dismisses this field, not the dialog passed to
     * sendOrder.
     */
    private Dialog dialog;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.send_fragment,null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding has to precede the next two lines, which dereference the bound fields.
        ButterKnife.bind(this, view);
        refresh_view.setOnRefreshListener(this);
        loadmore_view.setVisibility(View.GONE);
        dialog = DialogUtil.createLoadingDialog(getActivity(), "");
        dialog.show();
        sendOrder(dialog);
    }
    /**
     * No Looper is passed, so adapter creation runs on the thread that constructs the fragment.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Only a message whose obj is the String "send" rebuilds the list, each time with a
            // fresh adapter; obj must be a String or the cast throws.
            if(((String)msg.obj).equals("send")){
                SendAdapter adapter = new SendAdapter(result, getActivity(),dialog);
                list_send.setAdapter(adapter);
                dialog.dismiss();
            }
            return true;
        }
    });

    /**
     * The dialog argument may be null, as from onRefresh; on either outcome it is dismissed only
     * when non-null.
     */
    public void sendOrder(final Dialog dialog) {
        String url = "http://203.0.113.1/wuye/home/personal/order?token="+ SharedPreferencesUtil.getTOken(getActivity());
        // The same fixed page and status values go out on every call, so a refresh reloads the
        // same first page rather than appending.
        HashMap<String, String> params = new HashMap<>();
        params.put("number", "100");
        params.put("page", "1");
        params.put("status", "2");
        params.put("village_id", SharedPreferencesUtil.getVillage_id(getActivity()));
        OkHttpUtils
                .post()
                .url(url)
                .params(params)
                .build()
                .connTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if(dialog != null){
                            dialog.dismiss();
                        }
                        // Ends the pull-refresh animation with the same code used for a non-200
                        // reply.
                        refresh_view.refreshFinish(1);
                        ToastUtil.showToast(getActivity(), "请求失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("send", "onResponse: " + response);
                        if(dialog != null){
                            dialog.dismiss();
                        }
                        // The refresh is finished before parsing, so a non-200 code below finishes
                        // it a second time with the other code.
                        refresh_view.refreshFinish(0);
                        try {
                            JSONObject obj = new JSONObject(response);
                            if (obj.getInt("code") == 200) {
                                send = new Gson().fromJson(response, SendClass.class);
                                // A total of zero still sends the message, with an empty
                                // ArrayList, so the adapter shows no rows instead of stale ones.
                                if(send.getdata().getparameter().gettotal() > 0){
                                    result = send.getdata().getresult();
                                    Message msg = Message.obtain();
                                    msg.obj = "send";
                                    handler.sendMessage(msg);
                                }else{//没有订单了，清空列表
                                    result = new ArrayList<>();
                                    handler.sendMessage(Message.obtain(handler, 0, "send"));
                                }
                            }else {
                                refresh_view.refreshFinish(1);
                                ToastUtil.showToast(getActivity(), obj.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        sendOrder(null);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Completes load-more immediately; all rows come from the single request in sendOrder.
        refresh_view.loadmoreFinish(0);
    }
}
