/*
 * Shows the entry screen. It starts LockService and, on the first launch only, shows a three-page
 * image guide with indicator dots and a start button that leads to login. The first-launch flag
 * "isFirstIn" in prefs "first_pref" reads as true when absent and is set to false at the end of
 * every onCreate, so the guide appears once. On later launches it opens LoginActivity when the
 * stored login flag is not "true" or the stored login name is null. initView, initData and
 * initPoint must run in that order, since initData fills the list that initView creates. The
 * ViewPager callbacks keep the dots and the start button in step with the current page.
 */
package drarozo.foi.com.drarozo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.adapter.ViewPageAdapter;
import drarozo.foi.com.drarozo.service.LockService;
import drarozo.foi.com.drarozo.utils.SharedPreferencesUtil;

/**
 * 欢迎引导页
 */
public class WelcomeActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Prefs file holding only the first-launch flag.
     */
    private static final String SHAREDPREFERENCES_NAME = "first_pref";

    // 引导页图片资源
    private int[] images = {R.mipmap.wuye1, R.mipmap.wuye2, R.mipmap.wuye3};

    // 底部小点的图片
    private ImageView[] point;

    // 记录当前选中位置
    private int currIndex;
    private List<View> list;
    private ViewPageAdapter adapter;
    private Button startBtn;        //开始按钮
    private ViewPager viewPager;
    private LinearLayout linearLayout;
    private int lastValut = -1;
    private boolean isScrolling = false;
    private SensorManager mSensorManager;
    private int count = 0;
    boolean isFirstIn = false;
    private Intent serviceIntent;//锁屏

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Window flags are added before super.onCreate, and requestWindowFeature must come before
        // any setContentView.
        setTranslucentStatus();
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        SharedPreferences preferences = getSharedPreferences(SHAREDPREFERENCES_NAME, MODE_PRIVATE);
        isFirstIn = preferences.getBoolean("isFirstIn", true);
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        //锁屏
        serviceIntent = new Intent(WelcomeActivity.this, LockService.class);
        // Started on every launch, before the first-launch check.
        startService(serviceIntent);

        if (!isFirstIn) {
            // For example, a stored flag of "false" goes to login even when a login name is
            // stored.
            if (!SharedPreferencesUtil.readSingleStr(this, "login_name", "login_if").equals("true")
                    || SharedPreferencesUtil.readSingleStr(this, "login_key", "login_name") == null) {
                Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        } else {
            setContentView(R.layout.activity_main);
            initView();
            initData();
            initPoint();
        }
        // Written on every branch, so the next launch skips the guide even if this one left early.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isFirstIn", false);
        editor.commit();
    }

    // 适配低版本 状态栏透明效果
    private void setTranslucentStatus() {
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, so older devices keep their normal
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window win = getWindow();
            win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private void initView() {
        startBtn = (Button) findViewById(R.id.welcome_start);
        viewPager = (ViewPager) findViewById(R.id.vp_view);
        linearLayout = (LinearLayout) findViewById(R.id.ll_all);
        list = new ArrayList<>();
        viewPager.setOnPageChangeListener(this);

        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);//跳转到下一个页面
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * The dot array is sized by the image count but filled from the container's children, so the
     * layout must hold no more dots than there are images (three). Each dot's tag is its index,
     * which onClick uses to jump pages, and dot 0 starts green.
     */
    private void initPoint() {
        //把引导页小方块放到数组中
        point = new ImageView[images.length];
        //循环得到每一个界面
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            //得到每一个小方块
            point[i] = (ImageView) linearLayout.getChildAt(i);
            //设置默认灰色背景
            point[i].setImageResource(R.drawable.circle_grey);
            point[i].setOnClickListener(this);
            point[i].setTag(i);//设置标签，表明是哪一个小方块
        }
        currIndex = 0;
        //设置背景为绿色，表示第一个
        point[currIndex].setImageResource(R.drawable.circle_green);
    }

    /**
     * Each image resource becomes one full ImageView page, in the same order as the dots.
     */
    private void initData() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //循环得到图片资源
        for (int i : images) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(i);
            list.add(imageView);
        }
        adapter = new ViewPageAdapter(list);
        viewPager.setAdapter(adapter);//设置适配器
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer index set in initPoint; tapping the third dot shows page 2.
        int number = (Integer) v.getTag();
        viewPager.setCurrentItem(number);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // ViewPager reports the leftmost visible page, so while swiping from page 1 toward 2 the
        // button stays hidden until page 2 is the left page.
        if (position == 2) {//如果是最后一页开始按钮就出现
            startBtn.setVisibility(View.VISIBLE);
        } else {
            startBtn.setVisibility(View.GONE);
        }
        lastValut = positionOffsetPixels;
    }

    @Override
    public void onPageSelected(int position) {
        //切换小方块，高亮当前页
        highlightPoint(position);
        count = 0;
    }

    /**
     * Greys every dot, then marks only the selected page green, so exactly one dot is highlighted.
     */
    private void highlightPoint(int position) {
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            point[i] = (ImageView) linearLayout.getChildAt(i);
            point[i].setImageResource(R.drawable.circle_grey);
        }
        point[position].setImageResource(R.drawable.circle_green);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            isScrolling = true;
        } else {
            isScrolling = false;
        }
    }
}
