/*
 * Shows one second-hand item passed in the "flea_info" extra: text fields, a half-screen-high
 * image pager and a row of dot indicators. setDefault fills the text. When the item has images, it
 * builds one ImageView and one dot per URL through addImageView and sets them on the pager. With
 * more than one image, a Timer sends an "image_banner" message every 4 seconds to mHandler, which
 * advances the pager on the main thread, and onPageSelected turns the matching dot green.
 * onDestroy cancels the timer, and both back paths set FleaActivity.isReflash to 1 so the list
 * screen does not reload.
 */
package drarozo.foi.com.drarozo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.adapter.MyBannerPageAdapter;
import drarozo.foi.com.drarozo.bean.flea.Result;
import drarozo.foi.com.drarozo.utils.DecimalFormatUtils;
import drarozo.foi.com.drarozo.utils.GetWindowHWUtils;
import drarozo.foi.com.drarozo.utils.ImageLoaderUtil;
import drarozo.foi.com.drarozo.utils.TimeToDate;

/*
    TODO ：商品详细信息界面
 */
public class FleaDetailsActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener{

    @Bind(R.id.iv_head_back)
    LinearLayout iv_head_back;
    @Bind(R.id.tv_head_title)
    TextView tv_head_title;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.price)
    TextView price;
    @Bind(R.id.describe)
    TextView describe;
    @Bind(R.id.tv_contact)
    TextView tv_contact;
    @Bind(R.id.tv_phone)
    TextView tv_phone;
    @Bind(R.id.tv_data)
    TextView tv_data;
    @Bind(R.id.vp_image_pager)
    ViewPager vp_image_pager;
    @Bind(R.id.ll_circle02)
    LinearLayout ll_circle;


    /**
     * Filled by addImageView; onPageSelected uses its size for the dot index.
     */
    private List<ImageView> images;

    /**
     * Created lazily in createTimer and cancelled in onDestroy.
     */
    private Timer mTimer;
    private Result flea;            //详细商品信息



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flea_details);
        ButterKnife.bind(this);

        iv_head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tells the list screen to keep its data when it resumes.
                FleaActivity.isReflash = 1;
                FleaDetailsActivity.this.finish();
            }
        });
        iv_head_back.setVisibility(View.VISIBLE);   //设置返回键可以点击并可见
        tv_head_title.setText("商品详情");           //设置标题
        tv_head_title.setVisibility(View.VISIBLE);

        //获取屏幕宽度
        int screen = GetWindowHWUtils.getWidth(this);
        //设置图片展示框大小
        int height = (int) (screen / 2.0);

        // The pager is as wide as the screen and half as high; for example, 1080 px wide gives 540
        // px.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screen,height);
        vp_image_pager.setLayoutParams(layoutParams);

        vp_image_pager.addOnPageChangeListener(this);

        //获取传过来的flea对象
        Intent intent = getIntent();
        // The item arrives as a Serializable extra from FleaActivity's item click. It is kept in
        // the field because mHandler reads its image list later.
        Result flea = (Result) intent.getSerializableExtra("flea_info");

        this.flea = flea;

        //设置默认值
        setDefault(flea);


    }


    /**
     * TODO : 设置界面显示的值
     */
    public void setDefault(Result flea) {
        //接收参数并设置
        title.setText(flea.gettitle());
        describe.setText("描述：" + flea.getdescribe());
        price.setText("￥" + DecimalFormatUtils.FormatTwo(flea.getprice()));
        tv_contact.setText(flea.getlinkman());
        tv_phone.setText(flea.getphone());
        tv_data.setText(TimeToDate.timeToDa(flea.gettime()));

        //商品图片处理   Url Image
        if (flea.getflea_img().size() > 0) {
            // No images means no pager adapter, no dots and no timer.
            addImageView(flea.getflea_img());

            //用于图片轮播
            MyBannerPageAdapter myBannerPageAdapter = new MyBannerPageAdapter(images);
            vp_image_pager.setAdapter(myBannerPageAdapter);

            if (flea.getflea_img().size() > 1) {
                // Only more than one image starts the 4000 ms rotation; a single image stays
                // still.
                createTimer("image_banner",4000);
            }
        }
    }



    /**
     * TODO : 设置展示轮播图的图片添加到imageView集合
     */
    public List<ImageView> addImageView(final ArrayList<String> pathList){
        // A fresh list on each call, and the dot row is emptied, so calling again replaces earlier
        // images and dots instead of adding to them.
        images = new ArrayList<>();

        images.clear();
        ll_circle.removeAllViews();
        if (pathList.size() > 0) {
            for (int i = 0; i < pathList.size(); i++) {
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Each image is loaded from its URL into a FIT_XY view, so it stretches to fill
                // the pager page.
                ImageLoaderUtil.setUrlImage(pathList.get(i),imageView);
                images.add(imageView);

                //添加点击跳转事件
                imageView.setOnClickListener(new View.OnClickListener() {
                    // Any image opens ImageActivity with the whole URL list, not only the tapped
                    // one.
                    @Override
                    public void onClick(View v) {
                        //开启图片展示Activity
                        startActivity(new Intent(FleaDetailsActivity.this,ImageActivity.class)
                                .putStringArrayListExtra("data",pathList));
                    }
                });

                // Each dot is 15 by 15 px with a 15 px left margin; dot 0 starts green because the
                // pager opens on page 0.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
                ImageView view = new ImageView(this);
                params.leftMargin = 15;
                view.setBackground(getResources().getDrawable(R.drawable.white_circle));

                if (i == 0) {
                    view.setBackground(getResources().getDrawable(R.drawable.green_circle));
                }

                view.setLayoutParams(params);
                ll_circle.addView(view);

            }
        }
        Log.i("test", "addImageView: 设置成功");



        return images;
    }



    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            String message = (String) msg.obj;

            switch (message) {
                case "image_banner":
                    // With exactly two images, the pager wraps from the last index back to 0. With
                    // three or more, it keeps incrementing and onPageSelected maps the position
                    // back with modulo.
                    if (flea.getflea_img().size() == 2) {
                        if (vp_image_pager.getCurrentItem() == flea.getflea_img().size() - 1) {
                            vp_image_pager.setCurrentItem(0);
                        } else {
                            vp_image_pager.setCurrentItem(vp_image_pager.getCurrentItem() +1);
                        }
                    } else {
                        vp_image_pager.setCurrentItem(vp_image_pager.getCurrentItem() +1);
                    }
                    break;
            }
            return true;
        }
    });

    /*
           TODO 创建循环展示图片的定时器
               @param msgString : 切换图片的消息
               @param period ：定时的时间
        */
    public void createTimer(final String msgString, int period){
        // Reuses one Timer, so a second call adds another task to the same timer thread.
        if (mTimer == null) {
            mTimer = new Timer();
        }

        //开启一个定时器，实现图片循环展示
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer thread, so it only posts the message; the pager is changed in
                // mHandler on the main thread.
                Message message = Message.obtain();
                message.obj = msgString;
                mHandler.sendMessage(message);
            }
        },period,period);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // Position modulo the image count picks the dot: with three images, position 7 lights dot
        // 1 and resets the others to white.
        for (int i = 0; i < images.size(); i++) {
            if (i == position % images.size()) {
                ll_circle.getChildAt(position % images.size()).setBackground(getResources().getDrawable(R.drawable.green_circle));
            }else {
                ll_circle.getChildAt(i).setBackground(getResources().getDrawable(R.drawable.white_circle));
            }
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    protected void onDestroy() {
        // Cancelling stops the timer, so no further banner messages are sent after the screen is
        // gone.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }

    //退出事件
    @Override
    public void onBackPressed() {
        // Same flag as the header back button, so the system back key also keeps the list from
        // reloading.
        FleaActivity.isReflash = 1;

        super.onBackPressed();
    }
}
