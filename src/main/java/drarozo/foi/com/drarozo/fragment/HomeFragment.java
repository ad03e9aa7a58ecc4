/*
 * Home screen fragment with a banner carousel filled from a notice request, a paged grid of
 * recommended goods, shortcut tiles to other screens and a one-tap Bluetooth door opener.
 * onActivityCreated binds the views, builds scanHandler, registers the receiver, then starts
 * setNotice and setData. Their network callbacks post string-tagged messages to mHandler, which
 * updates the banner and the grid on the main thread. A door opening always runs the same steps:
 * drop any earlier lock-library instance, create a new one, register a fresh ZenroLioPubCB, and
 * after 500 ms start a 10-second scan. scanHandler then matches the scan results against the lock
 * list in the stored login. The broadcast receiver either reloads the goods or restarts the scan,
 * depending on its "options" extra, and onDestroyView and onDestroy undo the receiver and the
 * timer.
 */
package drarozo.foi.com.drarozo.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dh.zenrolio.imp.ZenroLioPubCallBackBase;
import com.dh.zenrolio.imp.ZenroLioPubImp;
import com.dh.zenrolio.imp.OneKeyInterface;
import com.dh.zenrolio.object.LEDevice;
import com.dh.zenrolio.pub.ZenroLioPub;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.activity.CuXiaoShopActivity;
import drarozo.foi.com.drarozo.activity.EmployeeActivity;
import drarozo.foi.com.drarozo.activity.FleaActivity;
import drarozo.foi.com.drarozo.activity.HouseRentalActivity;
import drarozo.foi.com.drarozo.activity.NoticeActivity;
import drarozo.foi.com.drarozo.activity.RepairActivity;
import drarozo.foi.com.drarozo.activity.ShopDetailsActivity;
import drarozo.foi.com.drarozo.activity.SuperMarket;
import drarozo.foi.com.drarozo.activity.XianShiShopActivity;
import drarozo.foi.com.drarozo.adapter.HomeTJAdapter;
import drarozo.foi.com.drarozo.adapter.MyBannerPageAdapter;
import drarozo.foi.com.drarozo.application.MyApplication;
import drarozo.foi.com.drarozo.base.MyNetUtils;
import drarozo.foi.com.drarozo.bean.HomeNotice;
import drarozo.foi.com.drarozo.bean.jinrituijian.GoodsRoot;
import drarozo.foi.com.drarozo.bean.jinrituijian.Result;
import drarozo.foi.com.drarozo.bean.login.LoginRoot;
import drarozo.foi.com.drarozo.bean.login.Owner;
import drarozo.foi.com.drarozo.utils.GetWindowHWUtils;
import drarozo.foi.com.drarozo.utils.ImageLoaderUtil;
import drarozo.foi.com.drarozo.utils.MyGridView;
import drarozo.foi.com.drarozo.utils.MyScrollview;
import drarozo.foi.com.drarozo.utils.SharedPreferencesUtil;
import drarozo.foi.com.drarozo.utils.TimeToDate;
import drarozo.foi.com.drarozo.utils.ToastUtil;
import drarozo.foi.com.drarozo.view.PullToRefreshView;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, PullToRefreshView.OnFooterRefreshListener {

    private RelativeLayout rl_home_lock;
    private LinearLayout ll_home_employee;
    private LinearLayout ll_home_notice;
    private View view;
    private ViewPager vp_image_pager;
    /**
     * Local drawable banners; addImageView reads this array only in its non-empty check, and the
     * pages it builds come from pathList.
     */
    int[] image = new int[]{R.drawable.banner6, R.drawable.banner2, R.drawable.banner3, R.drawable.banner4};
    /**
     * Banner image addresses; setNotice replaces this list from its response, and addImageView and
     * the auto-advance branch of mHandler read it.
     */
    List<String> pathList = new ArrayList<>();
    List<ImageView> images;
    private RelativeLayout rl_home_repair;
    private RelativeLayout rl_home_flea;
    private RelativeLayout rl_home_rental;
    /**
     * Stays null unless the stored login has a non-empty village; onClick uses null to block the
     * flea, repair, notice and employee screens.
     */
    private String userVillage = null;
    @Bind(R.id.iv_cxsp)
    ImageView iv_cxsp;
    @Bind(R.id.iv_supermarket)
    ImageView iv_supermarket;

    private MyBroadCastReceiver receiver = new MyBroadCastReceiver();
    private String TAG = "HomeFragment";
    @Bind(R.id.home_gv_list)
    MyGridView home_gv_list;
    private Owner owner = null;
    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView main_pull_refresh_view;
    /**
     * Count of goods asked for from page 1. It starts at 10 and grows by size on each footer pull,
     * so every load fetches the whole list again rather than adding one page.
     */
    private int number = 10;
    private int size = 10;
    /**
     * List size after the previous goods load; the same size on the next load means nothing new
     * arrived.
     */
    private int total = 0;
    /**
     * Goods shown in the grid; each successful response replaces the whole list, and onItemClick
     * indexes into it.
     */
    private List<Result> cuXiaoList = new ArrayList<>();
    @Bind(R.id.scrollview)
    MyScrollview scrollview;
    @Bind(R.id.tv_phone)
    TextView tv_phone;
    @Bind(R.id.iv_xsqg)
    ImageView iv_xsqg;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("test", "onCreateView: ");
        // Kept in view because ButterKnife.bind and initView look up child views on it later, in
        // onActivityCreated.
        view = inflater.inflate(R.layout.fragment_home, null);
        return view;
    }

    private LinearLayout ll_circle;
    @Bind(R.id.tv_no_shop)
    TextView tv_no_shop;
    private MyApplication app;
    private Timer mTimer;//计时器
    @Bind(R.id.rl_notice)
    RelativeLayout rl_notice;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Log.e("test", "onActivityCreated: ");
        super.onActivityCreated(savedInstanceState);
        // Must run before anything below touches the annotated fields, which are all null until
        // this call.
        ButterKnife.bind(this, view);
        // scanHandler has to exist before a broadcast or a tap on the lock tile posts the
        // start-scan message to it.
        initHandler();
        registerBroad();
        main_pull_refresh_view.setOnFooterRefreshListener(this);
        main_pull_refresh_view.setLastUpdated(new Date().toLocaleString());
        home_gv_list.setOnItemClickListener(this);
        app = (MyApplication) getActivity().getApplication();
        initView();//找控件

        //获取用户登录信息
        LoginRoot user = (LoginRoot) SharedPreferencesUtil.readObject(getActivity(), "login", "Login");
        // Only a non-empty village is copied, so a missing login or a blank village leaves
        // userVillage null.
        if (user != null && !user.getdata().getowner().getvillage().equals("")) {
            userVillage = user.getdata().getowner().getvillage();
        }
        //平价商品
        iv_cxsp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), CuXiaoShopActivity.class));

            }
        });
        iv_xsqg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), XianShiShopActivity.class));

            }
        });
        iv_supermarket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SuperMarket.class));
            }
        });
        setNotice();
        // First goods load, with number at 10; later loads come from footer pulls and from the
        // receiver.
        setData(number);
        //读取登录信息
        loginBean = new Gson().fromJson(SharedPreferencesUtil.readSingleStr(getActivity(), "loginRes", "loginRes"), LoginRoot.class);

        tv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A blank or whitespace-only number shows the "unavailable" toast instead of
                // dialing.
                if ((tv_phone.getText().toString() != null) && tv_phone.getText().toString().trim().length() > 0) {
                    if (Build.VERSION.SDK_INT >= 23) {// 兼容android6.0以上的权限适配 申请电话权限
                        int checkcallphone = ContextCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.CALL_PHONE);
                        // When the permission is missing, this tap only asks for it and places no
                        // call; a later tap dials once the permission is granted.
                        if (checkcallphone != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{Manifest.permission.CALL_PHONE},
                                    REQUEST_CODE_ASK_CALL_PHONE);
                        } else {
                            callDirectly(tv_phone.getText().toString());
                        }
                    } else {
                        callDirectly(tv_phone.getText().toString());
                    }
                } else {
                    Toast.makeText(getActivity(), "电话号码不可用", Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    /**
     * Request code sent with the CALL_PHONE permission request.
     */
    private static final int REQUEST_CODE_ASK_CALL_PHONE = 124;

    /**
     * 直接拨打电话*
     */
    private void callDirectly(String mobile) {
        // ACTION_CALL starts the call at once, without the dialer screen, which is why CALL_PHONE
        // is checked before this runs on API 23 and above.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + mobile));
        startActivity(intent);
    }

    /**
     * 注册广播
     */
    public void registerBroad() {
        // Only intents with this action reach the receiver; the receiver then branches on the
        // "options" extra, not on the action.
        IntentFilter filter = new IntentFilter("REFLASH_JETJ"); //广播更新今日推荐
        getActivity().registerReceiver(receiver, filter);
    }

    /**
     * 请求数据
     *
     * @param number
     */
    public void setData(int number) {
        // The token goes in the query string and the page is always "1", with the running number
        // as the count. Example: after two footer pulls number is 30, so the first 30 goods are
        // requested.
        final String url = "http://203.0.113.1/wuye/home/goods/commend" + "?token=" + SharedPreferencesUtil.readSingleStr(getActivity(), "Token", "token");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("number", String.valueOf(number));//商品个数
        hashMap.put("page", "1");//分页
        hashMap.put("village_id", SharedPreferencesUtil.getVillage_id(getActivity()));
        OkHttpUtils
                .post()
                .url(url)
                .params(hashMap)
                .build().connTimeOut(10000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure hides the grid and ends the footer spinner, so the
                        // pull gesture can be made again.
                        home_gv_list.setVisibility(View.GONE);
                        main_pull_refresh_view.onFooterRefreshComplete();
                        tv_no_shop.setText("请求失败");
                        tv_no_shop.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("home", "onResponse: 今日推荐=" + response);
                        try {
                            JSONObject object = new JSONObject(response);
                            // A code other than 200 is handled like a network failure; a JSON
                            // parse error is only logged.
                            if (object.getInt("code") == 200) {
                                GoodsRoot goodBean = new Gson().fromJson(response, GoodsRoot.class);
                                // A total of zero shows the empty-goods view with whatever text it
                                // already has.
                                if (goodBean.getdata().getparameter().gettotal() > 0) {
                                cuXiaoList = goodBean.getdata().getresult();
                                tv_no_shop.setVisibility(View.GONE);
                                //刷新ListView
                                Message msg = Message.obtain();
                                msg.obj = "goods";
                                // The grid is refreshed through mHandler rather than here; the
                                // "goods" branch there also ends the footer spinner.
                                mHandler.sendMessage(msg);
                                //提示加载完成
                                    if (total==cuXiaoList.size()){
                                    ToastUtil.showToast(getActivity(),"暂无更多商品");
                                }
                                total= cuXiaoList.size();
                                }else {
                                    main_pull_refresh_view.onFooterRefreshComplete();
                                    home_gv_list.setVisibility(View.GONE);
                                    tv_no_shop.setVisibility(View.VISIBLE);
                                }
                            } else {
                                main_pull_refresh_view.onFooterRefreshComplete();
                                home_gv_list.setVisibility(View.GONE);
                                tv_no_shop.setText("请求失败");
                                tv_no_shop.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initView() {
        // Views that are not annotated are found by hand on the inflated view; every tile shares
        // onClick, which tells them apart by id.
        rl_home_lock = (RelativeLayout) view.findViewById(R.id.rl_home_lock); //获取蓝牙
        rl_home_lock.setOnClickListener(this);

        ll_home_employee = (LinearLayout) view.findViewById(R.id.ll_home_employee);
        ll_home_employee.setOnClickListener(this);
        ll_home_notice = (LinearLayout) view.findViewById(R.id.ll_home_notice);
        ll_home_notice.setOnClickListener(this);

        ll_circle = (LinearLayout) view.findViewById(R.id.ll_circle02);
        vp_image_pager = (ViewPager) view.findViewById(R.id.vp_image_pager); //viewpager
        //修改viewpager的布局为适配屏幕的分辨率
        int width = GetWindowHWUtils.getWidth(getActivity());
        // The banner's height is half the screen width, e.g. 1080 px wide gives a 540 px pager, so
        // it keeps a 2:1 shape on every screen.
        double height = width / 2.0;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, (int) height);
        vp_image_pager.setLayoutParams(lp);//使用自定义的布局参数
        // Page changes call onPageSelected, which recolors the dots.
        vp_image_pager.addOnPageChangeListener(this);//添加页面切换监听器
        rl_home_repair = (RelativeLayout) view.findViewById(R.id.rl_home_repair);  //物业报修
        rl_home_repair.setOnClickListener(this);

        rl_home_flea = (RelativeLayout) view.findViewById(R.id.rl_home_flea);   //跳蚤市场
        rl_home_flea.setOnClickListener(this);

        rl_home_rental = (RelativeLayout) view.findViewById(R.id.rl_home_rental); //房屋出租
        rl_home_rental.setOnClickListener(this);
    }

    /**
     * 定时器
     */
    public void createTimer(final String msgString, int timer) {
        // One Timer is reused across calls. Each call adds another repeating task whose first
        // delay and period both equal timer ms. Each run posts msgString to mHandler, so the UI
        // work runs on the main thread, not on the timer thread.
        if (mTimer == null) {
            mTimer = new Timer();
        }
        mTimer.schedule(new TimerTask() {//创建一个定时器
            @Override
            public void run() {
                Message msg = Message.obtain();
                msg.obj = msgString;
                mHandler.sendMessage(msg);
            }
        }, timer, timer);
    }

    /**
     * 广播接收器
     */
    class MyBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // "REFLASH_JETJ" reloads the goods; "screenLight" and "Sensor" both restart the lock
            // scan with the same steps as the lock tile.
            String options = intent.getStringExtra("options");
            if (options.equals("REFLASH_JETJ")) {
                // With total back at 0, the reload cannot equal the old size, so it does not show
                // the no-more toast.
                total = 0;
                cuXiaoList.clear();
                setData(number);
            }else     if (options.equals("screenLight")) {//点亮屏幕
                Log.e(TAG, "onReceive: 亮屏扫描" );

                // The earlier instance's callback and scan are stopped before the new one starts;
                // otherwise two callbacks would feed devicelist.
                if (zenroLioPub!=null){ //点亮屏幕，关闭扫描蓝牙
                    zenroLioPub.removeResultCallBack(zenroLioCallBack);
                    zenroLioPub.stopScanDevice();
                    zenroLioPub = null;
                }
                zenroLioPub = ZenroLioPub.bleLockInit(getActivity().getApplicationContext());
                // The scan starts 500 ms later through scanHandler. The callback registered just
                // below is in place before that, because both run on the main thread and the
                // delayed message waits for this method to return.
                scanHandler.sendEmptyMessageDelayed(MST_WHAT_START_SCAN_DEVICE,500);
                zenroLioCallBack = new ZenroLioPubCB();
                zenroLioPub.addResultCallBack(zenroLioCallBack);
                Log.e(TAG, "onClick: size= "+devicelist.size() );

            } else  if (options.equals("Sensor")) {//摇一摇
                Log.e(TAG, "onReceive: 摇一摇扫描" );

                if (zenroLioPub!=null){ //关闭扫描蓝牙
                    zenroLioPub.removeResultCallBack(zenroLioCallBack);
                    zenroLioPub.stopScanDevice();
                    zenroLioPub = null;
                }
                zenroLioPub = ZenroLioPub.bleLockInit(getActivity().getApplicationContext());
                scanHandler.sendEmptyMessageDelayed(MST_WHAT_START_SCAN_DEVICE,500);
                zenroLioCallBack = new ZenroLioPubCB();
                zenroLioPub.addResultCallBack(zenroLioCallBack);
                Log.e(TAG, "onClick: size= "+devicelist.size() );

            }
        }
    }

    /**
     * 添加图片到页面
     *
     * @param pa       数组资源(本地资源使用)
     * @param pathList 数组地址(网络图片使用)
     */
    public List<ImageView> addImageView(int[] pa, List<String> pathList) {
        images = new ArrayList<>();
        images.clear();
        // Clearing the dots first means repeated calls do not stack them; each URL gets one
        // full-size image and one 15x15 dot with a 15 px left margin.
        ll_circle.removeAllViews();
        if (pa.length > 0 || pathList.size() > 0) {
            for (int i = 0; i < pathList.size(); i++) {
                ImageView im = new ImageView(getActivity());
                im.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoaderUtil.setUrlImage(pathList.get(i), im);
                images.add(im);

                //创建圆点图片，并且添加到界面显示
                LinearLayout.LayoutParams mParam = new LinearLayout.LayoutParams(15, 15);
                ImageView imgCircle = new ImageView(getActivity());
                mParam.leftMargin = 15;
                imgCircle.setBackground(getResources().getDrawable(R.drawable.white_circle));
                // The first dot starts green to match page 0; onPageSelected moves the green dot
                // afterwards.
                if (i == 0) {
                    imgCircle.setBackground(getResources().getDrawable(R.drawable.green_circle));
                }
                imgCircle.setLayoutParams(mParam);
                ll_circle.addView(imgCircle);
            }
        }
        Log.e("test", "addImageView: 设置成功");
        return images;
    }

    @Override
    public void onClick(View view) {
        // Four tiles need a chosen village, and repair also turns away users whose stored
        // authentication is "0".
        switch (view.getId()) {
            case R.id.rl_home_rental://房屋出租
                startActivity(new Intent(getActivity(), HouseRentalActivity.class));
                break;
            case R.id.rl_home_flea://跳蚤市场
                if (userVillage == null) {
                    ToastUtil.showToast(getActivity(), "请选择小区");
                } else {
                    startActivity(new Intent(getActivity(), FleaActivity.class));
                }
                break;
            case R.id.rl_home_repair://物业报修
                if (userVillage == null) {
                    ToastUtil.showToast(getActivity(), "请选择小区");
                } else {
                    if (SharedPreferencesUtil.getUser_authentication(getActivity()).equals("0")){
                        ToastUtil.showToast(getActivity(), "游客无此权限");
                    }else {
                        startActivity(new Intent(getActivity(), RepairActivity.class));
                    }
                }
                break;
            case R.id.rl_home_lock:  //获取蓝牙，开门
                Log.e(TAG, "onClick: 扫描" );

                // Same restart steps as the receiver's screen and shake branches: stop and drop
                // the old instance, create a new one, schedule the scan, then register a fresh
                // callback.
                if (zenroLioPub!=null){ //开门之前，关闭扫描蓝牙
                    Log.e(TAG, "onClick: 关闭所有" );
                    zenroLioPub.removeResultCallBack(zenroLioCallBack);
                    zenroLioPub.stopScanDevice();
                    zenroLioPub = null;
                }
                zenroLioPub = ZenroLioPub.bleLockInit(getActivity().getApplicationContext());
                scanHandler.sendEmptyMessageDelayed(MST_WHAT_START_SCAN_DEVICE,500);
                zenroLioCallBack = new ZenroLioPubCB();
                zenroLioPub.addResultCallBack(zenroLioCallBack);
                break;
            case R.id.ll_home_notice://小区公告
                if (userVillage == null) {
                    ToastUtil.showToast(getActivity(), "请选择小区");
                } else {

                    startActivity(new Intent(getActivity(), NoticeActivity.class));
                }
                break;
            case R.id.ll_home_employee://小区员工
                if (userVillage == null) {
                    ToastUtil.showToast(getActivity(), "请选择小区");
                } else {

                    startActivity(new Intent(getActivity(), EmployeeActivity.class));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The position is reduced modulo the image count, e.g. with 4 images position 6 turns dot
        // 2 green and the others white. This relies on ll_circle holding one dot per image, as
        // addImageView builds it.
        for (int i = 0; i < images.size(); i++) {
            if (i == position % images.size()) {
                ll_circle.getChildAt(position % images.size()).setBackground(getResources().getDrawable(R.drawable.green_circle));
            } else {
                ll_circle.getChildAt(i).setBackground(getResources().getDrawable(R.drawable.white_circle));
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onStart() {
        Log.i("test", "onStart: ");
        super.onStart();
    }

    @Override
    public void onResume() {
        Log.i("test", "onResume: ");
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        Log.i("test", "onStop: ");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        Log.i("test", "onDestroyView: ");
        // Paired with registerBroad in onActivityCreated, so each view created registers once and
        // unregisters once.
        if (receiver != null) { //取消广播注册
            getActivity().unregisterReceiver(receiver);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        Log.i("test", "onDestroy: ");
        // Stops the banner auto-advance; without this, the timer thread would keep posting to
        // mHandler after the fragment is gone.
        if (mTimer != null) {
            Log.i("test", "onStop: 暂停");
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The position indexes cuXiaoList directly, which matches the grid because the "goods"
        // branch of mHandler builds the adapter from that same list.
        startActivity(new Intent(getActivity(), ShopDetailsActivity.class)
                .putExtra("active_type", cuXiaoList.get(position).getActive_type())
                .putExtra("id", cuXiaoList.get(position).getid()));
    }

    /**
     * 上拉加载
     *
     * @param view
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Example: number 10 becomes 20, and setData fetches the first 20 goods, replacing the
        // list.
        number += size;
        setData(number);
    }


    /**
     * The "what" code of the delayed start-scan message; scanHandler also handles "what" 10, which
     * is sent after each scan result.
     */
    private final int MST_WHAT_START_SCAN_DEVICE = 0x01;//开启蓝牙门禁设备搜索
    private final int DELAY_TIME = 1000; //延时
    private LEDevice device;
    /**
     * Distinct devices found in the current scan, compared by device id; cleared whenever the lock
     * instance is dropped after a match or an error.
     */
    private List<LEDevice> devicelist = new ArrayList<>();
    private int deviceSize = 0;
    private Handler scanHandler;
    /**
     * Current lock-library instance; each restart and each teardown stops it and sets it to null.
     */
    private ZenroLioPubImp zenroLioPub;
    private ZenroLioPubCB zenroLioCallBack;
    private LoginRoot loginBean;
    /**
     * 公告
     */
    private void setNotice() {
        // The token goes in the query string and the user id in the form parameters. An empty data
        // list leaves pathList as it was and posts nothing.
        final String URL = "http://203.0.113.1/wuye/home/other/notice" + "?token=" + SharedPreferencesUtil.getTOken(getActivity());
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", SharedPreferencesUtil.getuser_id(getActivity()));
        MyNetUtils.myHttpUtilst(getActivity(), URL, params, TAG, null, new MyNetUtils.NetCall() {

            @Override
            public void success(String s) {
                HomeNotice homeNotice = new Gson().fromJson(s, HomeNotice.class);
                if (homeNotice.getData().size() > 0) {
                    pathList = homeNotice.getData();
                    Message msg = Message.obtain();
                    msg.obj = "notice";
                    mHandler.sendMessage(msg);
                }
                // When push is not "0", getCost runs if no date is stored or if compare_date finds
                // today differs from the stored date. getCost stores today's date on success, and
                // that stored date is what this check reads next time.
                if (!homeNotice.getPush().equals("0")) {
                    Log.e(TAG, "success: ----");
                    if (SharedPreferencesUtil.readSingleStr(getActivity(), "DataCost", "datacost").equals("") ||
                            SharedPreferencesUtil.readSingleStr(getActivity(), "DataCost", "datacost") == null) {
                        Log.e(TAG, "success: ----1 " + SharedPreferencesUtil.readSingleStr(getActivity(), "DataCost", "datacost"));
                        getCost();
                    }else if (TimeToDate.compare_date(TimeToDate.getNowData(),SharedPreferencesUtil.readSingleStr(getActivity(), "DataCost", "datacost"))!=0){
                        Log.e(TAG, "success: ----2");
                        getCost();
                    }
                }
            }

            @Override
            public void failed(String msg) {
                ToastUtil.showToast(getActivity(), msg);
            }

            @Override
            public void error() {

            }
        });
    }

    /**
     * 物业费用推送
     */
    public void getCost() {
        // Only success records the date; a failure leaves it unchanged, so the next notice
        // response tries again.
        HashMap<String, String> parmas = new HashMap<>();
        parmas.put("user_id", SharedPreferencesUtil.getuser_id(getActivity()));
        MyNetUtils.myHttpUtilst(getActivity(), "http://203.0.113.1/wuye/home/goods/push_b?token=" + SharedPreferencesUtil.getTOken(getActivity()), parmas, TAG, null, new MyNetUtils.NetCall() {

            @Override
            public void success(String s) {
                Log.e(TAG, "success: 物业费用= " + s);
                SharedPreferencesUtil.saveSingleStr(getActivity(), "DataCost", "datacost", TimeToDate.getNowData());
            }

            @Override
            public void failed(String msg) {
            }

            @Override
            public void error() {

            }
        });
    }

    /**
     * 处理已发信息
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // mHandler is created with the fragment on the main thread, so messages from network
            // callbacks and timer runs are handled there; each message carries a tag string in
            // obj.
            String obj = (String) message.obj;
            if (obj != null) {
                switch (obj) {
                    case "image_banner":
                        //轮播图自动播放
                        if (pathList.size() < 3) {
                            if (vp_image_pager.getCurrentItem() == pathList.size() - 1) {
                                vp_image_pager.setCurrentItem(0);
                            } else {
                                vp_image_pager.setCurrentItem(vp_image_pager.getCurrentItem() + 1);
                            }
                        } else {
                            vp_image_pager.setCurrentItem(vp_image_pager.getCurrentItem() + 1);
                        }
                        break;
                    case "notice":
                        // Rebuilds the images and dots from the current pathList before the
                        // adapter is set, so the dot count matches the pages.
                        images = addImageView(image, pathList);
                        if (pathList.size()>0){
                            MyBannerPageAdapter adapter = new MyBannerPageAdapter(images);
                            vp_image_pager.setAdapter(adapter);
                            // The timer starts only when there is more than one page, so a single
                            // banner stays still.
                            if (pathList.size() != 1) {
                                createTimer("image_banner", 3000); //开启定时（Banner广告位）
                            }
                        }
                        break;
                    case "goods": //今日推荐商品
                        // Each load builds a new adapter over the replaced cuXiaoList; the success
                        // path ends the footer spinner here.
                        main_pull_refresh_view.onFooterRefreshComplete();
                        HomeTJAdapter adapter = new HomeTJAdapter(cuXiaoList, getActivity());
                        home_gv_list.setAdapter(adapter);
                        home_gv_list.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
            return true;
        }
    });
    private void initHandler() {
        // Created on the thread running onActivityCreated; ZenroLioPubCB posts each scan result
        // here as "what" 10, 500 ms later.
        scanHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case MST_WHAT_START_SCAN_DEVICE:
                        Log.e(TAG, "isScanIbeacon:通知扫描10秒");
                        // Scan length is 10000 ms, i.e. 10 seconds.
                        zenroLioPub.scanDevice(10000);
                        break;
                    case 10:
                        // Walks the found devices in order and searches the user's lock list for
                        // an entry whose ble_number equals the device id. The first hit saves its
                        // password and the device on the application object, opens the lock with
                        // that password and ends the scan.
                        if (devicelist.size() > 0) {
                            for (int j = 0; j < devicelist.size(); j++) {
                                boolean isBlue = false;//是否找到同一个头的门禁
                                device = devicelist.get(j);
                                if (device != null) {
                                    if (loginBean.getdata().getble().size() != 0) {
                                        Log.e(TAG, "onClick: 开始=用户门禁个数= " + loginBean.getdata().getble().size());
                                        for (int i = 0; i < loginBean.getdata().getble().size(); i++) {
                                            Log.e(TAG, "onClick: " + loginBean.getdata().getble().get(i).getble_number());
                                            Log.e(TAG, "onClick: " + device.getDeviceId());
                                            if (loginBean.getdata().getble().get(i).getble_number().equals(device.getDeviceId())) {
                                                Log.e(TAG, "onClick: 响");
                                                showToast("打开门禁：" + device.getDeviceName());
                                                isBlue = true;
                                                app.setPsw(loginBean.getdata().getble().get(i).getble_password());
                                                app.setDevice(device);
                                                ((OneKeyInterface) zenroLioPub).oneKeyOpenDevice(device, device.getDeviceId(), loginBean.getdata().getble().get(i).getble_password());
                                                if (zenroLioPub != null) {//关闭了，r就彻底关闭
                                                    // Clearing devicelist and setting zenroLioPub to
                                                    // null makes any later queued "what" 10 message find
                                                    // an empty list and do nothing.
                                                    devicelist.clear();
                                                    zenroLioPub.removeResultCallBack(zenroLioCallBack);
                                                    zenroLioPub.stopScanDevice();
                                                    zenroLioPub = null;
                                                }
                                                break;
                                            }
                                        }
                                        // isBlue ends the outer device loop, so each message opens
                                        // at most one lock.
                                        if (isBlue) {//匹配门禁成功则不管后面的门禁、
                                            break;
                                        }
                                    } else {
                                        // An empty lock list could never match, so the scan is
                                        // stopped at the first device.
                                        Toast.makeText(getActivity(), "用户没有任何门禁权限", Toast.LENGTH_SHORT).show();
                                        if (zenroLioPub != null) {//关闭了，r就彻底关闭
                                            devicelist.clear();
                                            zenroLioPub.removeResultCallBack(zenroLioCallBack);
                                            zenroLioPub.stopScanDevice();
                                            zenroLioPub = null;
                                        }
                                    }
                                } else {
                                    Toast.makeText(getActivity(), "设备异常", Toast.LENGTH_SHORT).show();
                                    if (zenroLioPub != null) {//关闭了，r就彻底关闭
                                        devicelist.clear();
                                        zenroLioPub.removeResultCallBack(zenroLioCallBack);
                                        zenroLioPub.stopScanDevice();
                                        zenroLioPub = null;
                                    }
                                }
                            }
                        }
                        break;
                }
            }
        };
    }
    private void showToast(String toastTxt) {
        ToastUtil.showToast(getActivity(), toastTxt);
    }
    /**
     * 回调接口
     */
    public class ZenroLioPubCB extends ZenroLioPubCallBackBase {
        @Override
        public void scanDeviceCallBack(final LEDevice ledevice, int errcode, int rssi) {
            // Moving to the UI thread keeps devicelist changes on the same thread as scanHandler,
            // which reads the list.
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        Log.e(TAG, "run: 扫描--结果：设备ID= " + ledevice.getDeviceId() + " ，强度= " + ledevice.getRssi());
                        if (devicelist.size() > 0) {
                            int num = 0;
                            // num counts the ids that differ, and the device is added only when
                            // every id differs. Example: list [A, B] and result C give num 1, then
                            // 2, which equals the size, so C is added; the loop then reaches C
                            // itself and stops.
                            for (int i = 0; i < devicelist.size(); i++) {
                                if (ledevice.getDeviceId().equals(devicelist.get(i).getDeviceId())) {
                                    break;
                                } else {
                                    num++;
                                    if (num == devicelist.size()) {
                                        devicelist.add(ledevice);
                                    }
                                }
                            }
                        } else {
                            devicelist.add(ledevice);
                        }
                        // Each result schedules a match attempt 500 ms later, so several can be
                        // queued; clearing the list after a match turns the queued ones into
                        // no-ops.
                        scanHandler.sendEmptyMessageDelayed(10, 500);
                        Log.e(TAG, "run: 扫描附近蓝牙个数= " + devicelist.size());
                    } catch (Exception e) {
                        Log.e(TAG, e.toString());
                    }
                }
            });
        }

        @Override
        public void scanDeviceEndCallBack(int errcode) {
            Log.e(TAG, "scanDeviceEndCallBack");
            // An empty list at the end of the scan asks the user to tap again.
            if (devicelist.size() == 0) {
                showToast("未找到任何蓝牙门禁，请再次点击");
            }
        }

        @Override
        public void connectDeviceCallBack(int errcode, int deviceType) {
            Log.e(TAG, "connectDeviceCallBack: ");
        }

        @Override
        public void disconnectDeviceCallBack(int errcode, int deviceType) {
            Log.e(TAG, "disconnectDeviceCallBack: ");
        }

        @Override
        public void openCloseDeviceCallBack(int errcode, int deviceType, String... msg) {
        }

        @Override

        public void connectingDeviceCallBack(int errcode) {
            Log.e(TAG, "connectingDeviceCallBack: ");
        }
    }

}
