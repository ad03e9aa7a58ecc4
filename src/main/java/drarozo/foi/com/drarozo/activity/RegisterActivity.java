/*
 * First of three registration screens: the user enters a phone number, requests an SMS code and
 * then submits the code to continue. Sending a code checks the number, saves it through
 * SharedPreferencesUtil and calls the send endpoint through MyNetUtils. That reply's data is used
 * as the resend cooldown in seconds, and a handler message starts a TimeCount that locks the send
 * button while it counts down. The next button posts the phone, type "0" and the code to the check
 * endpoint with xUtils, and on code 200 a handler message opens PasswordActivity with the phone
 * and code as extras.
 */
package drarozo.foi.com.drarozo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.HashMap;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.base.MyNetUtils;
import drarozo.foi.com.drarozo.utils.CheckTextUtils;
import drarozo.foi.com.drarozo.utils.DialogUtil;
import drarozo.foi.com.drarozo.utils.SharedPreferencesUtil;
import drarozo.foi.com.drarozo.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 注册1/3
 */
public class RegisterActivity extends AppCompatActivity {

    @Bind(R.id.register_phone)
    EditText register_phone;//电话号码
    @Bind(R.id.register_code)
    EditText register_code;//验证码
    @Bind(R.id.register_next)
    Button register_next;//下一步
    @Bind(R.id.iv_head_back)
    LinearLayout iv_head_back;//返回
    @Bind(R.id.tv_head_title)
    TextView tv_head_title;//标题
    @Bind(R.id.tv_head_page)
    TextView tv_head_page;
    private TextView btn_code;

    //数据
    private TimeCount timeCount;
    private String TAG = "RegisterActivity";
    /**
     * Code, message and data from the latest reply; data from the send reply is the countdown
     * length in seconds.
     */
    private int code;
    private String msg;
    private int data;

    private Dialog dialog;

    /**
     * Network callbacks post a string tag in msg.obj, and this callback branches on it; it is
     * created with the activity, so it handles messages on the thread that created the activity.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            String options= (String) msg.obj;
            switch (options){
                case "sms_code":
                    // Starts a countdown only when none exists yet; for example, data 60 gives a
                    // 60000 ms timer ticking every 1000 ms.
                    if(timeCount == null){
                        timeCount = new TimeCount(data*1000,1000);
                        timeCount.start();
                    }
            break;
                case "sms_success":
                    //跳转到下一个页面
                    Intent intent = new Intent(RegisterActivity.this,PasswordActivity.class);
                    // The extras are read from the text fields when the message is handled, not
                    // when the code was checked.
                    intent.putExtra("phone",register_phone.getText().toString().toString());
                    intent.putExtra("code",register_code.getText().toString().trim());
                    startActivity(intent);
                    break;
                default:
            break;
            }
            return true;
        }
    });
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        initView();

        register_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the code and the phone must be non-empty after trimming before any request
                // is made.
                if (register_code.getText().toString().trim().length()==0||register_phone.getText().toString().trim().length()==0){
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    Toast.makeText(RegisterActivity.this,"请填写信息",Toast.LENGTH_SHORT).show();
                }else {
                    // This dialog is dismissed by the isRegisterCode callbacks.
                    dialog = DialogUtil.createLoadingDialog(RegisterActivity.this, "正在验证");
                    dialog.show();//加载进度条
                    dialog.show();
                    isRegisterCode(register_phone.getText().toString().trim(),"0",register_code.getText().toString().trim());
                }
            }
        });

        //发送验证码
        btn_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判读判空
                if (register_phone.getText().toString().trim().length()==0){
                    Toast.makeText(RegisterActivity.this,"请输入电话号码",Toast.LENGTH_SHORT).show();
                }
                //判读是否合法
                else if (!CheckTextUtils.isMobileNO(register_phone.getText().toString().trim())){
                    Toast.makeText(RegisterActivity.this,"电话号码不合法",Toast.LENGTH_SHORT).show();
                } else {
                    SharedPreferencesUtil.saveSingleStr(RegisterActivity.this, "Phone", "phone", register_phone.getText().toString().trim());
                    dialog = DialogUtil.createLoadingDialog(RegisterActivity.this, "正在发送短信");
                    dialog.show();//加载进度条

                    getRegisterCode(register_phone.getText().toString().trim(),"0");
                }
            }
        });

        //返回
        iv_head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterActivity.this.finish();
            }
        });
    }
    /**
     * btn_code is looked up by hand because it has no binding, and this must run before onCreate
     * attaches its click listener.
     */
    private void initView() {
        tv_head_title.setVisibility(View.VISIBLE);
        tv_head_title.setText("注册账号");
        tv_head_page.setVisibility(View.VISIBLE);
        tv_head_page.setText("1/3");

        tv_head_page.setVisibility(View.VISIBLE);
        btn_code = (TextView)findViewById(R.id.btn_code);
    }

    /**
     * 注册短信验证码获取
     * @param phone
     * @param type
     */
    public void getRegisterCode(String phone,String type){
        HashMap<String, String> parmas = new HashMap<>();
        parmas.put("type", type);
        parmas.put("phone", phone);
        MyNetUtils.myHttpUtilst(this, "http://203.0.113.10/wuye/home/user/get_smscode",parmas, TAG, dialog, new MyNetUtils.NetCall() {
            @Override
            public void success(String s) {
                try {
                    JSONObject obj = new JSONObject(s);
                    code = obj.getInt("code");
                    msg =obj.getString("message");
                    data=obj.getInt("data");

                    Toast.makeText(RegisterActivity.this, "已发送验证码至您的手机", Toast.LENGTH_SHORT).show();

                    //Handler传输数据
                    Message msg=Message.obtain();
                    msg.obj="sms_code";
                    mHandler.sendMessage(msg);

                    //发送验证码之后，按钮背景改变
                    btn_code.setBackground(getResources().getDrawable(R.drawable.my_bg_code_public_grey));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void failed(String msg) {
                ToastUtil.showToast(RegisterActivity.this, msg);
            }
            @Override
            public void error() {
            }
        });
    }

    /**
     * 验证注册码
     */

    public void isRegisterCode(String phone,String type,String sms_code){
        RequestParams params = new RequestParams("http://203.0.113.10/wuye/home/user/check_smscode");
        params.addBodyParameter("type",type);
        params.addBodyParameter("phone",phone);
        params.addBodyParameter("code",sms_code);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.i("ch","onSuccess: "+s);
                try {
                    JSONObject obj = new JSONObject(s);
                    Log.i("ch","onSuccess: "+"code="+obj.getInt("code"));
                    code = obj.getInt("code");
                    msg =obj.getString("message");
                    if (code==200){

                        Toast.makeText(RegisterActivity.this, "验证码成功", Toast.LENGTH_SHORT).show();
                        //Handler传输数据
                        Message msg=Message.obtain();
                        msg.obj="sms_success";
                        mHandler.sendMessage(msg);
                        dialog.dismiss();

                    }else{
                        dialog.dismiss();
                        Toast.makeText(RegisterActivity.this,"验证码错误", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                    Toast.makeText(RegisterActivity.this,"请求失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                dialog.dismiss();
                Toast.makeText(RegisterActivity.this,"请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });

    }
    /**
     * 计时器
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btn_code.setClickable(false);
            // Integer division drops the remainder, so 59500 ms shows as 59.
            btn_code.setText(millisUntilFinished / 1000 + "s后重发");
        }

        @Override
        public void onFinish() {
            btn_code .setText("获取验证码");
            btn_code .setClickable(true);
            btn_code .setBackground(getResources().getDrawable(R.drawable.my_bg_code_public));
        }
    }
}
