/*
 * Shows one rent-or-sale housing listing fetched from a server. onCreate binds views, reads the
 * "type" and "id" intent extras and calls setPaths, which posts the id with a stored token. On a
 * code-200 reply the callback fills detail and phone, builds the image carousel, then sends a
 * "details" message to mHandler, which writes the text views and dismisses the progress dialog.
 * Tapping a carousel image hides rl_top and opens framelayout, a full-screen AlbumViewPager over
 * the same URLs; a single tap, the header back view or the back key closes it again. The call
 * button dials phone after a runtime CALL_PHONE check.
 */
package drarozo.foi.com.drarozo.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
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

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.adapter.MyBannerPageAdapter;
import drarozo.foi.com.drarozo.bean.rent.Result;
import drarozo.foi.com.drarozo.utils.DecimalFormatUtils;
import drarozo.foi.com.drarozo.utils.ImageCycleView;
import drarozo.foi.com.drarozo.utils.ImageLoaderUtil;
import drarozo.foi.com.drarozo.utils.SharedPreferencesUtil;
import drarozo.foi.com.drarozo.utils.TimeToDate;
import drarozo.foi.com.drarozo.utils.ToastUtil;
import drarozo.foi.com.drarozo.view.AlbumViewPager;
import drarozo.foi.com.drarozo.view.MatrixImageView;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class HouseDetailActivity extends Activity implements MatrixImageView.OnSingleTapListener {
    @Bind(R.id.iv_head_back)
    LinearLayout ll_head_back;
    @Bind(R.id.tv_head_title)
    TextView tv_head_title;
    @Bind(R.id.tv_detail_title)
    TextView tv_detail_title;
    @Bind(R.id.tv_detail_date)
    TextView tv_detail_date;
    @Bind(R.id.tv_detail_describe)
    TextView tv_detail_describe;
    @Bind(R.id.tv_detail_address)
    TextView tv_detail_address;
    @Bind(R.id.call_btn)
    Button call_btn;
    @Bind(R.id.iv_type)
    ImageView iv_type;
    @Bind(R.id.tv_detail_price)
    TextView tv_detail_price;
    /**
     * Comes from the "type" extra and is -1 when that extra is absent. Any value other than 0 or 1
     * leaves the type icon and the price text unset.
     */
    private int type;//信息的类型0是租，1是售
    @Bind(R.id.viewpager)
    AlbumViewPager viewpager;
    @Bind(R.id.framelayout)
    FrameLayout framelayout;
    @Bind(R.id.rl_top)
    RelativeLayout rl_top;
    @Bind(R.id.imagecycleview)
    ImageCycleView imagecycleview;
    /**
     * Created and shown in setPaths. It is dismissed on a network error, on a non-200 code, or by
     * mHandler after the views are filled. setCancelable(true) lets the back key close it in the
     * remaining case, a JSONException in onResponse.
     */
    private ProgressDialog dialog;
    String phone;

    MyBannerPageAdapter adapter;

    List<ImageView> images;
    List<String> pathList = new ArrayList<>();
    int[] image = new int[]{R.color.colorAccent, R.color.colorPrimary, R.color.login_bg_green, R.mipmap.ic_launcher};
    /**
     * Written in the network callback and read in mHandler; the "details" message is only sent
     * after this is assigned.
     */
    private Result detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_detail);
        ButterKnife.bind(this);

        ll_head_back.setVisibility(View.VISIBLE);
        // Same two-step behaviour as onBackPressed: close the full-screen viewer first, and leave
        // the activity only when the viewer is already hidden.
        ll_head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (framelayout.getVisibility() == View.VISIBLE) {
                    framelayout.setVisibility(View.GONE);
                    rl_top.setVisibility(View.VISIBLE);
                } else {
                    finish();
                }
            }
        });

        tv_head_title.setVisibility(View.VISIBLE);
        tv_head_title.setText("租售详情");

        type = getIntent().getIntExtra("type", -1);
        setPaths(getIntent().getStringExtra("id"));
        call_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (phone == null || phone.trim().length() <= 0) {
                    Toast.makeText(HouseDetailActivity.this, "电话号码不可用", Toast.LENGTH_LONG).show();
                    return;
                }
                // From API 23 CALL_PHONE is a runtime permission. When it is not yet granted, this
                // click only issues the request with code 124 and places no call.
                if (Build.VERSION.SDK_INT >= 23) {
                    int hasCallPermission = ContextCompat.checkSelfPermission(HouseDetailActivity.this, Manifest.permission.CALL_PHONE);
                    if (hasCallPermission != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(HouseDetailActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 124);
                    } else {
                        callDirectly(phone);
                    }
                } else {
                    callDirectly(phone);
                }
            }
        });
        if (type == 1) {
            iv_type.setImageResource(R.mipmap.shou);
        } else if (type == 0) {
            iv_type.setImageResource(R.mipmap.zu);
        }
        viewpager.setOnPageChangeListener(pageChangeListener);
        //設置單擊監聽
        viewpager.setOnSingleTapListener(this);
    }

    /**
     * ACTION_CALL dials at once rather than opening the dialer, which is why the caller checks
     * CALL_PHONE first; for example, mobile "12345" becomes the URI tel:12345.
     */
    private void callDirectly(String mobile) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + mobile));
        startActivity(intent);
    }

    /**
     * Creates and shows the dialog before posting, so it covers the whole round trip; every
     * outcome is handled in the callback below.
     */
    public void setPaths(String id) {
        dialog = new ProgressDialog(this);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage("正在加载...");
        dialog.show();
        // The token saved in shared preferences is sent as a query parameter, while the listing id
        // goes in the POST body.
        String url = "http://203.0.113.40/wuye/home/housenews/housenews_info?token=" + SharedPreferencesUtil.readSingleStr(this, "Token", "token");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("id", id);
        OkHttpUtils.post().url(url).params(hashMap).build()
                .connTimeOut(10000L).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dialog.dismiss();
                ToastUtil.showToast(HouseDetailActivity.this, "请求失败");
                Log.i("detail", "onError: " + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("detail", "onResponse: " + response);
                try {
                    JSONObject obj = new JSONObject(response);
                    // Only code 200 counts as success. Otherwise the server's message is shown as
                    // a toast and the dialog is closed.
                    if (obj.getInt("code") == 200) {
                        Log.e("detail", "onResponse: " + obj.getString("message"));
                        String data = obj.getString("data");
                        detail = new Gson().fromJson(data, Result.class);
                        // The guanjia_hpone field is parsed as its own JSON object to read phone.
                        // JSONObject.getString returns an object's text, so this works whether the
                        // server sends that field as a nested object or as a JSON string.
                        phone = new JSONObject(new JSONObject(data).getString("guanjia_hpone")).getString("phone");
                        List<String> imageDescList = new ArrayList<String>();
                        // The carousel gets an empty description list and is built here, before
                        // the message, while the text fields wait for mHandler.
                        initCircleViewPager(imageDescList, detail.getimage());
                        Message msg = Message.obtain();
                        msg.obj = "details";
                        mHandler.sendMessage(msg);

                    } else {
                        dialog.dismiss();
                        Log.i("detail", "onResponse: " + obj.getString("message"));
                        ToastUtil.showToast(HouseDetailActivity.this, obj.getString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onStop() {
        super.onStop();
    }

    //图片的点击监听
    @Override
    public void onSingleTap() {
        Log.e("main", "onSingleTap: 909090");
        framelayout.setVisibility(View.GONE);
        rl_top.setVisibility(View.VISIBLE);
    }

    public int getWindowHeight() {
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // 创建了一张白纸
        DisplayMetrics outMetrics = new DisplayMetrics();
        // 给当前的白纸设置宽高
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    private void initCircleViewPager(List<String> imageDescList, final List<String> urlList) {
        int screenHeigh = getWindowHeight();
        RelativeLayout.LayoutParams parmas_cycleView = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                334 * screenHeigh / 1163);
        ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
            @Override
            public void onImageClick(int position, View imageView) {//点击图片的监听
            }

            @Override
            public void displayImage(String imageURL, ImageView imageView) {//图片设置
                // Shows the no_pic placeholder, centred, before handing the view and URL to
                // ImageLoaderUtil.
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                imageView.setImageResource(R.mipmap.no_pic);
                ImageLoaderUtil.setUrlImage(imageURL, imageView);
                // Each carousel image gets this click handler. It swaps the page for the
                // full-screen viewer and gives the viewer a new adapter over the whole urlList on
                // every tap.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("House", "onImageClick: 点击了图片");
                        rl_top.setVisibility(View.GONE);
                        framelayout.setVisibility(View.VISIBLE);
                        viewpager.setAdapter(viewpager.new LocalViewPagerAdapter(urlList));
                    }
                });
            }
        };
        imagecycleview.setImageResources(imageDescList, urlList, mAdCycleViewListener);
        imagecycleview.startImageCycle();
    }

    /**
     * Built during field initialisation on the main thread with no Looper argument, so it uses the
     * main looper and handleMessage runs where views may be touched. It moves the view updates
     * from the network callback onto that thread.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            String obj = (String) msg.obj;
            switch (obj) {
                case "details":
                    tv_detail_title.setText(detail.gettitle());
                    tv_detail_address.setText("地址：" + detail.getaddress());
                    tv_detail_describe.setText(detail.getdescribe());
                    // Sale listings (type 1) get the 万 suffix and rent listings (type 0) get 元,
                    // both under the 急售 label. For any other type the price text is left as it
                    // was.
                    if (type == 1) {
                        tv_detail_price.setText("急售：" + DecimalFormatUtils.FormatTwo(detail.getprice()) + "万");
                    } else if (type == 0) {
                        tv_detail_price.setText("急售：" + DecimalFormatUtils.FormatTwo(detail.getprice()) + "元");
                    }
                    // An empty time string shows 无日期 instead of being converted.
                    if (detail.gettime().equals("")) {
                        tv_detail_date.setText("无日期");
                    } else {
                        tv_detail_date.setText(TimeToDate.timeToDa(detail.gettime()));
                    }
                    dialog.dismiss();
                    break;
            }
            return true;
        }
    });

    @Override
    public void onBackPressed() {
        if (framelayout.getVisibility() == View.VISIBLE) {
            framelayout.setVisibility(View.GONE);
            rl_top.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The adapter is only set once a carousel image is tapped, so this check covers page
            // events that arrive before then.
            if (viewpager.getAdapter() != null) {
                String indicatorText = (position + 1) +
                        "/" + viewpager.getAdapter().getCount();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    };
}
