/*
 * Lets a user reset a forgotten password in two steps: request an SMS code for a phone number,
 * then send the phone, the code and a new password. initView wires the clicks. The code button
 * checks the phone and calls getPasswordCode, which on server code 200 starts a TimeCount
 * countdown and has mHandler close the progress dialog. The submit button checks all three fields
 * and the password rule, then calls setPassword, which closes the screen on success. The shared
 * dialog field is created by a click handler just before each request and dismissed by that
 * request's callbacks.
 */
package drarozo.foi.com.drarozo.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.utils.CheckTextUtils;
import drarozo.foi.com.drarozo.utils.ToastUtil;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ForgetPasswordActivity extends AppCompatActivity {

    private LinearLayout iv_head_back; //回退按钮
    private TextView tv_head_title; //标题
    private TextView btn_code;  //验证码
    private EditText et_code; //验证码
    private EditText et_new_pass; //新密码
    private Button btn_forget; //忘记按钮
    private EditText et_phone; //号码
    private LinearLayout ll_show_pass;
    private ImageView iv_show_pass;
    /**
     * Created anew on each successful code request. Its length comes from the server's data field.
     */
    private TimeCount timeCount; //短信激活定时器
    /**
     * Set by whichever button was tapped last and read by the network callbacks. Some paths set it
     * back to null after dismissing, which is why the error paths check for null first.
     */
    private  ProgressDialog dialog;

    /**
     * Only a message whose obj is the String "sms_code" dismisses and clears the dialog. The obj
     * is cast to String and switched on, so it must be a non-null String.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            String options = (String) msg.obj;
            switch (options){
                case "sms_code":
                    dialog.dismiss();
                    dialog = null;
                    break;
            }
            return true; //不在传递给下一个handler
        }
    });
    /**
     * Flipped by each tap on ll_show_pass. False means the next tap reveals the password.
     */
    private boolean passwordShown =false; ///密码显示切换

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        initView();
    }

    private void initView() {
        iv_head_back = (LinearLayout)findViewById(R.id.iv_head_back);
        iv_head_back.setVisibility(View.VISIBLE);
        tv_head_title = (TextView)findViewById(R.id.tv_head_title);
        tv_head_title.setVisibility(View.VISIBLE);
        tv_head_title.setText("忘记密码");
        tv_head_title.setTextColor(Color.WHITE);
        btn_code = (TextView)findViewById(R.id.btn_code);
        et_code = (EditText)findViewById(R.id.et_code);
        et_new_pass = (EditText)findViewById(R.id.et_new_pass);
        btn_forget = (Button)findViewById(R.id.btn_forget);
        et_phone=(EditText)findViewById(R.id.et_phone);
        ll_show_pass = (LinearLayout) findViewById(R.id.ll_show_pass);
        iv_show_pass = (ImageView)findViewById(R.id.iv_show_pass);


        ll_show_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the password by switching to plain text input. setSelection keeps the
                // cursor at the end, since changing the input type would otherwise move it.
                if(!passwordShown) {
                    iv_show_pass.setImageResource(R.mipmap.browse1);
                    et_new_pass.setInputType(InputType.TYPE_CLASS_TEXT);
                    et_new_pass.setSelection(et_new_pass.getText().length());
                    passwordShown = true;
                }else{
                    iv_show_pass.setImageResource(R.mipmap.browse);
                    // Adding the password variation to the text class masks the characters again.
                    et_new_pass.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    et_new_pass.setSelection(et_new_pass.getText().length());
                    passwordShown = false;
                }

            }
        });


        btn_forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                      /*设置新密码*/
                    if ((et_code.getText().toString().trim().length())>0&&(et_phone.getText().toString().trim().length())>0&&(et_new_pass.getText().toString().trim().length())>0) {

                        if(!CheckTextUtils.isPasseNO(et_new_pass.getText().toString().trim())){
                            Toast.makeText(ForgetPasswordActivity.this,"密码不合法",Toast.LENGTH_SHORT).show();

                        }else {
                            // Not cancelable, so only the network callbacks can close it.
                            dialog = new ProgressDialog(ForgetPasswordActivity.this);
                            dialog.setMessage("请求中");
                            dialog.setCancelable(false);
                            dialog.show();

                            setPassword();
                        }


                    }else{
                        Toast.makeText(ForgetPasswordActivity.this,"请填写完整信息",Toast.LENGTH_SHORT).show();
                    }
            }
        });

        btn_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty check comes before the format check, so an empty field gets its own
                // message rather than "invalid number".
                if(et_phone.getText().toString().trim().length()==0){
                    Toast.makeText(ForgetPasswordActivity.this,"请填写电话号码",Toast.LENGTH_SHORT).show();
                }else if(!CheckTextUtils.isMobileNO(et_phone.getText().toString().trim())){
                    Toast.makeText(ForgetPasswordActivity.this,"号码不合法",Toast.LENGTH_SHORT).show();
                }else{

                    dialog = new ProgressDialog(ForgetPasswordActivity.this);
                    dialog.setMessage("正在发送短信验证码");
                    dialog.setCancelable(false);
                    dialog.show();

                    // Passes type "1", the same type value that setPassword later sends with the
                    // new password.
                    getPasswordCode(et_phone.getText().toString().trim(),"1");
                }


            }
        });
        iv_head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForgetPasswordActivity.this.finish();
            }
        });
    }
    //----- 获取验证码----------//
    public void getPasswordCode(String phone, final String type){

        Log.i("for", "getRegisterCode: 考试验证");
        // Sends type and phone as form body parameters to the SMS code endpoint.
        final  RequestParams params =new RequestParams("http://203.0.113.10/wuye/home/user/get_smscode");

        params.addBodyParameter("type",type);
        params.addBodyParameter("phone",phone);

        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String s) {
                Log.i("for", "onSuccess: "+s);
                try {

                    // Expects JSON with an int code and a string message. A missing key or
                    // malformed text throws JSONException and lands in the catch below.
                    JSONObject obj = new JSONObject(s);
                    Log.i("for", "onSuccess: code="+obj.getInt("code"));
                    int code = obj.getInt("code");
                    String message = obj.getString("message");


                    if (code==200){
                        Toast.makeText(ForgetPasswordActivity.this,"已发送验证码至您的手机",Toast.LENGTH_SHORT).show();
                        // data is the resend wait in seconds. For example, 60 becomes a 60000 ms
                        // timer ticking every 1000 ms.
                        int data = obj.getInt("data");
                        timeCount = new TimeCount(data * 1000, 1000);
                        timeCount.start();

                        //关闭短信对话框
                        Message msg = Message.obtain();
                        msg.obj = "sms_code";
                        mHandler.sendMessage(msg);

                        // Grey background while counting down. TimeCount.onFinish restores the
                        // normal one.
                        btn_code.setBackground(getResources().getDrawable(R.drawable.my_bg_code_public_grey));

                    }else{
                        // Any code other than 200 closes the dialog and shows a generic failure.
                        // The server's message is read but not shown.
                        dialog.dismiss();
                        dialog = null;
                        Toast.makeText(ForgetPasswordActivity.this,"获取验证码请求失败",Toast.LENGTH_SHORT).show();

                    }



                } catch (JSONException e) {
                    e.printStackTrace();
                    // Guards against a dialog that has already been cleared.
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // A failed request only closes the dialog. No toast is shown and the button stays
                // usable.
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            }

            // A cancelled request needs no handling here.
            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            // Cleanup happens in the success and error branches instead.
            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * 忘记密码修改密码
     */
    public void setPassword(){

        // Sends the same trimmed values the submit button validated, so what was checked is what
        // gets sent.
        HashMap<String, String> params = new HashMap<>();

        params.put("phone",et_phone.getText().toString().trim());
        params.put("password",et_new_pass.getText().toString().trim());
        params.put("code", et_code.getText().toString().trim());
        // Type "1" matches the type used when requesting the SMS code.
        params.put("type", "1");
        OkHttpUtils
                .post()
                .url("http://203.0.113.10/wuye/home/user/save_pwd")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Logs the error and closes the dialog. The user stays on the screen with
                        // the fields intact and can try again.
                        Log.i("for", "onError: "+e.toString());
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("for", "onResponse: "+response);

                        try {
                            JSONObject obj = new JSONObject(response);
                            int code = obj.getInt("code");
                            String message = obj.getString("message");

                            Log.i("for", "onResponse: "+message);
                            // 200 closes the screen. 201 means a wrong code and 202 a failed
                            // change; both keep the screen open so the user can correct the input
                            // and submit again.
                            if (code==200){
                                dialog.dismiss();
                                ToastUtil.showToast(ForgetPasswordActivity.this,"修改密码成功");
                                ForgetPasswordActivity.this.finish();

                            }else if(code==201){
                                dialog.dismiss();
                                ToastUtil.showToast(ForgetPasswordActivity.this,"验证码错误");
                            }else if(code ==202){
                                dialog.dismiss();
                                ToastUtil.showToast(ForgetPasswordActivity.this,"修改失败");
                            }
                        } catch (JSONException e) {
                            // Unparseable JSON only closes the dialog if one exists, with no
                            // message to the user.
                            e.printStackTrace();
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    }
                });

    }

    //------倒计时
    class TimeCount extends CountDownTimer {
        /**
         * millisInFuture is the total countdown and countDownInterval is the tick spacing, both in
         * milliseconds.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发

            // Restores the label, clickability and background, so another code can be requested
            // once the wait ends.
            btn_code.setText("获取验证码");
            btn_code.setClickable(true);

            btn_code.setBackground(getResources().getDrawable(R.drawable.my_bg_code_public));


        }

        @Override
        public void onTick(long millisUntilFinished){//计时过程显示
            //设置不能点击
           btn_code.setClickable(false);

            // Integer division drops the remainder. For example, 45300 ms remaining shows
            // "45s后重发".
            btn_code.setText(millisUntilFinished /1000 + "s后重发");
        }
    }
}
