/*
 * Runs the main screen: a footer of four tabs and a header that shows the selected village. Three
 * tabs swap fragments inside one container, and the fourth opens a private chat. onCreate binds
 * the views and reads the saved login object. It then registers a push alias through a Handler
 * message, connects to Rong IM with the stored token, posts to the server for user info and starts
 * a background service. Each tab click goes through showFooter, which resets every footer icon and
 * then highlights one, and through switchContent, which tracks currentFragment. Picking a new
 * village comes back through onActivityResult, which updates the header and broadcasts MSGBROAD. A
 * saved login object has to exist before onCreate runs, because several of its steps dereference
 * it without checking.
 */
package drarozo.foi.com.drarozo.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Set;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.bean.login.LoginRoot;
import drarozo.foi.com.drarozo.fragment.HomeFragment;
import drarozo.foi.com.drarozo.fragment.ManagerFragment;
import drarozo.foi.com.drarozo.fragment.MineFragment;
import drarozo.foi.com.drarozo.fragment.RongCloudEvent;
import drarozo.foi.com.drarozo.fragment.ScanFragment;
import drarozo.foi.com.drarozo.service.LockService;
import drarozo.foi.com.drarozo.service.ScreenLightService;
import drarozo.foi.com.drarozo.utils.ExampleUtil;
import drarozo.foi.com.drarozo.utils.SharedPreferencesUtil;
import drarozo.foi.com.drarozo.utils.TimeToDate;
import drarozo.foi.com.drarozo.utils.ToastUtil;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick handles the four footer tabs and the two header views that initEvent registers.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Holds an image that fades out once when the saved birthday's month and day match today.
     */
    @Bind(R.id.tv_birthday)
    ImageView tv_birthday;
    @Bind(R.id.ll_no_user)
    LinearLayout ll_no_user;
    @Bind(R.id.ll_head_back)
    LinearLayout ll_head_back;
    /**
     * Request code for the village picker; onActivityResult compares against the same value before
     * it reads the "village" extra.
     */
    public static final int SEL_VILLAGE = 0;
    private TextView tv_head_title;
    @Bind(R.id.ll_right)
    RelativeLayout ll_right;
    @Bind(R.id.iv_right)
    ImageView iv_right;

    @Bind(R.id.tv_village)
    TextView tv_village;
    //三个fragment
    private HomeFragment homeFragment = new HomeFragment();
    /**
     * The fragments are built when the activity is constructed, so switchContent always receives
     * non-null instances.
     */
    private ScanFragment scanFragment = new ScanFragment();
    private MineFragment mineFragment = new MineFragment();
    //下面的底部
    @Bind(R.id.rl_foot_home)
    RelativeLayout rl_foot_home;
    @Bind(R.id.rl_foot_scan)
    RelativeLayout rl_foot_scan;
    @Bind(R.id.rl_foot_manager)
    RelativeLayout rl_foot_manager;
    @Bind(R.id.rl_foot_mine)
    RelativeLayout rl_foot_mine;
    @Bind(R.id.iv_footer_home)
    ImageView iv_footer_home;
    @Bind(R.id.tv_footer_home)
    TextView tv_footer_home;
    @Bind(R.id.iv_footer_scan)
    ImageView iv_footer_scan;
    @Bind(R.id.tv_footer_scan)
    TextView tv_footer_scan;
    @Bind(R.id.iv_footer_manager)
    ImageView iv_footer_manager;
    @Bind(R.id.tv_footer_manager)
    TextView tv_footer_manager;
    @Bind(R.id.tv_shop_number)
    TextView tv_shop_number;
    @Bind(R.id.iv_footer_mine)
    ImageView iv_footer_mine;
    @Bind(R.id.tv_footer_mine)
    TextView tv_footer_mine;
    /**
     * Stays null when the login has no village, and setVillage then shows the placeholder text.
     */
    private String userVillage = null;

    private ManagerFragment managerFragment = new ManagerFragment();
    private LoginRoot login;
    private String TAG = "MainActivity";

    /**
     * Message code that mHandler recognises; setAlias and the timeout retry in mAliasCallback both
     * post it.
     */
    private static final int MSG_SET_ALIAS = 1001;
    /**
     * Action string of the broadcast sent after a new village is picked.
     */
    public static final String MSGBROAD = "REFLASH_JETJ";//广播action
    /**
     * Scans the running processes for the current pid and returns that process's name, or null
     * when none matches; connect compares the result with the package name.
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_main);

        ButterKnife.bind(this);
        // The value is read from the "Birthday" preferences file under the key "birthday".
        String lastDate = SharedPreferencesUtil.readSingleStr(this, "Birthday", "birthday");
        Log.e(TAG, "onCreate:生日日期="+lastDate);
        // A 13-character value is cut to its first 10 characters, e.g. "1500000000123" becomes
        // "1500000000". Values of any other length pass through unchanged.
        if (lastDate.length()==13) {
            lastDate = lastDate.substring(0,10);
        }
        Log.e(TAG, "onCreate:生日日期="+lastDate);
        // An empty string means no birthday is saved, so the fade is skipped.
        if (!lastDate.equals("")){
            String timeMillisToMonthDate = TimeToDate.timeMillisToMonthDate(lastDate);
            if (timeMillisToMonthDate.equals(TimeToDate.getNowMonthData())){
                // Alpha goes from 0.9 to 0 over 5000 ms. The listener makes the image visible when
                // the animation starts and removes it from layout when it ends, so it is shown
                // only once per creation.
                Animation animation = new AlphaAnimation(0.9f,0.0f);
                animation.setDuration(5000);
                tv_birthday.setAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        tv_birthday.setVisibility(View.VISIBLE);
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        tv_birthday.setVisibility(View.GONE);
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        }

        // Must follow ButterKnife.bind, because it sets listeners on the bound fields.
        initEvent();
        // The login object is stored under key "Login" in the "login" file. The alias is set only
        // when that object exists.
        login = (LoginRoot) SharedPreferencesUtil.readObject(this, "login", "Login");
        if (login != null) {
            //登录成功自动向激光推送中设置别名
            setAlias(login.getdata().getowner().getowner_id());
        }

        userVillage = login.getdata().getowner().getvillage();

        // The title view is looked up directly instead of through a binding, and it starts on the
        // home tab's title.
        tv_head_title = (TextView) findViewById(R.id.tv_head_title);
        tv_head_title.setVisibility(View.VISIBLE);
        tv_head_title.setText("首页");
        // Installs homeFragment, which matches the initial value of currentFragment, so the first
        // tab switch hides the right fragment.
        setDefaultFragment();

        setVillage(userVillage);
        ll_head_back.setVisibility(View.VISIBLE);
        //融云
        connect(login.getdata().getowner().getRYtoken(), login.getdata().getowner().getPhone(), login.getdata().getowner().getUser_img(), login.getdata().getowner().getUsername());
        //判断身份
        getInfo();
        // Shows the unread private-message count on the badge. Counts from 1 to 99 are shown as
        // they are, anything above is capped, e.g. 150 shows "99", and 0 hides the badge. onResume
        // registers the same listener again.
        RongIM.getInstance().setOnReceiveUnreadCountChangedListener(new RongIM.OnReceiveUnreadCountChangedListener() {
            @Override
            public void onMessageIncreased(int i) {
                if (i > 0 && i <= 99) {
                    tv_shop_number.setVisibility(View.VISIBLE);
                    tv_shop_number.setText(String.valueOf(i));
                } else if (i > 99) {
                    tv_shop_number.setVisibility(View.VISIBLE);
                    tv_shop_number.setText(String.valueOf(99));
                } else if (i == 0) {
                    tv_shop_number.setVisibility(View.INVISIBLE);
                }
            }
        }, Conversation.ConversationType.PRIVATE);

        // ScreenLightService is started here and again in onDestroy.
        Intent intent = new Intent(this, ScreenLightService.class);
        startService(intent);
    }

    //融云连接
    private void connect(String token, final String phone, final String imag, final String username) {
        // Connects only when the current process name equals the package name. If
        // getCurProcessName returns null, the comparison fails and nothing happens.
        if (getApplicationInfo().packageName.equals(getCurProcessName(getApplicationContext())) ) {
            RongCloudEvent.init(this);
            // Both failure callbacks only log; no retry is made.
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    //连接融云失败
                    Log.e(TAG, "onTokenIncorrect: 失效");
                }

                @Override
                public void onSuccess(final String userId) {
                    Log.e(TAG, "onSuccess: userId= " + userId);
                    //设置用户信息提供者。
                    RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                        @Override
                        public UserInfo getUserInfo(String id) {
                            if (!userId.equals(id)) {
                                return null;//只提供当前用户的信息
                            }
                            Log.e(TAG, "getUserInfo: 连接融云success");
                            RongIM.getInstance().refreshUserInfoCache(new UserInfo(phone, username, Uri.parse(imag)));
                            return new UserInfo(phone, username, Uri.parse(imag));
                        }
                    }, true);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    //连接融云失败
                    Log.e(TAG, "onError: 失败");
                }
            });
        }
    }

    /**
     * Posts the owner id from the stored login, with the saved token in the query string and a
     * 10-second connect timeout. A network error is only logged.
     */
    public void getInfo() {
        //获取所有数据
        String urlStr = "http://203.0.113.10/wuye/home/personal/my_info?token=" + SharedPreferencesUtil.readSingleStr(this, "Token", "token");
        HashMap<String, String> map = new HashMap<>();
        LoginRoot login = (LoginRoot) SharedPreferencesUtil.readObject(this, "login", "Login");
        String id = login.getdata().getowner().getowner_id();
        map.put("id", id);
        OkHttpUtils
                .post()
                .url(urlStr)
                .params(map)
                .build()
                .connTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //网络错误
                        Log.i("info", "onError: " + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("login1", "onError: " + response);
                        try {
                            JSONObject resObj = new JSONObject(response);
                            int code = resObj.getInt("code");
                            // Only code 200 is handled. The whole response is parsed into the
                            // user-info bean and saved under "User" in the "user" file, where the
                            // header back click reads it back.
                            if (code == 200) {
                                Gson gson = new Gson();
                                drarozo.foi.com.drarozo.bean.user_info.UserInfo info = gson.fromJson(response, drarozo.foi.com.drarozo.bean.user_info.UserInfo.class);
                                SharedPreferencesUtil.saveObject(MainActivity.this, info, "user", "User");
                                // An "android" value of "0" reveals the ll_no_user panel; any
                                // other value leaves it as the layout set it.
                                if (info.getdata().getAndroid().equals("0")) {
                                    ll_no_user.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void setVillage(String village) {
        // A null village shows the "select community" placeholder; any other value, even an empty
        // one, is shown as it is.
        if (village == null) {
            tv_village.setText("选择小区");
        } else {
            tv_village.setText(village);
        }
    }

    /**
     * Registers this activity as the single click listener for four tabs and two header views;
     * onClick dispatches on the view id.
     */
    private void initEvent() {
        rl_foot_home.setOnClickListener(this);
        rl_foot_scan.setOnClickListener(this);
        rl_foot_manager.setOnClickListener(this);
        rl_foot_mine.setOnClickListener(this);
        ll_head_back.setOnClickListener(this);
        ll_right.setOnClickListener(this);
    }

    /**
     * 设置第一次进入的默认界面为首页
     */
    private void setDefaultFragment() {
        // replace clears whatever the container holds before adding homeFragment, so this suits
        // only the first screen setup.
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.replace(R.id.framelayout, homeFragment);
        transaction.commit();
    }

    /**
     * Field initializers run in declaration order, so homeFragment is already assigned when this
     * field takes its value.
     */
    private Fragment currentFragment = homeFragment;

    /***
     * fragment toggle
     *
     * @param from
     * @param to
     */
    public void switchContent(Fragment from, Fragment to) {
        // Does nothing when the target is already current. On a first visit the target is added to
        // the container; after that it is only shown. The fragment being left is hidden rather
        // than removed, so each tab keeps its state.
        if (currentFragment != to) {
            currentFragment = to;
            FragmentTransaction ft = getSupportFragmentManager()
                    .beginTransaction();
            Log.i("test", "switchContent: 开始1");
            if (!to.isAdded()) { // 先判断是否被add过
                Log.i("test", "switchContent: 开始2");
                ft.hide(from).add(R.id.framelayout, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                Log.i("test", "switchContent: 开始3");
                ft.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
        }
    }

    private long exitTime;

    @Override
    public void onClick(View v) {
        // The home, scan and mine cases each highlight their footer, set the title, switch
        // fragments and set which header controls are visible.
        switch (v.getId()) {
            case R.id.rl_foot_home:
                showFooter(R.id.rl_foot_home);
                tv_head_title.setText("首页");
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                }
                switchContent(currentFragment, homeFragment);
                currentFragment = homeFragment;
                ll_head_back.setVisibility(View.VISIBLE);
                ll_right.setVisibility(View.INVISIBLE);
                break;
            case R.id.rl_foot_scan:
                showFooter(R.id.rl_foot_scan);
                tv_head_title.setText("扫一扫");
                switchContent(currentFragment, scanFragment);
                currentFragment = scanFragment;
                ll_head_back.setVisibility(View.INVISIBLE);
                ll_right.setVisibility(View.INVISIBLE);
                break;
            // The manager tab changes neither the fragment nor the footer. It reloads the login,
            // and only when is_authentication is "1" does it refresh the chat cache and open a
            // private chat with the housekeep id. Otherwise it shows a toast.
            case R.id.rl_foot_manager:
                Log.e(TAG, "onClick: userHeadpic= " + login.getdata().getowner().getUser_img());
                login = (LoginRoot) SharedPreferencesUtil.readObject(this, "login", "Login");
                if (login.getdata().getowner().getIs_authentication().equals("1")) {
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(login.getdata().getowner().getowner_id(), login.getdata().getowner().getUsername(), Uri.parse(login.getdata().getowner().getUser_img())));
                    // A null or empty housekeep id means no chat partner exists, so a toast is
                    // shown instead.
                    if (login.getdata().getowner().getHousekeep() != null && !"".equals(login.getdata().getowner().getHousekeep())) {
                        //跳转到会话界面
                        RongIM.getInstance().startPrivateChat(this, login.getdata().getowner().getHousekeep(), "管家");
                    } else {
                        ToastUtil.showToast(this, "暂未开通管家服务");
                    }
                } else {
                    ToastUtil.showToast(this, "抱歉，游客不能使用此功能");
                }
                break;
            // Only this tab shows the right-hand edit icon; tapping ll_right then opens
            // UpdatePersonInfoActivity.
            case R.id.rl_foot_mine:
                showFooter(R.id.rl_foot_mine);
                tv_head_title.setText("我的");
                switchContent(currentFragment, mineFragment);
                currentFragment = mineFragment;
                ll_head_back.setVisibility(View.INVISIBLE);
                ll_right.setVisibility(View.VISIBLE);
                iv_right.setVisibility(View.VISIBLE);
                iv_right.setImageResource(R.mipmap.compile);
                break;
            case R.id.ll_right:
                startActivity(new Intent(this,UpdatePersonInfoActivity.class));
                break;
            case R.id.ll_head_back:
                // Reads the user info that getInfo saved. Until that request has stored it, info
                // is null and the click does nothing.
                drarozo.foi.com.drarozo.bean.user_info.UserInfo info = (drarozo.foi.com.drarozo.bean.user_info.UserInfo) SharedPreferencesUtil.readObject(this, "user", "User");
                // Only a user whose is_authentication is "0" may pick a village again, and the
                // result comes back under SEL_VILLAGE.
                if (info != null && info.getdata().getis_authentication().equals("0")) {
                    Intent intent = new Intent(this, SelVillageActivity.class);
                    startActivityForResult(intent, SEL_VILLAGE);
                }

                break;
            default:
                break;
        }
    }

    /**
     * 点击重新选择小区后（返回数据后）
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no intent is logged and ignored, so the header keeps its old village.
        if (data == null) {

            Log.i("sel", "onActivityResult: 数据为空");
            return;
        }
        // The picked village replaces userVillage and the header text. A broadcast with the
        // MSGBROAD action and an "options" extra then tells other components to reload.
        if (requestCode == SEL_VILLAGE) {
            userVillage = data.getStringExtra("village");
            tv_village.setText(userVillage);
            Intent intent = new Intent(MSGBROAD);
            intent.putExtra("options", "REFLASH_JETJ");
            sendBroadcast(intent);
        }

    }

    /**
     * 点击fragment时显示其对应的footer
     *
     * @param view_id
     */
    public void showFooter(int view_id) {
        // setFooter first resets all four tabs to their default colour and icon, so exactly one
        // tab ends up highlighted; an unknown id leaves all four reset.
        setFooter();
        switch (view_id) {
            case R.id.rl_foot_home:
                tv_footer_home.setTextColor(getResources()
                        .getColor(R.color.main_color_green));
                iv_footer_home.setImageResource(R.mipmap.home_show);
                break;
            case R.id.rl_foot_scan:
                tv_footer_scan.setTextColor(getResources().getColor(
                        R.color.main_color_green));
                iv_footer_scan.setImageResource(R.mipmap.richscan_1);
                break;
            case R.id.rl_foot_manager:
                //将图片设置为绿色
                iv_footer_manager.setImageResource(R.mipmap.steward_1);
                tv_footer_manager.setTextColor(getResources().getColor(
                        R.color.main_color_green));
                break;
            case R.id.rl_foot_mine:
                tv_footer_mine.setTextColor(getResources().getColor(
                        R.color.main_color_green));
                iv_footer_mine.setImageResource(R.mipmap.me_1);
                break;
            default:
                break;
        }
    }

    /**
     * Sets the default text colour and icon on all four tabs; showFooter calls it before
     * highlighting one.
     */
    public void setFooter() {
        tv_footer_home.setTextColor(getResources().getColor(R.color.btn_main));
        tv_footer_manager.setTextColor(getResources().getColor(
                R.color.btn_main));
        tv_footer_mine.setTextColor(getResources().getColor(R.color.btn_main));
        tv_footer_scan.setTextColor(getResources().getColor(R.color.btn_main));

        iv_footer_home.setImageResource(R.mipmap.home_1);
        iv_footer_manager.setImageResource(R.mipmap.steward);
        iv_footer_mine.setImageResource(R.mipmap.me);
        iv_footer_scan.setImageResource(R.mipmap.richscan);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears every entry in the "Village" preferences file when the activity is destroyed.
        SharedPreferences pres = this.getSharedPreferences("Village", Context.MODE_PRIVATE);
        if (pres != null) {
            SharedPreferences.Editor editor = pres.edit();
            editor.clear();
            editor.commit();
        }
        currentFragment = null;
        // Starts ScreenLightService again and also starts LockService after the activity goes
        // away.
        Intent intent = new Intent(this, ScreenLightService.class);
        startService(intent);
        Intent serviceIntent = new Intent(this, LockService.class);
        startService(serviceIntent);
    }

    public void exit() {
        // The first call (exitTime 0) or any call more than 2000 ms after the last toast shows the
        // hint and records the time. A second call within the window, e.g. at 11500 after 10000,
        // goes to onUserLeaveHint.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序",
                    Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            //退出程序
            onUserLeaveHint();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //判断版本
        if (Build.VERSION.SDK_INT > 22) {
            // Above API 22, if both coarse and fine location are missing, only coarse is
            // requested, with code 123, and the method returns before the unread listener is
            // registered again.
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION)               !=
                    PackageManager.PERMISSION_GRANTED            &&                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                        123);
                return;
            }
            else {
                Log.e(TAG, "onResume: 获取了定位权限");
            }
        } else {
            Log.e(TAG, "onResume: 6.0之下");
        }
        // Same badge rules as in onCreate: 1 to 99 shown as they are, above 99 shown as "99", 0
        // hidden, negative values left as they are.
        RongIM.getInstance().setOnReceiveUnreadCountChangedListener(new RongIM.OnReceiveUnreadCountChangedListener() {
            @Override
            public void onMessageIncreased(int i) {
                if (i > 0 && i <= 99) {
                    tv_shop_number.setVisibility(View.VISIBLE);
                    tv_shop_number.setText(String.valueOf(i));
                } else if (i > 99) {
                    tv_shop_number.setVisibility(View.VISIBLE);
                    tv_shop_number.setText(String.valueOf(99));
                } else if (i == 0) {
                    tv_shop_number.setVisibility(View.INVISIBLE);
                }
            }
        }, Conversation.ConversationType.PRIVATE);
    }


    /**
     * 登录成功自动向激光推送中设置别名
     *
     * @param staff_id
     */
    private void setAlias(String staff_id) {

        // An empty alias, or one that ExampleUtil rejects, shows a toast and returns. Otherwise
        // the alias goes to mHandler as the message object, and the JPush call happens when the
        // handler processes it.
        String alias = staff_id;
        if (TextUtils.isEmpty(alias)) {
            Toast.makeText(MainActivity.this, "cuo", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!ExampleUtil.isValidTagAndAlias(alias)) {
            Toast.makeText(MainActivity.this, "cuo", Toast.LENGTH_SHORT).show();
            return;
        }
        // 调用 Handler 来异步设置别名
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    /**
     * Code 0 logs success. Code 6002 schedules another MSG_SET_ALIAS after 60 000 ms, so retries
     * go on for as long as that code comes back. Any other code is only logged.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i(TAG, logs);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    // 延迟 60 秒来调用 Handler 设置别名
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
            }
        }

    };
    /**
     * Built when the activity is constructed, with no looper argument, so it uses the looper of
     * the constructing thread. It passes the alias from msg.obj to JPush with null tags and
     * mAliasCallback.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d(TAG, "Set alias in handler.");
                    // 调用 JPush 接口来设置别名。
                    JPushInterface.setAliasAndTags(getApplicationContext(),
                            (String) msg.obj,
                            null,
                            mAliasCallback);
                    break;
                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
            // Returning true marks every message as handled, including the unknown codes that are
            // only logged.
            return true;
        }
    });

    /**
     * Logs, then keeps the default behaviour; exit calls it on a quick second press.
     */
    @Override
    protected void onUserLeaveHint() {
        Log.e("aeon", "onUserLeaveHint");
        super.onUserLeaveHint();
    }
    @Override
    public void onBackPressed() {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
    }
}
