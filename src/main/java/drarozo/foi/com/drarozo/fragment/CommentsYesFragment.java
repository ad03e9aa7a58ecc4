/*
 * Shows a list of orders fetched from a server, with pull-to-refresh. On activity creation it
 * binds views, shows a loading dialog and posts the request, and each refresh repeats the request
 * without a dialog. The network callback parses the JSON, stores the order list in a field and
 * sends a "yes" message to a Handler. The Handler builds a new adapter from that field and sets it
 * on the list. Load-more ends at once without fetching anything.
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
import drarozo.foi.com.drarozo.adapter.CommentsYesAdapter;
import drarozo.foi.com.drarozo.bean.send.Result;
import drarozo.foi.com.drarozo.bean.send.SendClass;
import drarozo.foi.com.drarozo.utils.DialogUtil;
import drarozo.foi.com.drarozo.utils.SharedPreferencesUtil;
import drarozo.foi.com.drarozo.utils.ToastUtil;
import drarozo.foi.com.drarozo.view.PullToRefreshLayout;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentsYesFragment extends Fragment implements
        PullToRefreshLayout.OnRefreshListener {

    private View view;
    private Dialog dialog;
    private SendClass send;
    /**
     * Written by the response callback and read by the handler when it builds the adapter. It
     * stays null until the first successful response.
     */
    private List<Result> result;
    @Bind(R.id.list_comments_yes)
    ListView list_comments_yes;
    @Bind(R.id.refresh_view)
    PullToRefreshLayout refresh_view;
    @Bind(R.id.loadmore_view)
    RelativeLayout loadmore_view;

    /**
     * msg.obj must be a non-null String. Only "yes" rebuilds the list, and each rebuild replaces
     * the adapter, so the list shows just the latest result.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            if (((String) msg.obj).equals("yes")) {
                CommentsYesAdapter commentsYesAdapter = new CommentsYesAdapter(result, getActivity());
                list_comments_yes.setAdapter(commentsYesAdapter);
            }

            return true;
        }
    });

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the container's layout parameters are not applied to
        // the root view.
        view = inflater.inflate(R.layout.comments_yes_fragment, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has stored the view, so the bound fields are set before the
        // listener and visibility calls below use them.
        ButterKnife.bind(this, view);
        refresh_view.setOnRefreshListener(this);
        loadmore_view.setVisibility(View.GONE);
        // The dialog is handed to the request so that whichever callback runs can dismiss it.
        dialog = DialogUtil.createLoadingDialog(getActivity(), "");
        dialog.show();
        yesCommentOrder(dialog);
    }

    // Loads orders with status 4 and goods_status 1; the dialog may be null on pull-to-refresh
    public void yesCommentOrder(final Dialog dialog) {
        // The token travels in the query string, while the map below is posted as form parameters.
        String url = "http://203.0.113.40/wuye/home/personal/order_type?token="
                + SharedPreferencesUtil.getTOken(getActivity());
        HashMap<String, String> parma = new HashMap<String, String>();
        // The page is fixed at 1 with 100 rows, so at most the first 100 matching orders are ever
        // listed.
        parma.put("number", "100");
        parma.put("page", "1");
        parma.put("status", "4");
        parma.put("goods_status", "1");
        parma.put("village_id", SharedPreferencesUtil.getVillage_id(getActivity()));
        OkHttpUtils
                .post()
                .url(url)
                .params(parma)
                .build()
                .connTimeOut(10000L)
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // Every failure path ends the refresh with 1, and the success path uses 0.
                        refresh_view.refreshFinish(1);
                        ToastUtil.showToast(getActivity(), "请求失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("yes", "onResponse: " + response);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only code 200 is parsed into SendClass. Any other code ends the
                            // refresh with 1 and toasts the server's "message" field.
                            if (jsonObject.getInt("code") == 200) {
                                refresh_view.refreshFinish(0);
                                Gson gson = new Gson();
                                send = gson.fromJson(response, SendClass.class);
                                // When total is 0 or below, result becomes an empty list, so the
                                // rebuilt adapter clears rows left from an earlier load.
                                if (send.getdata().getparameter().gettotal() > 0) {
                                    result = send.getdata().getresult();
                                    Message message = Message.obtain();
                                    message.obj = "yes";
                                    handler.sendMessage(message);
                                } else {//没有订单了，清空列表
                                    result = new ArrayList<>();
                                    // Message.obtain(handler, 0, "yes") puts "yes" into obj, so it
                                    // takes the same path in handleMessage as the other branch.
                                    handler.sendMessage(Message.obtain(handler, 0, "yes"));
                                }
                            } else {
                                refresh_view.refreshFinish(1);
                                ToastUtil.showToast(getActivity(), jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON, or lacks "code", is only logged here.
                            e.printStackTrace();
                        }
                    }

                });
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Passing null makes both callbacks skip the dismiss.
        yesCommentOrder(null);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Ends load-more with 0 at once, since the single request already fetches everything this
        // screen pages.
        refresh_view.loadmoreFinish(0);
    }
}
