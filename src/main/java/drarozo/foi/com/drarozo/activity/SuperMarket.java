/*
 * A shop screen that shows an advertisement banner carousel, a horizontally scrolling category
 * strip, a grid of recommended goods and a phone-call button. onCreate binds views, sizes the
 * banner, then starts two asynchronous POST requests. Their callbacks store results in fields
 * (pathList, cateList, cuXiaoList, phone) and post String-tagged Messages to mHandler, which
 * builds adapters from those fields. A Timer posts "image_banner" every 3 s to advance the pager,
 * and onDestroy cancels it. Pulling up the footer grows the requested item count and reloads the
 * goods from page 1.
 */
package drarozo.foi.com.drarozo.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.adapter.HomeTJAdapter;
import drarozo.foi.com.drarozo.adapter.MyBannerPageAdapter;
import drarozo.foi.com.drarozo.adapter.SupterCategoryAdapter;
import drarozo.foi.com.drarozo.bean.jinrituijian.GoodsRoot;
import drarozo.foi.com.drarozo.bean.jinrituijian.Result;
import drarozo.foi.com.drarozo.bean.superMarket.Advertisement;
import drarozo.foi.com.drarozo.bean.superMarket.Classify;
import drarozo.foi.com.drarozo.bean.superMarket.SuperClass;
import drarozo.foi.com.drarozo.utils.GetWindowHWUtils;
import drarozo.foi.com.drarozo.utils.ImageLoaderUtil;
import drarozo.foi.com.drarozo.utils.MyGridView;
import drarozo.foi.com.drarozo.utils.SharedPreferencesUtil;
import drarozo.foi.com.drarozo.utils.ToastUtil;
import drarozo.foi.com.drarozo.view.PullToRefreshView;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 超市版块
 */
