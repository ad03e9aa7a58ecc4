/*
 * Signs a user in by phone and password against a remote login endpoint and, on success, saves the
 * returned profile and token locally and opens MainActivity. onCreate skips the form when both
 * stored "Phone" and "Password" values are non-empty, which is the state a successful userLogin
 * leaves behind. onClick validates input, shows a loading dialog and calls userLogin. The response
 * callback either stores the data and posts a "login" message to the handler, which closes the
 * dialog and moves on, or dismisses the dialog and shows a toast. onResume reloads the avatar and
 * the saved phone number each time the screen returns.
 */
package drarozo.foi.com.drarozo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.bean.login.LoginRoot;
import drarozo.foi.com.drarozo.receiver.MyBlutToothReceiver;
import drarozo.foi.com.drarozo.utils.DialogUtil;
import drarozo.foi.com.drarozo.utils.ImageLoaderUtil;
import drarozo.foi.com.drarozo.utils.SharedPreferencesUtil;
import drarozo.foi.com.drarozo.utils.ToastUtil;
import drarozo.foi.com.drarozo.utils.ZipImage;
import drarozo.foi.com.drarozo.view.CircleImageView;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView tv_login_forget_pass;
    private TextView tv_login_register;
    private Button login_btn;
    private EditText loginPhone, loginPassword;
    private Dialog dialog;
    private CircleImageView iv_head;

    /**
     * Created during construction on the activity's main thread, so messages sent here are handled
     * on that thread. Only the "login" message has an action.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch ((String) msg.obj) {
                case "login":
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    finish();
                    break;
            }
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_login);
        initView();

        // Sends an explicit broadcast to MyBlutToothReceiver each time the screen is created,
        // before the stored-account check.
        Intent intent1 = new Intent(getApplicationContext(), MyBlutToothReceiver.class);
        sendBroadcast(intent1);

        //判断是否已经存在账号
        String phone = SharedPreferencesUtil.readSingleStr(LoginActivity.this, "Phone", "phone");
        String password = SharedPreferencesUtil.readSingleStr(LoginActivity.this, "Password", "password");
        // Both values are compared with the empty string. After a successful login the "Password"
        // slot holds the token, so any earlier successful login sends the user straight to
        // MainActivity.
        if (!"".equals(phone) && !"".equals(password)) {
            startActivity(new Intent(LoginActivity.this, MainActivity.class));
            finish();
        }
    }

    private void initView() {
        //登录
        login_btn = (Button) findViewById(R.id.login_btn_);
        login_btn.setOnClickListener(this);
        //忘记密码
        tv_login_forget_pass = (TextView) findViewById(R.id.tv_login_forget_pass);
        // setFlags replaces all paint flags with the underline flag alone rather than adding to
        // them.
        tv_login_forget_pass.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_login_forget_pass.setOnClickListener(this);
        //注册
        tv_login_register = (TextView) findViewById(R.id.tv_login_register);
        tv_login_register.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_login_register.setOnClickListener(this);
        //账号、密码
        loginPhone = (EditText) findViewById(R.id.login_phone);
        loginPassword = (EditText) findViewById(R.id.login_password);

        iv_head = (CircleImageView) findViewById(R.id.iv_head);
    }

    //按钮的监听
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn_:
                // Input is trimmed before the length check, so a field holding only spaces counts
                // as empty and no request is made.
                if (loginPhone.getText().toString().trim().length() == 0 || loginPassword.getText().toString().trim().length() == 0) {
                    //提示输入框不能为空
                    Toast.makeText(this, "账号或者密码账号不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    //加载框
                    dialog = DialogUtil.createLoadingDialog(this, "登录中");
                    // The dialog is kept in a field because every path of userLogin's callback
                    // dismisses it.
                    dialog.show();
                    userLogin(loginPhone.getText().toString().trim(), loginPassword.getText().toString().trim());
                }
                break;
            case R.id.tv_login_register:
                //点击注册页面
                Intent intentR = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(intentR);
                break;
            case R.id.tv_login_forget_pass:
                //忘记密码
                Intent intentP = new Intent(LoginActivity.this, ForgetPasswordActivity.class);
                startActivity(intentP);
                break;
        }
    }

    /**
     * 本地校验测试账号，登录
     */
    public void loginUser() {
        if (loginPhone.getText().toString().trim().equals("12345678901") && loginPassword.getText().toString().trim().equals("123456")) {
            Message msg = Message.obtain();
            msg.obj = "login";
            handler.sendMessage(msg);
            dialog.dismiss();
        } else {
            dialog.dismiss();
            Toast.makeText(this, "账号或者密码错误", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 请求服务器，登录
     */
    public void userLogin(final String phone, final String password) {
        // The form body carries phone, password and a fixed type of "0", and the connection
        // timeout is 10000 ms.
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        params.put("password", password);
        params.put("type", "0");


        String url = "http://203.0.113.1/wuye/home/user/login";
        //请求服务器，登录---okhttp实现
        OkHttpUtils.post().url(url).params(params).build().connTimeOut(10000L).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {//访问网络失败
                // Network failures end here: the dialog is dismissed and a generic failure toast
                // is shown, leaving stored values unchanged.
                Log.i("login", "onError: " + e.toString() + "-" + call.toString() + "-" + id);
                dialog.dismiss();
                ToastUtil.showToast(LoginActivity.this, "登录失败");
            }

            @Override
            public void onResponse(String response, int id) {//返回字符串
                Log.i("login", "onResponse: " + response);
                try {
                    JSONObject object = new JSONObject(response);
                    Log.i("TAG", "onResponse: " + response);
                    int code = object.getInt("code");
                    Log.i("login", "onResponse: " + code);
                    // getString throws when "message" is missing, so such a response ends in the
                    // catch block's generic failure toast even if the code was 200.
                    String message = object.getString("message");


                    // Only code 200 counts as success; any other code dismisses the dialog and
                    // shows the server's message text.
                    if (object.getInt("code") == 200) {//登录成功
                        //将Json格式字符串转换成对象
                        Gson gson = new Gson();
                        LoginRoot login = gson.fromJson(response, LoginRoot.class);
                        // getString("data") throws JSONException when the key is absent, which
                        // routes the response to the catch block before the token is read.
                        object.getString("data");
                        String token = login.getdata().gettoken();

                        //将登录信息对象存储到本地
                        SharedPreferencesUtil.saveObject(LoginActivity.this, login, "login", "Login");

                        //本地存储账号信息（不存明文密码：自动登录只看是否已登录，存本次登录的令牌）
                        SharedPreferencesUtil.saveSingleStr(LoginActivity.this, "Phone", "phone", phone);
                        // The "Password" preference stores the token, not the typed password;
                        // onCreate only checks that it is non-empty.
                        SharedPreferencesUtil.saveSingleStr(LoginActivity.this, "Password", "password", token);

                        //保存Json串
                        SharedPreferencesUtil.saveSingleStr(LoginActivity.this, "loginRes", "loginRes", response);

                        //保存网络头像url
                        SharedPreferencesUtil.saveSingleStr(LoginActivity.this, "netHeadPic", "netHeadPic", login.getdata().getowner().getUser_img());

                        SharedPreferencesUtil.saveSingleStr(LoginActivity.this, "Birthday", "birthday", login.getdata().getowner().getBirthday_time());//生日

                        Log.i("login", "onResponse: " + code + ", " + message);

                        //保存请求令牌
                        SharedPreferencesUtil.saveSingleStr(LoginActivity.this, "Token", "token", token);

                        // The handler then dismisses the dialog, starts MainActivity and finishes
                        // this screen.
                        Message msg = Message.obtain();
                        msg.obj = "login";
                        handler.sendMessage(msg);
                    } else {//登录失败
                        Log.i("login", "onResponse: 账号或者密码不正确");
                        dialog.dismiss();
                        ToastUtil.showToast(LoginActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                    ToastUtil.showToast(LoginActivity.this, "登录失败");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        Log.i("login", "onResume: ");
        //设置头像
        String headPic = SharedPreferencesUtil.readSingleStr(this, "localHeadPic", "localHeadPic");
        // Avatar order: a non-empty "localHeadPic" path whose file exists is decoded and shown
        // directly; otherwise a non-empty "netHeadPic" URL is loaded; if both fail the image is
        // left as it is. Example: a stored local path whose file was deleted falls through to the
        // network URL.
        if (headPic.equals("")) {
            headPic = SharedPreferencesUtil.readSingleStr(this, "netHeadPic", "netHeadPic");
            Log.e("login", "onResume: 网路head=" + headPic);
            if (!headPic.equals(""))
                ImageLoaderUtil.setUrlImage(headPic, iv_head);

        } else {
            File file = new File(headPic);
            if (file.exists()) {//如果本地头像存在
                Log.e("login", "onResume: 本地head=" + headPic);
                Bitmap bitmap = ZipImage.getBitmapFromUrlPath(headPic);
                iv_head.setImageBitmap(bitmap);
            } else {
                headPic = SharedPreferencesUtil.readSingleStr(this, "netHeadPic", "netHeadPic");
                Log.e("login", "onResume: 网路head=" + headPic);
                if (!headPic.equals(""))
                    ImageLoaderUtil.setUrlImage(headPic, iv_head);
            }
        }

        // The phone field is refilled from storage on every resume, which overwrites anything
        // typed before the screen was left.
        String s = SharedPreferencesUtil.readSingleStr(LoginActivity.this, "Phone", "phone");
        loginPhone.setText(s);
        Log.e("login", "onResume: " + SharedPreferencesUtil.readSingleStr(LoginActivity.this, "Phone", "phone"));
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes this activity and then terminates the process with System.exit(0), so the
        // super call below is reached only for other keys.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.e("key", "onKeyDown: " + keyCode + "-" + event);
            finish();
            System.exit(0);
        }
        return super.onKeyDown(keyCode, event);
    }
}
