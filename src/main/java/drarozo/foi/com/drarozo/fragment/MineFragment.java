/*
 * Shows the signed-in user's profile on the "mine" screen and opens other activities when its rows
 * are tapped. onActivityCreated binds the views and sets the listeners, then fills the header from
 * the user object cached in shared preferences; if nothing is cached, it fetches the user from the
 * server. Pull-to-refresh calls the same fetch, which parses the reply into the user field and
 * posts an "info" message to a handler whose callback runs setUserInfo. A receiver registered on
 * resume for the "update_info" action refreshes parts of the header from the cached user.
 * myAsyncTask downloads the avatar and shows a blurred copy as the background.
 */
package drarozo.foi.com.drarozo.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.activity.AddMoneyActivity;
import drarozo.foi.com.drarozo.activity.AddressActivity;
import drarozo.foi.com.drarozo.activity.CollectionActivity;
import drarozo.foi.com.drarozo.activity.LoginActivity;
import drarozo.foi.com.drarozo.activity.OpinionActivity;
import drarozo.foi.com.drarozo.activity.OrderShopActivity;
import drarozo.foi.com.drarozo.activity.SettingAct;
import drarozo.foi.com.drarozo.bean.user_info.UserInfo;
import drarozo.foi.com.drarozo.utils.BitmapUtils;
import drarozo.foi.com.drarozo.utils.DialogUtil;
import drarozo.foi.com.drarozo.utils.ImageLoaderUtil;
import drarozo.foi.com.drarozo.utils.SharedPreferencesUtil;
import drarozo.foi.com.drarozo.utils.ZipImage;
import drarozo.foi.com.drarozo.view.CircleImageView;
import drarozo.foi.com.drarozo.view.PullToRefreshLayout;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends Fragment implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {

    /**
     * Root view kept from onCreateView so that onActivityCreated can bind its children.
     */
    private View view;
    @Bind(R.id.ll_opinion)
    LinearLayout ll_opinion;
    @Bind(R.id.ll_address)
    LinearLayout ll_address;
    @Bind(R.id.ll_mine_add_money)
    LinearLayout ll_mine_add_money;
    @Bind(R.id.ll_mine_collection)
    LinearLayout ll_mine_collection;

    @Bind(R.id.user_head_img)
    CircleImageView user_head_img;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_sex)
    TextView tv_sex;
    @Bind(R.id.tv_identity)
    TextView tv_identity;
    @Bind(R.id.tv_phone)
    TextView tv_phone;
    @Bind(R.id.tv_money)
    TextView tv_money;
    @Bind(R.id.tv_integral)
    TextView tv_integral;
    @Bind(R.id.user_bg)
    ImageView user_bg;
    @Bind(R.id.ll_card)
    LinearLayout ll_card;
    @Bind(R.id.ll_send)
    LinearLayout ll_send;
    @Bind(R.id.ll_comments_no)
    LinearLayout ll_comments_no;
    @Bind(R.id.ll_comments_yes)
    LinearLayout ll_comments_yes;
    @Bind(R.id.ll_tuichu)
    LinearLayout ll_tuichu;
    @Bind(R.id.ll_set)
    LinearLayout ll_set;
    @Bind(R.id.refresh_view)
    PullToRefreshLayout refresh_view;
    @Bind(R.id.loadmore_view)
    RelativeLayout loadmore_view;
    @Bind(R.id.head_view)
    RelativeLayout head_view;

    /**
     * Filled from the cache or from a successful response; setUserInfo dereferences it and its
     * data, so it must be non-null before that call.
     */
    private UserInfo user;
    /**
     * The handler runs on the looper of the thread that created the fragment, and the network
     * callback passes the parsed user back through it; msg.obj is cast to String, so every message
     * sent here must carry a String, and only "info" triggers a redraw.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (((String) msg.obj).equals("info")) {
                setUserInfo();
            }
            return true;
        }

    });
    /**
     * Tab keys sent to OrderShopActivity in the "fragment" extra; indexes 0 to 3 belong to the
     * card, send, no-comments and yes-comments rows in onClick.
     */
    private String fragment[] = new String[]{"card", "send", "nocomments", "yescomments"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mine, null);


        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Binding must come before the listener, visibility and initView calls below, because the
        // bound fields are null until this runs.
        ButterKnife.bind(this, view);
        refresh_view.setOnRefreshListener(this);
        // 隐藏上拉加载更多
        loadmore_view.setVisibility(View.GONE);
        initView();
        // Returns null when no user has been saved, and that case is the only one that triggers a
        // network fetch on creation.
        user = (UserInfo) SharedPreferencesUtil.readObject(getActivity(), "user", "User");
        if (null== user) {
            getInfo();
        } else {
            setUserInfo();
        }
    }

    /**
     * Only the ten row layouts get this fragment as their click listener; the header views stay
     * unclickable.
     */
    public void initView() {
        ll_opinion.setOnClickListener(this);
        ll_address.setOnClickListener(this);
        ll_mine_add_money.setOnClickListener(this);
        ll_mine_collection.setOnClickListener(this);
        ll_card.setOnClickListener(this);
        ll_send.setOnClickListener(this);
        ll_comments_no.setOnClickListener(this);
        ll_comments_yes.setOnClickListener(this);
        ll_tuichu.setOnClickListener(this);
        ll_set.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_mine_add_money:
                getActivity().startActivity(new Intent(getActivity(), AddMoneyActivity.class));
                break;
            case R.id.ll_mine_collection:
                getActivity().startActivity(new Intent(getActivity(), CollectionActivity.class));
                break;
            case R.id.ll_address:
                // The address screen is opened with options 0, while the other plain screens get
                // no extras.
                getActivity().startActivity(new Intent(getActivity(), AddressActivity.class).putExtra("options", 0));
                break;
            case R.id.ll_set://跳转至设置中心
                startActivity(new Intent(getActivity(), SettingAct.class));
                break;
            case R.id.ll_opinion://意见反馈
                getActivity().startActivity(new Intent(getActivity(), OpinionActivity.class));
                break;
            case R.id.ll_tuichu:// 退出登录
                // After confirmation, the stored password is overwritten with an empty string, the
                // chat session is logged out, the login screen opens and the host activity
                // finishes so that Back cannot return to this screen.
                DialogUtil.createAlertDialog(getActivity(), "确定退出？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SharedPreferencesUtil.saveSingleStr(getActivity(), "Password", "password", "");
                        RongIM.getInstance().logout();
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        getActivity().finish();
                    }
                }).show();
                break;
            case R.id.ll_card:
                // Each order row opens the same activity and differs only in the tab key, for
                // example ll_send sends "send".
                startActivity(new Intent(getActivity(), OrderShopActivity.class).putExtra("fragment", fragment[0]));
                break;
            case R.id.ll_send:
                startActivity(new Intent(getActivity(), OrderShopActivity.class).putExtra("fragment", fragment[1]));
                break;
            case R.id.ll_comments_no:
                startActivity(new Intent(getActivity(), OrderShopActivity.class).putExtra("fragment", fragment[2]));
                break;
            case R.id.ll_comments_yes:
                startActivity(new Intent(getActivity(), OrderShopActivity.class).putExtra("fragment", fragment[3]));

                break;
            default:
                break;
        }
    }

    /**
     * With an empty image URL, both the avatar load and the blurred background load are skipped,
     * so whatever was shown before stays. Identity shows 游客 only for "0" and 业主 for any other
     * value; sex maps "0" to 男, "1" to 女 and anything else to 未知, so the placeholder text set
     * first on tv_sex is always replaced.
     */
    public void setUserInfo() {
        if (!user.getdata().getuser_img().equals("")) {
            ImageLoaderUtil.setUrlImage(user.getdata().getuser_img(), user_head_img);
            new myAsyncTask().execute(user.getdata().getuser_img());
        }

        tv_name.setText(user.getdata().getusername());
        tv_sex.setText("为填写");
        if (user.getdata().getis_authentication().equals("0")) {
            tv_identity.setText("游客");
        } else {
            tv_identity.setText("业主");
        }
        if (user.getdata().getsex().equals("0")) {
            tv_sex.setText("男");
        } else if (user.getdata().getsex().equals("1")) {
            tv_sex.setText("女");
        } else {
            tv_sex.setText("未知");
        }

        tv_phone.setText(user.getdata().getphone());
        // Balance is shown as text after a yuan sign, so "12.5" appears as "￥12.5".
        tv_money.setText("￥" + user.getdata().getbalance());
        tv_integral.setText(user.getdata().getintegral());
    }

    /**
     * 刷新手势
     *
     * @param pullToRefreshLayout
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        getInfo();
    }

    /**
     * 加载手势
     *
     * @param pullToRefreshLayout
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Nothing loads on this gesture, so the load-more state ends at once with 0; the load-more
        // view is also hidden in onActivityCreated.
        refresh_view.loadmoreFinish(0);
    }

    /**
     * 获取personal信息
     */
    public void getInfo() {
        // The stored token goes in the query string and the stored user id is posted as the "id"
        // form field; the connect timeout is 10 seconds.
        String url = "http://203.0.113.40/wuye/home/personal/my_info?token=" + SharedPreferencesUtil.readSingleStr(getActivity(), "Token", "token");
        HashMap<String, String> params = new HashMap<>();
        Log.i("info", "getInfo: id="+SharedPreferencesUtil.getuser_id(getActivity()));
        params.put("id", SharedPreferencesUtil.getuser_id(getActivity()));
        OkHttpUtils.post().url(url).params(params).build().connTimeOut(10000L).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // refresh_view is checked for null because the reply can arrive after the views
                // have been cleared; the error path passes 1 and the reply path passes 0.
                if (null != refresh_view)
                    refresh_view.refreshFinish(1);
                Log.i("info", "onError: " +
                        e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i("info", "onError: " + response);
                if (null != refresh_view)
                    refresh_view.refreshFinish(0);
                try {
                    JSONObject ob = new JSONObject(response);
                    // Only code 200 replaces user; any other code or a JSON parse error leaves
                    // user and the header as they were, although the refresh indicator has already
                    // been ended above.
                    if (ob.getInt("code") == 200) {

                        // Gson parses the whole response body, not just a sub-object, into
                        // UserInfo.
                        user = new Gson().fromJson(response, UserInfo.class);
                        // obtain takes a message from the shared pool; the "info" text is what the
                        // handler compares against.
                        Message msg = Message.obtain();
                        msg.obj = "info";
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private String TAG="MineFragment";

    /**
     * onResume runs every time the fragment returns, so this guard keeps the receiver registered
     * once per fragment instance, since the field stays set after the first registration.
     */
    public void myRegisterReceiver(){
        // 已注册过则不再重复注册
        if (null!=receiver){
            return;
        }
        IntentFilter inf = new IntentFilter("update_info");
        receiver=new MyBroadCastReceiver();
        getActivity().registerReceiver(receiver, inf);

    }

    @Override
    public void onResume() {
        Log.e(TAG, "onResume: " );
        myRegisterReceiver();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Unregisters only when a receiver was created; unregistering one that was never
        // registered would throw.
        if (null!=receiver){
            getActivity().unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    private MyBroadCastReceiver receiver;

    /**
     * An "update" extra of "update" refreshes the avatar, background and name and the chat user
     * cache, while "yue" refreshes only the balance. Both branches read the user from shared
     * preferences, not from the intent, so the sender must save the user before broadcasting.
     */
    class MyBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("MineFragment", "onReceive: 执行广播" );
            if (null!=intent) {
                if (null!=intent.getStringExtra("update") && intent.getStringExtra("update").equals("update")){
                    UserInfo user= (UserInfo) SharedPreferencesUtil.readObject(getActivity(),"user","User");
                    if (null!=user){
                        //更改顶部信息
                        ImageLoaderUtil.setUrlImage(user.getdata().getuser_img(),user_head_img);
                        new myAsyncTask().execute(user.getdata().getuser_img());
                        tv_name.setText(user.getdata().getusername());
                        // The chat profile uses the phone number as its user id, together with the
                        // name and the avatar URI.
                        io.rong.imlib.model.UserInfo currentUserInfo=new io.rong.imlib.model.UserInfo(user.getdata().getphone(),user.getdata().getusername(), Uri.parse(user.getdata().getuser_img()));
                        RongIM.getInstance().refreshUserInfoCache(currentUserInfo);
                    }

                }else if (null!=intent.getStringExtra("update") && intent.getStringExtra("update").equals("yue")){
                    UserInfo user= (UserInfo) SharedPreferencesUtil.readObject(getActivity(),"user","User");
                    if (null!=user){
                        tv_money.setText("￥"+user.getdata().getbalance());
                    }
                }
            }
        }
    }


    /**
     * 异步通信获取图片对象
     */
    public class myAsyncTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... params) {
            // Only the first argument is used; execute is always called with a single URL.
            String url = params[0];
            try {
                URL _url = new URL(url);
                HttpURLConnection con = (HttpURLConnection) _url.openConnection();
                con.setRequestMethod("GET");
                con.setConnectTimeout(2000);
                con.setReadTimeout(5000);
                con.connect();
                BufferedInputStream bis = new
                        BufferedInputStream(con.getInputStream());
                try {
                    // 睡眠2秒
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Returns null when the data cannot be decoded, and the result goes into the outer
                // bitmap field. If an IOException occurs, the method returns whatever that field
                // already held.
                bitmap = BitmapFactory.decodeStream(bis);
                bis.close();
                con.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Runs on the main thread: the bitmap is compressed, then blurred with radius 50
            // before it is shown; a null result leaves the background unchanged.
            if (bitmap != null) {
                blur = BitmapUtils.doBlur(ZipImage.compressImage(bitmap), 50, false);
                user_bg.setImageBitmap(blur);
            }
            super.onPostExecute(bitmap);
        }

    }

    /**
     * These fields are shared by every myAsyncTask instance, so a later task overwrites the bitmap
     * and blur values of an earlier one.
     */
    Bitmap bitmap=null,blur;
}