public class SuperMarket extends AppCompatActivity implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, PullToRefreshView.OnFooterRefreshListener {
    /**
     * Holds one dot per banner image. The dots are rebuilt in addImageView and recoloured in
     * onPageSelected, so the child index of each dot must match its image index.
     */
    @Bind(R.id.ll_circle02)
    LinearLayout ll_circle;
    @Bind(R.id.vp_image_pager)
    ViewPager vp_image_pager;
    /**
     * Inside addImageView this array is read only in the guard that checks its length. The pages
     * themselves come from pathList.
     */
    int[] image = {R.drawable.banner6, R.drawable.banner2, R.drawable.banner3, R.drawable.banner4};
    /**
     * Banner image URLs, appended in getCategory. Each entry becomes one pager page and one
     * indicator dot.
     */
    List<String> pathList = new ArrayList<>();
    /**
     * Pager pages. This is null until the first "banner" message runs addImageView, and it is
     * replaced by a new list each time that method runs.
     */
    List<ImageView> images;
    @Bind(R.id.home_gv_list)
    MyGridView home_gv_list;
    @Bind(R.id.tv_search)
    RelativeLayout tv_search;
    @Bind(R.id.iv_back)
    RelativeLayout iv_back;
    @Bind(R.id.rl_cu_xiao)
    RelativeLayout rl_cu_xiao;// 促销
    @Bind(R.id.rl_xianshi)
    RelativeLayout rl_xianshi;//限时购
    @Bind(R.id.gv_cate)
    GridView gv_cate; // 分类
    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView main_pull_refresh_view;
    @Bind(R.id.tv_no_shop)
    TextView tv_no_shop;
    @Bind(R.id.hsv_view)
    HorizontalScrollView hsv_view;
    @Bind(R.id.rl_phone)
    RelativeLayout rl_phone;
    @Bind(R.id.tv_phone)
    TextView tv_phone;
    private Timer mTimer;
    private Dialog dialog;
    private String TAG = "SuperMarket";
    /**
     * Replaced with the whole result list on every successful goods load. A position in
     * home_gv_list indexes into this list in onItemClick.
     */
    private List<Result> cuXiaoList = new ArrayList<>();
    /**
     * Set only when the response carries a non-empty classify list. It is read by setGridView and
     * by the category click listener.
     */
    private List<Classify> cateList;
    /**
     * number is how many goods one page-1 request asks for; size is the step added per footer
     * refresh. Requests therefore ask for 10, then 20, then 30 items.
     */
    private int number = 10, size = 10;
    /**
     * Item count from the previous successful goods load. If a reload returns the same count, the
     * "no more goods" toast is shown. For example, a request for 20 that still returns 10 matches
     * total = 10.
     */
    private int total = 0;
    String phone;
    /**
     * The Handler is created while the activity is being constructed, so it uses that thread's
     * looper. Timer and callback code send work here instead of touching views directly. Each
     * message carries a String tag in obj that selects the case.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            String obj = (String) msg.obj;
            switch (obj) {
                case "image_banner":
                    // Moves forward one page per timer tick. onPageSelected takes the position
                    // modulo the image count, so the dots keep cycling when the position grows
                    // past the last image.
                    vp_image_pager.setCurrentItem(vp_image_pager.getCurrentItem() + 1);
                    break;
                case "banner":
                    addImageView(image, pathList);
                    // The timer starts only when at least one page exists. The first tick fires
                    // 3000 ms after scheduling, then every 3000 ms.
                    if (images.size() > 0) {
                        MyBannerPageAdapter adapter = new MyBannerPageAdapter(images);
                        vp_image_pager.setAdapter(adapter);
                        createTimer("image_banner", 3000);
                    }
                    break;
                case "goods":
                    // Stops the footer spinner, then installs a fresh adapter over the full list.
                    // Each reload redraws all goods, not only the newly added ones.
                    main_pull_refresh_view.onFooterRefreshComplete();
                    HomeTJAdapter adapter1 = new HomeTJAdapter(cuXiaoList, SuperMarket.this);
                    home_gv_list.setAdapter(adapter1);
                    home_gv_list.setVisibility(View.VISIBLE);
                    break;
                case "cate":
                    if (cateList.size() > 0) {
                        setGridView();
                    }
                    break;
            }
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_market);
        ButterKnife.bind(this);
        home_gv_list.setOnItemClickListener(this);
        initView();
        setPaths();
        setData(number);
        getCategory();
        main_pull_refresh_view.setOnFooterRefreshListener(this);
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SuperMarket.this, SearchActivity.class));
            }
        });
        rl_cu_xiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SuperMarket.this, CuXiaoShopActivity.class));
            }
        });
        rl_xianshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SuperMarket.this, XianShiShopActivity.class));
            }
        });
        gv_cate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the category list with the tapped category's name as "title" and its id as
                // "classify_id".
                startActivity(new Intent(SuperMarket.this, CategoryListActivity.class).putExtra("title", cateList.get(position).getclassify()).putExtra("classify_id", cateList.get(position).getid()));
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SuperMarket.this.finish();
            }
        });
        rl_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //用intent启动拨打电话
                phone = tv_phone.getText().toString().trim();
                if (phone != null && phone.trim().length() > 0) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone.trim()));
                    // ACTION_CALL requires CALL_PHONE. Without that permission, this branch only
                    // requests it with code 124, so the call is not placed on this tap.
                    if (ActivityCompat.checkSelfPermission(SuperMarket.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        startActivity(intent);
                    } else {
                        ActivityCompat.requestPermissions(SuperMarket.this, new String[]{Manifest.permission.CALL_PHONE}, 124);
                    }
                } else {
                    Toast.makeText(SuperMarket.this, "电话号码不可用", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // The banner height is half the screen width; for example, a 1080 px wide screen gives a
        // 1080×540 banner.
        int width = GetWindowHWUtils.getWidth(this);
        int height = (int) (width / 2.0);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        vp_image_pager.setLayoutParams(params);
        vp_image_pager.addOnPageChangeListener(this);
    }

    /**
     * Lays out every category in a single row so the enclosing HorizontalScrollView can scroll it.
     * Each column is 100 dp wide, and the grid width reserves 104 dp per column. For example, 6
     * categories at density 2.0 give a grid 6×104×2 = 1248 px wide with 200 px columns.
     */
    private void setGridView() {
        int size = cateList.size();
        int length = 100;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;//屏幕密度（像素比例：0.75/1.0/1.5/2.0）
        int screenWidth = dm.widthPixels;//屏幕宽（像素，如：480px）
        Log.e(TAG, "setGridView: width=" + screenWidth + ",density=" + density);
        int gridviewWidth = (int) (size * (length + 4) * density);
        int itemWidth = (int) (length * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        gv_cate.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
        gv_cate.setColumnWidth(itemWidth);
        gv_cate.setHorizontalSpacing(5);
        // NO_STRETCH keeps columns at the set width rather than spreading them to fill the grid.
        gv_cate.setStretchMode(GridView.NO_STRETCH);
        // Setting the column count equal to the item count puts all items in one row.
        gv_cate.setNumColumns(size); // 设置列数量=列表集合数
        SupterCategoryAdapter adapter = new SupterCategoryAdapter(cateList, this);
        gv_cate.setAdapter(adapter);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemWidth);
    }

    public void setPaths() {
    }

    /**
     * 图片加载
     */
    public List<ImageView> addImageView(int[] image, List<String> pathList) {
        images = new ArrayList<>();
        images.clear();
        ll_circle.removeAllViews();
        // This guard passes whenever the drawable array is non-empty, but the loop runs over
        // pathList. With no URLs, no pages or dots are added and images stays empty.
        if (image.length > 0 || pathList.size() > 0) {
            for (int i = 0; i < pathList.size(); i++) {
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoaderUtil.setUrlImage(pathList.get(i), imageView);
                images.add(imageView);
                //   设置小圆点
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
                imageView = new ImageView(this);
                params.leftMargin = 15;
                imageView.setBackground(getResources().getDrawable(R.drawable.white_circle));
                if (i == 0) {
                    imageView.setBackground(getResources().getDrawable(R.drawable.green_circle));
                }
                imageView.setLayoutParams(params);
                ll_circle.addView(imageView);
            }
        }
        Log.i("test", "addImageView: 设置成功");
        return images;
    }

