/*
 * Shows one notice. onCreate binds the views, shows a loading dialog and requests the notice whose
 * id arrived in the intent extra "id". The success callback fills the title, content and date
 * views, keeps the image URLs and posts a "banner_notice" message to mHandler, which builds the
 * banner pages and indicator dots and starts a repeating Timer. Each timer tick posts
 * "image_banner" back through the same handler to advance the pager, and onPageSelected recolours
 * the dots. onDestroy cancels the timer.
 */
package drarozo.foi.com.drarozo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.adapter.MyBannerPageAdapter;
import drarozo.foi.com.drarozo.base.MyNetUtils;
import drarozo.foi.com.drarozo.bean.notice_details.NoticeDetials;
import drarozo.foi.com.drarozo.utils.DialogUtil;
import drarozo.foi.com.drarozo.utils.ImageLoaderUtil;
import drarozo.foi.com.drarozo.utils.SharedPreferencesUtil;
import drarozo.foi.com.drarozo.utils.TimeToDate;

public class NoticeDetail extends Activity implements ViewPager.OnPageChangeListener {
    @Bind(R.id.tv_activity_title)
    TextView tv_activity_title;
    @Bind(R.id.tv_notice_content)
    TextView tv_notice_content;
    @Bind(R.id.tv_activity_date)
    TextView tv_activity_date;
    private LinearLayout iv_head_back;
    private TextView tv_head_title;
    private LinearLayout ll_circle;
    private ViewPager vp_image_pager;
    private Timer mTimer;
    int[] image = {R.color.colorAccent, R.color.colorPrimary, R.color.login_bg_green, R.mipmap.ic_launcher};
    List<String> pathList = new ArrayList<>();
    List<ImageView> images;
    private Dialog dialog;
    /**
     * Every message's obj is a String key, and the handler switches on it. The handler is created
     * while the activity is constructed, so it is tied to that thread's looper, and messages sent
     * from the Timer's thread are handled there.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            String msg = (String) message.obj;
            switch (msg) {
                case "image_banner":
                    // Moves one page forward per tick, and onPageSelected maps the growing
                    // position back onto the dots with a modulo.
                    int currentItem = vp_image_pager.getCurrentItem();
                    vp_image_pager.setCurrentItem(currentItem + 1);
                    break;
                case "banner_notice":
                    // An empty URL list leaves the pager without an adapter and starts no timer.
                    if (pathList.size() > 0) {
                        //获取要显示的图片资源集合
                        images = addImageView(image, pathList);
                        //      绑定图片
                        MyBannerPageAdapter adapter = new MyBannerPageAdapter(images);
                        vp_image_pager.setAdapter(adapter);
                        // Starts the auto-scroll: the first tick comes after 3000 ms, then one
                        // every 3000 ms.
                        createTimer("image_banner", 3000);
                    }

                    break;

                default:
                    break;
            }
            return true;
        }
    });
    private String TAG = "NoticeDetail";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nocice_detail);
        // Must run before setDatta, whose success callback writes to the three bound text views.
        ButterKnife.bind(this);
        initView();

        Intent intent = getIntent();
        String notice_id = intent.getStringExtra("id");
        dialog = DialogUtil.createLoadingDialog(this, "正在加载");
        dialog.show();
        // The same dialog is handed to the network helper along with the request.
        setDatta(notice_id, dialog);
    }

    private void initView() {
        ll_circle = (LinearLayout) findViewById(R.id.ll_circle02);
        vp_image_pager = (ViewPager) findViewById(R.id.vp_image_pager);
        vp_image_pager.addOnPageChangeListener(this);
        iv_head_back = (LinearLayout) findViewById(R.id.iv_head_back);
        iv_head_back.setVisibility(View.VISIBLE);
        iv_head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_head_title = (TextView) findViewById(R.id.tv_head_title);
        tv_head_title.setVisibility(View.VISIBLE);
        tv_head_title.setText("公告详情");
    }

    /**
     * Schedules a repeating task on one shared Timer, which is created on first use. The task only
     * posts msgString to mHandler, and timer serves as both the first delay and the interval in
     * milliseconds.
     */
    public void createTimer(final String msgString, int timer) {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        // 第二个参数延时，第三个参数间隔时间
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                msg.obj = msgString;
                mHandler.sendMessage(msg);
            }
        }, timer, timer);

    }

    public List<ImageView> addImageView(int[] colors, List<String> list) {
        // Replaces the images field with a fresh list and clears the old dots, so calling this
        // again rebuilds the banner instead of appending to it.
        images = new ArrayList<ImageView>();

        images.clear();
        ll_circle.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoaderUtil.setUrlImage(list.get(i), imageView);
            images.add(imageView);

            // Each dot is 15 by 15 pixels with a 15 pixel left margin. Dot i matches page i, and
            // the first dot starts green to match the first page.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
            ImageView iv_circle = new ImageView(this);
            params.leftMargin = 15;
            iv_circle.setBackground(getResources().getDrawable(R.drawable.white_circle));
            if (i == 0) {
                iv_circle.setBackground(getResources().getDrawable(R.drawable.green_circle));
            }
            iv_circle.setLayoutParams(params);
          /* 表示布局文件对象，将子视图对象（iv_circle）添加到布局对象中。 */
            ll_circle.addView(iv_circle);
        }
        Log.i("test", "addImageView: 设置成功");
        return images;
    }

    public void setDatta(String notice_id, Dialog dialog) {
        // The token is read from shared preferences and sent as a query parameter, while the
        // notice id travels in the form map.
        String url = "http://203.0.113.10/wuye/home/notice/notice_info?token=" + SharedPreferencesUtil.readSingleStr(this, "Token", "token");
        final HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("notice_id", notice_id);
        MyNetUtils.myHttpUtilst(this, url, hashMap, TAG, dialog, new MyNetUtils.NetCall() {
            @Override
            public void success(String response) {
                Gson gson = new Gson();
                NoticeDetials nd = gson.fromJson(response, NoticeDetials.class);
                String title = nd.getdata().gettitle();
                String content = nd.getdata().getcontent();
                String time = nd.getdata().gettime();
                // Replaces the list built at construction with the server's image URLs, which the
                // "banner_notice" handler checks and turns into pages.
                pathList = nd.getdata().getnotice_img();
                tv_activity_title.setText(title);
                tv_notice_content.setText(content);
                tv_activity_date.setText(TimeToDate.timeToDa(time));
                //传递消息
                Message msg01 = Message.obtain();
                msg01.obj = "banner_notice";
                mHandler.sendMessage(msg01);
            }

            // Nothing is done on failure or error, so the text views keep their layout contents
            // and no banner is built.
            @Override
            public void failed(String response) {

            }

            @Override
            public void error() {

            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Example with three images: position 4 gives 4 % 3 = 1, so dot 1 turns green and dots 0
        // and 2 turn white. This relies on ll_circle holding exactly one dot per image, as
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
    protected void onDestroy() {
        // 界面不显示，删除定时器
        if (mTimer != null) {
            // Cancelling stops further ticks from posting messages, and nulling lets a later
            // createTimer build a new Timer.
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }
}
