/*
 * Shows one worker's details read from preferences and lets the user like or reward that worker.
 * onCreate wires the views and header. Each onResume rereads the stored Worker and fills in the
 * text fields and the like-button colour. Tapping like updates the count and colour on screen
 * first, then addLike sends the request; on success it sets EmployeeActivity.is_update so the list
 * reloads when it resumes. Reward starts RewardActivity with the worker and type 1.
 */
package drarozo.foi.com.drarozo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.base.MyNetUtils;
import drarozo.foi.com.drarozo.bean.Worker;
import drarozo.foi.com.drarozo.utils.DecimalFormatUtils;
import drarozo.foi.com.drarozo.utils.DialogUtil;
import drarozo.foi.com.drarozo.utils.SharedPreferencesUtil;
import drarozo.foi.com.drarozo.utils.ToastUtil;

/*
 * 员工详情类
 * */
public class EmployeeDetailActivity extends Activity implements View.OnClickListener {
    private LinearLayout iv_head_back;
    private TextView tv_head_title;
    private ImageView iv_employee_pic;
    private TextView tv_employ_name;
    private TextView tv_employee_age;
    private TextView tv_employee_staff;
    private TextView tv_employee_description;
    private TextView tv_state_tour;
    private RelativeLayout rl_play_tour;
    private RelativeLayout rl_praise;
    private TextView tv_employ_money;
    /**
     * Assigned in setEmployeeInfo during onResume, which runs before any click reaches onClick.
     */
    private Worker worker;
    private String TAG = "EmployeeDetailActivity";

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (((String) msg.obj).equals("tour")) {
            }
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_detail);
        // Finds the content views and registers this activity as click listener for the like and
        // reward areas.
        initView();
        iv_head_back = (LinearLayout) findViewById(R.id.iv_head_back);
        iv_head_back.setVisibility(View.VISIBLE);
        iv_head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_head_title = (TextView) findViewById(R.id.tv_head_title);
        tv_head_title.setVisibility(View.VISIBLE);
        tv_head_title.setText("员工详情");
    }

    @Override
    protected void onResume() {
        // Refills the views from storage on every resume, including on return from RewardActivity.
        setEmployeeInfo();
        super.onResume();
    }

    public void initView() {
        iv_employee_pic = (ImageView) findViewById(R.id.iv_employee_pic);
        tv_employ_name = (TextView) findViewById(R.id.tv_employee_name);
        tv_employee_age = (TextView) findViewById(R.id.tv_employee_age);
        tv_employee_staff = (TextView) findViewById(R.id.tv_employee_staff);
        tv_employee_description = (TextView) findViewById(R.id.tv_employee_description);
        tv_state_tour = (TextView) findViewById(R.id.tv_state_tour);
        rl_play_tour = (RelativeLayout) findViewById(R.id.rl_play_tour);
        rl_play_tour.setOnClickListener(this);
        rl_praise = (RelativeLayout) findViewById(R.id.rl_praise);
        rl_praise.setOnClickListener(this);
        tv_employ_money = (TextView) findViewById(R.id.tv_employ_money);
    }

    public void setEmployeeInfo() {
        // The worker is stored as an object in preferences under key "worker" and file "Worker"; a
        // missing entry would make the calls below fail.
        worker = (Worker) SharedPreferencesUtil.readObject(EmployeeDetailActivity.this, "worker", "Worker");
        ImageLoader.getInstance().displayImage(worker.getUser_img(), iv_employee_pic);
        tv_employ_name.setText("姓名：" + worker.getUsername());
        tv_employee_age.setText("年龄：" + worker.getAge());
        tv_employee_staff.setText("职位：" + worker.getJob());
        tv_state_tour.setText("被" + worker.getLike() + "人赞过");
        tv_employee_description.setText("    " + worker.getDescribe());
        // The reward string is formatted by DecimalFormatUtils.FormatTwo before display.
        tv_employ_money.setText("打赏金额：￥" + DecimalFormatUtils.FormatTwo(worker.getReward()));
        // is_like 1 paints the like area green; any other value paints it orange.
        if (worker.getIs_like() == 1) {
            rl_play_tour.setBackgroundResource(R.color.main_color_green);
        } else {
            rl_play_tour.setBackgroundResource(R.color.main_color_orange);
        }
    }

    public void addLike(String staff_id) {
        // A loading dialog with empty text, handed to the network call for the duration of the
        // request.
        Dialog dialog = DialogUtil.createLoadingDialog(EmployeeDetailActivity.this, "");
        dialog.show();

        String url = "http://203.0.113.1/wuye/home/personal/like?token=" + SharedPreferencesUtil.readSingleStr(EmployeeDetailActivity.this, "Token", "token");
        HashMap<String, String> params = new HashMap<>();
        params.put("staff_id", staff_id);
        MyNetUtils.myHttpUtilst(EmployeeDetailActivity.this, url, params, TAG, dialog, new MyNetUtils.NetCall() {
            @Override
            public void success(String s) {
                // A successful like makes the list screen reload on its next onResume.
                EmployeeActivity.is_update=1;
                Toast.makeText(EmployeeDetailActivity.this, "点赞+1", Toast.LENGTH_SHORT).show();
                //更新ui
                Message msg = Message.obtain();
                msg.obj = "tour";
                handler.sendMessage(msg);
            }

            @Override
            public void failed(String s) {
                ToastUtil.showToast(EmployeeDetailActivity.this, s);
            }

            @Override
            public void error() {
                Toast.makeText(EmployeeDetailActivity.this, "点赞失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_play_tour:
                // An already-liked worker only gets a toast, and no request is sent.
                if (worker.getIs_like() == 1) {
                    ToastUtil.showToast(EmployeeDetailActivity.this, "24小时内无法重复点赞");
                } else {
                    worker.setIs_like(1);
                    rl_play_tour.setBackgroundResource(R.color.main_color_green);
                    // like holds a numeric string: "7" is parsed, incremented and stored back as
                    // "8"; a non-numeric value makes parseInt throw.
                    worker.setLike("" + (Integer.parseInt(worker.getLike()) + 1));
                    tv_state_tour.setText("被" + worker.getLike() + "人赞过");
                    //发送联网请求 给员工点赞
                    addLike(worker.getId());
                }
                break;
            case R.id.rl_praise://向员工打赏
                // Passes the in-memory worker, including any like made on this screen, as an
                // extra, which requires Worker to be Serializable or Parcelable.
                startActivity(new Intent(EmployeeDetailActivity.this, RewardActivity.class).putExtra("worker", worker).putExtra("type", 1));
                break;
        }
    }
}
