/*
 * Shows one repair order, fetched by id, and lets the user act on it according to its status.
 * onCreate reads the order id and a comment flag from the launching intent and calls getOrderInfo.
 * On success that call parses the response into repairInfo and posts "details", and the handler
 * then runs setRepairInfo, which fills the views and decides what the submit button does.
 * Cancelling or evaluating posts "go_back", which returns result 124 and finishes. Paying happens
 * in RewardActivity, and an OK result from it reloads the order.
 */
package drarozo.foi.com.drarozo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.adapter.CardListAdapter;
import drarozo.foi.com.drarozo.base.MyNetUtils;
import drarozo.foi.com.drarozo.bean.repair.RepairInfo;
import drarozo.foi.com.drarozo.utils.DecimalFormatUtils;
import drarozo.foi.com.drarozo.utils.DialogUtil;
import drarozo.foi.com.drarozo.utils.ImageCycleView;
import drarozo.foi.com.drarozo.utils.ImageLoaderUtil;
import drarozo.foi.com.drarozo.utils.SharedPreferencesUtil;
import drarozo.foi.com.drarozo.utils.TimeToDate;
import drarozo.foi.com.drarozo.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RepairOrderActivity extends Activity {
    @Bind(R.id.tv_head_title)
    TextView tv_head_title;
    @Bind(R.id.iv_head_back)
    LinearLayout iv_head_back;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_describe)
    TextView tv_describe;
    @Bind(R.id.tv_repair_name)
    TextView tv_repair_name;
    @Bind(R.id.tv_repair_phone)
    TextView tv_repair_phone;
    @Bind(R.id.list_view)
    ListView list_view;
    @Bind(R.id.tv_repair_money)
    TextView tv_repair_money;
    @Bind(R.id.tv_repair_data)
    TextView tv_repair_data;
    @Bind(R.id.rb_star)
    RatingBar rb_star;
    @Bind(R.id.et_evalustion)
    EditText et_evalustion;
    @Bind(R.id.tv_total_money)
    TextView tv_total_money;
    @Bind(R.id.btn_submit)
    Button btn_submit;
    @Bind(R.id.rl_total_money)
    RelativeLayout rl_total_money;
    @Bind(R.id.ll_evalustion)
    LinearLayout ll_evalustion;
    @Bind(R.id.ll_info)
    LinearLayout ll_info;
    @Bind(R.id.tv_thing)
    TextView tv_thing;
    @Bind(R.id.tv_money)
    TextView tv_money;
    /**
     * Holds the loading dialog of the latest request; each network method replaces it and hands it
     * to the network helper along with the request.
     */
    private Dialog dialog;
    @Bind(R.id.imagecycleview)
    ImageCycleView imagecycleview;
    /**
     * Order id taken from the launching intent, kept so the order can be reloaded after the
     * payment screen returns.
     */
    private String id;
    /**
     * Null until the first load succeeds; both setRepairInfo and the submit click read from it.
     */
    private RepairInfo repairInfo;
    /**
     * Request code for the payment screen; onActivityResult only reacts to this code.
     */
    public final int REQUEST_CODE = 65552;
    /**
     * Star value sent with an evaluation. It is seeded from the bar in onCreate and then kept in
     * step by the rating listener.
     */
    private float rateing ;
    /**
     * Comment flag from the intent. For status "3" orders it is compared with "1" and "0" to
     * choose between a read-only and an editable evaluation.
     */
    String is_commond;
    /**
     * Created while the activity is being constructed, so its messages are handled on the main
     * thread. Network callbacks post string commands here so that view updates and finishing
     * happen on that thread. Unknown commands are ignored but still reported as handled.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            String options = (String) msg.obj;
            if (options.equals("details")) {
                setRepairInfo();
            } else if (options.equals("go_back")) {
                Intent intent = new Intent();
                // The caller receives result code 124 with an empty intent after a cancel or an
                // evaluation.
                setResult(124, intent);
                finish();
            }
            return true;
        }
    });
    private String TAG = "RepairOrderActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_order);
        // Must run after setContentView, because the binder looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
        tv_head_title.setText("报事订单");
        tv_head_title.setVisibility(View.VISIBLE);
        iv_head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_head_back.setVisibility(View.VISIBLE);
        id=getIntent().getStringExtra("id");
        is_commond=getIntent().getStringExtra("is_commond");
        // Loading starts here, but the views are only filled later, when the response arrives
        // through the handler.
        getOrderInfo(id);
        rb_star.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                rateing = rating;
            }
        });
        // Seeds rateing with the bar's initial value, so an untouched bar still sends a star
        // value.
        rateing=rb_star.getRating();
    }

    /**
     * Chooses a layout by order status. "0" shows only the submit button, and "1" adds the staff
     * name and phone. "2" adds the repair cost, goods list and total. "3" also shows the
     * evaluation: read-only when is_commond is "1" and editable when it is "0". Any other status
     * leaves visibility as the layout set it.
     */
    public void setRepairInfo() {
        tv_title.setText(repairInfo.getData().getTitle());
        tv_describe.setText("描述：" + repairInfo.getData().getDescribe());
        tv_repair_data.setText(TimeToDate.timeToDa(repairInfo.getData().getCreate_time()));
        // No captions are supplied, so the description list stays empty while urlList gets one
        // entry per image.
        List<String> imageDescList = new ArrayList<String>();
        ArrayList<String> urlList = new ArrayList<String>();
        Log.e(TAG, "success: "+repairInfo.getData().getImg().size() );
        for (RepairInfo.ImgBean img : repairInfo.getData().getImg()) {
            // Each image path from the response is appended to a fixed server prefix to form a
            // full image URL.
            urlList.add("http://203.0.113.1/wuye/" + img.getImg());
        }
        initCircleViewPager(imageDescList, urlList);
        if (repairInfo.getData().getOrder_status().equals("0")) {
            btn_submit.setVisibility(View.VISIBLE);
        } else if (repairInfo.getData().getOrder_status().equals("1")) {
            ll_info.setVisibility(View.VISIBLE);
            tv_repair_name.setText(repairInfo.getData().getStaff());
            tv_repair_phone.setText(repairInfo.getData().getStaff_phone());
            btn_submit.setVisibility(View.VISIBLE);
        } else if (repairInfo.getData().getOrder_status().equals("2")) {
            ll_info.setVisibility(View.VISIBLE);
            ll_evalustion.setVisibility(View.GONE);
            btn_submit.setVisibility(View.VISIBLE);
            tv_thing.setVisibility(View.VISIBLE);
            list_view.setVisibility(View.VISIBLE);
            tv_money.setVisibility(View.VISIBLE);
            rl_total_money.setVisibility(View.VISIBLE);
            tv_repair_money.setVisibility(View.VISIBLE);
            tv_repair_money.setText(repairInfo.getData().getRepair_balance() + "元");

            // The total is the sum of both balance strings parsed as doubles. For example, repair
            // "20" and goods "15.5" give 35.5, which FormatTwo turns into text before the currency
            // suffix is added.
            tv_total_money.setText(DecimalFormatUtils.FormatTwo(Double.parseDouble(repairInfo.getData().getRepair_balance()) + Double.parseDouble(repairInfo.getData().getGoods_balance())) + "元");
            tv_repair_name.setText(repairInfo.getData().getStaff());
            tv_repair_phone.setText(repairInfo.getData().getStaff_phone());
            // The button is relabelled for this status; the matching click branch opens the
            // payment screen.
            btn_submit.setText("付款");
            CardListAdapter adapter=new CardListAdapter(this,repairInfo.getData().getGoods());
            list_view.setAdapter(adapter);
        } else if (repairInfo.getData().getOrder_status().equals("3")&&is_commond.equals("1")) {
            ll_info.setVisibility(View.VISIBLE);
            ll_evalustion.setVisibility(View.VISIBLE);
            tv_thing.setVisibility(View.VISIBLE);
            list_view.setVisibility(View.VISIBLE);
            tv_money.setVisibility(View.VISIBLE);
            rl_total_money.setVisibility(View.VISIBLE);
            tv_repair_money.setVisibility(View.VISIBLE);
            tv_repair_money.setText(repairInfo.getData().getRepair_balance() + "元");
            tv_total_money.setText(DecimalFormatUtils.FormatTwo(Double.parseDouble(repairInfo.getData().getRepair_balance()) + Double.parseDouble(repairInfo.getData().getGoods_balance())) + "元");
            tv_repair_name.setText(repairInfo.getData().getStaff());
            tv_repair_phone.setText(repairInfo.getData().getStaff_phone());
            btn_submit.setVisibility(View.VISIBLE);
            btn_submit.setText("提交评价");
            CardListAdapter adapter=new CardListAdapter(this,repairInfo.getData().getGoods());
            list_view.setAdapter(adapter);
            et_evalustion.setText(repairInfo.getData().getMessage1());
            // An evaluation that was already submitted is shown, but it cannot be edited.
            et_evalustion.setEnabled(false);
            et_evalustion.setTextColor(getResources().getColor(R.color.dark));
            // Returning true consumes every touch, so the user cannot change the stored star
            // rating.
            rb_star.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            // Setting the rating also fires the change listener, so rateing follows the stored
            // star value.
            rb_star.setRating(Float.parseFloat(repairInfo.getData().getStar()));
            // The button is hidden for an evaluated order, and the click listener has no branch
            // for this case either.
            btn_submit.setVisibility(View.GONE);
        } else if (repairInfo.getData().getOrder_status().equals("3")&&is_commond.equals("0")) {
            ll_info.setVisibility(View.VISIBLE);
            ll_evalustion.setVisibility(View.VISIBLE);
            btn_submit.setVisibility(View.VISIBLE);
            tv_thing.setVisibility(View.VISIBLE);
            list_view.setVisibility(View.VISIBLE);
            tv_money.setVisibility(View.VISIBLE);
            rl_total_money.setVisibility(View.VISIBLE);
            tv_repair_money.setVisibility(View.VISIBLE);
            tv_repair_money.setText(repairInfo.getData().getRepair_balance() + "元");
            tv_total_money.setText(DecimalFormatUtils.FormatTwo(Double.parseDouble(repairInfo.getData().getRepair_balance()) + Double.parseDouble(repairInfo.getData().getGoods_balance())) + "元");
            tv_repair_name.setText(repairInfo.getData().getStaff());
            tv_repair_phone.setText(repairInfo.getData().getStaff_phone());
            btn_submit.setText("提交评价");
            CardListAdapter adapter=new CardListAdapter(this,repairInfo.getData().getGoods());
            list_view.setAdapter(adapter);
        }
        // Statuses "0" and "1" cancel the order. Status "3" with is_commond "0" submits the
        // trimmed text and rateing as the evaluation. Status "2" opens RewardActivity with type 4
        // and the formatted total. Any other combination does nothing.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (repairInfo.getData().getOrder_status().equals("0")||repairInfo.getData().getOrder_status().equals("1")) {
                    close_order(repairInfo.getData().getId());
                }else if (repairInfo.getData().getOrder_status().equals("3")&&is_commond.equals("0")){
                    updateEvalustion(repairInfo.getData().getId(),et_evalustion.getText().toString().trim(),String.valueOf(rateing));

                }else if (repairInfo.getData().getOrder_status().equals("2")){
                    // Started for a result with REQUEST_CODE, so a RESULT_OK return reloads the
                    // order and shows its new status.
                    startActivityForResult(new Intent(RepairOrderActivity.this, RewardActivity.class).putExtra("repair_id", repairInfo.getData().getId()).putExtra("type", 4).putExtra("repair_money",DecimalFormatUtils.FormatTwo( Double.parseDouble(repairInfo.getData().getRepair_balance()) + Double.parseDouble(repairInfo.getData().getGoods_balance()))), REQUEST_CODE);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // Refetches using the stored id; any other result leaves the screen as it is.
                    getOrderInfo(id);
                }
                break;
        }
    }

    /**
     * Shows a loading dialog and posts the order id, with the saved token in the query string. On
     * success it parses the whole body into RepairInfo and asks the handler to redraw. A failure
     * only shows the returned message, and error() does nothing.
     */
    public void getOrderInfo(String id) {
        dialog = DialogUtil.createLoadingDialog(this, "正在加载...");
        dialog.show();
        String url = "http://203.0.113.1/wuye/home/repair/repair_info?token=" + SharedPreferencesUtil.getTOken(this);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        MyNetUtils.myHttpUtilst(this, url, params, TAG, dialog, new MyNetUtils.NetCall() {
            @Override
            public void success(String s) {
                // Parsing happens inside the callback, but the views are only touched once the
                // message reaches the handler.
                repairInfo = new Gson().fromJson(s, RepairInfo.class);
                Message msg = Message.obtain();
                msg.obj = "details";
                handler.sendMessage(msg);
            }

            @Override
            public void failed(String msg) {
                ToastUtil.showToast(RepairOrderActivity.this, msg);
            }

            @Override
            public void error() {

            }
        });

    }

    /**
     * Cancels the order on the server. On success it shows the response's "message" field, sets
     * RepairActivity.isfreshing to true and posts "go_back", so the screen closes with result 124.
     * If the body is not JSON or has no "message", the exception is printed and the screen stays
     * open.
     */
    public void close_order(String order_id) {
        dialog = DialogUtil.createLoadingDialog(this, "正在取消");
        dialog.show();
        String url = "http://203.0.113.1/wuye/home/repair/remove_order?token=" + SharedPreferencesUtil.getTOken(this);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("order_id", order_id);
        MyNetUtils.myHttpUtilst(this, url, params, TAG, dialog, new MyNetUtils.NetCall() {
            @Override
            public void success(String s) {
                try {
                    final JSONObject obj = new JSONObject(s);
                    ToastUtil.showToast(RepairOrderActivity.this, obj.getString("message"));
                    Message msg = Message.obtain();
                    msg.obj = "go_back";
                    RepairActivity.isfreshing = true;
                    handler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failed(String msg) {
                ToastUtil.showToast(RepairOrderActivity.this, msg);
            }

            @Override
            public void error() {

            }
        });

    }
    /**
     * Sends the evaluation text as message1 and the star value as a string; a rating of four stars
     * arrives as "4.0" from String.valueOf(float). The body of a successful response is not
     * inspected. Any success callback shows the confirmation toast, sets the refresh flag and
     * closes the screen.
     */
    public void updateEvalustion(String order_id,String message,String star) {
        dialog = DialogUtil.createLoadingDialog(this, "正在提交...");
        dialog.show();
        String url = "http://203.0.113.1/wuye/home/repair/confirm_user?token=" + SharedPreferencesUtil.getTOken(this);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("order_id", order_id);
        params.put("message1", message);
        Log.e(TAG, "updateEvalustion: star= "+star );
        params.put("star",star );
        MyNetUtils.myHttpUtilst(this, url, params, TAG, dialog, new MyNetUtils.NetCall() {
            @Override
            public void success(String s) {
                ToastUtil.showToast(RepairOrderActivity.this, "评价成功");

                Message msg = Message.obtain();
                msg.obj = "go_back";
                RepairActivity.isfreshing = true;
                handler.sendMessage(msg);
            }

            @Override
            public void failed(String msg) {
                ToastUtil.showToast(RepairOrderActivity.this, msg);
            }

            @Override
            public void error() {

            }
        });

    }

    /**
     * 获取屏幕高度
     */
    public int getWindowHeight() {
        // Reads the default display's metrics and returns their heightPixels value.
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * 循环图片设置
     *
     * @param imageDescList 描述标题
     * @param urlList       url图片地址
     */
    private void initCircleViewPager(final List<String> imageDescList, final ArrayList<String> urlList) {
        int screenHeigh = getWindowHeight();
        // The carousel height is 334/1163 of the screen height in integer math, so a 1920-pixel
        // screen gives 1920*334/1163 = 551 pixels. The width fills the parent. These are
        // LinearLayout parameters, which assumes the carousel sits in a LinearLayout.
        LinearLayout.LayoutParams cParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenHeigh * 334 / 1163);
        imagecycleview.setLayoutParams(cParams);
        ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
            // Clicks are handled on each image view in displayImage instead, so this callback is
            // left empty.
            @Override
            public void onImageClick(int position, View imageView) {
            }

            @Override
            public void displayImage(String imageURL, ImageView imageView) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // The placeholder is set first, so the slot is not blank while ImageLoaderUtil
                // loads the URL into the same view.
                imageView.setImageResource(R.mipmap.no_pic);
                ImageLoaderUtil.setUrlImage(imageURL, imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every image opens ImageActivity with the full URL list, not just the
                        // clicked image.
                        startActivity(new Intent(RepairOrderActivity.this,ImageActivity.class).putStringArrayListExtra("data",urlList));
                    }
                });
            }
        };
        // Hands over both lists and the listener, then starts cycling; this runs each time
        // setRepairInfo runs.
        imagecycleview.setImageResources(imageDescList, urlList, mAdCycleViewListener);
        imagecycleview.startImageCycle();
    }
}