    /**
     * 定时器
     */
    public void createTimer(final String msgString, int timer) {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                msg.obj = msgString;
                mHandler.sendMessage(msg);
            }
        }, timer, timer);
    }

    /**
     * Always requests page 1 with number items, so paging works by asking for a larger count
     * rather than a higher page index. On success it stores the results and posts "goods".
     */
    public void setData(int number) {
        String url = "http://203.0.113.10/wuye/home/goods/commend?token=" + SharedPreferencesUtil.readSingleStr(SuperMarket.this, "Token", "token");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("number", "" + number);
        hashMap.put("page", "1");
        hashMap.put("village_id", SharedPreferencesUtil.getVillage_id(SuperMarket.this));
        OkHttpUtils.post()
                .url(url)
                .params(hashMap)
                .build()
                .connTimeOut(10000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a transport failure it stops the spinner, hides the grid and shows
                        // the failure text in tv_no_shop.
                        main_pull_refresh_view.onFooterRefreshComplete();
                        home_gv_list.setVisibility(View.GONE);
                        tv_no_shop.setText("请求失败");
                        tv_no_shop.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("home", "onResponse: 今日推荐=" + response);
                        try {
                            JSONObject object = new JSONObject(response);
                            // Any code other than 200 is handled as a failure below. A response
                            // without a readable "code" throws JSONException, which is only
                            // printed, and nothing on screen changes.
                            int code = object.getInt("code");
                            if (code == 200) {
                                GoodsRoot goodsRoot = new Gson().fromJson(response, GoodsRoot.class);
                                // Goods are shown only when the reported total is above 0.
                                // Otherwise the empty view is shown without changing its text.
                                if (goodsRoot.getdata().getparameter().gettotal() > 0) {
                                    cuXiaoList = goodsRoot.getdata().getresult();
                                    Message msg = Message.obtain();
                                    msg.obj = "goods";
                                    mHandler.sendMessage(msg);
                                    // The new size is compared before total is updated, so the
                                    // toast reflects whether this load returned more items than
                                    // the last one.
                                    if (total == cuXiaoList.size()) {
                                        ToastUtil.showToast(SuperMarket.this, "暂无更多商品");
                                    }
                                    total = cuXiaoList.size();
                                } else {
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

    /**
     * 获取商品分类和首页广告
     */
    public void getCategory() {

        String url = "http://203.0.113.10/wuye/home/goods/index?token=" + SharedPreferencesUtil.getTOken(SuperMarket.this);
        HashMap<String, String> params = new HashMap<>();
        params.put("number", "4");
        params.put("page", "1");
        params.put("village_id", SharedPreferencesUtil.getVillage_id(SuperMarket.this));
        OkHttpUtils.post()
                .url(url)
                .params(params)
                .build()
                .connTimeOut(10000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("super", "onError: " + e.toString());
                        ToastUtil.showToast(SuperMarket.this, "请求失败");

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("super", "onResponse: " + response);
                        try {
                            JSONObject object = new JSONObject(response);
                            int code = object.getInt("code");
                            if (code == 200) {
                                SuperClass superClass = new Gson().fromJson(response, SuperClass.class);
                                List<Advertisement> aList = superClass.getdata().getadvertisement();
                                // Stored in the field and shown in tv_phone; the call button reads
                                // that text back.
                                phone = superClass.getdata().getPhone();
                                tv_phone.setText(phone);
                                if (aList.size() > 0) {
                                    for (int i = 0; i < aList.size(); i++) {
                                        Log.i("super", "onResponse: =" + i);
                                        // pathList is appended to and never cleared here, so each
                                        // successful response adds its URLs after any already
                                        // present.
                                        pathList.add(aList.get(i).getimage());
                                    }
                                    Message msg = Message.obtain();
                                    msg.obj = "banner";
                                    mHandler.sendMessage(msg);
                                } else {
                                    ToastUtil.showToast(SuperMarket.this, "没数据");
                                    Log.i("super", "onResponse: 没数据");
                                }
                                if (superClass.getdata().getclassify().size() > 0) {
                                    cateList = superClass.getdata().getclassify();
                                    Message msg = Message.obtain();
                                    msg.obj = "cate";
                                    mHandler.sendMessage(msg);
                                } else {
                                    ToastUtil.showToast(SuperMarket.this, "没数据");
                                    Log.i("super", "onResponse: 没数据");
                                }
                            } else {
                                ToastUtil.showToast(SuperMarket.this, "请求失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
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
    protected void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        startActivity(new Intent(SuperMarket.this, ShopDetailsActivity.class).putExtra("active_type", cuXiaoList.get(position).getActive_type()).putExtra("id", cuXiaoList.get(position).getid()));
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        number = number + size;
        setData(number);
    }

}
