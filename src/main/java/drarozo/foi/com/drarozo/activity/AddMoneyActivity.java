/*
 * Tops up the user's account balance: the user types an amount, picks one of two payment options
 * and submits. Choosing an option stores its code in pay and moves the checked image to that
 * option's icon. Submitting with the second option calls recharge, which asks the server for order
 * data. alipay then hands that data to the Alipay SDK on a worker thread, and mHandler reports the
 * outcome on the main thread. The first option only shows a toast and sends nothing.
 */
package drarozo.foi.com.drarozo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;

import java.util.HashMap;
import java.util.Map;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.base.MyNetUtils;
import drarozo.foi.com.drarozo.utils.DialogUtil;
import drarozo.foi.com.drarozo.utils.SharedPreferencesUtil;
import drarozo.foi.com.drarozo.utils.ToastUtil;
import drarozo.foi.com.drarozo.utils.pay.PayResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值
 */
public class AddMoneyActivity extends Activity implements View.OnClickListener {
    @Bind(R.id.iv_head_back)
    LinearLayout ll_head_back;
    @Bind(R.id.tv_head_title)
    TextView tv_head_title;
    @Bind(R.id.rl_wx)
    RelativeLayout rl_wx;
    @Bind(R.id.rl_pay)
    RelativeLayout rl_pay;
    @Bind(R.id.btn_submit)
    Button btn_submit;
    /**
     * Index 0 is the first payment option and index 1 the second; onClick copies one of these
     * codes into pay.
     */
    private String[] payType ={"1","2"};
    /**
     * Empty until an option is picked, which the submit check relies on.
     */
    private String pay ="";
    /**
     * The icon currently showing the checked image, or null before any choice; it is used to reset
     * that icon when the other option is picked.
     */
    private  ImageView tempImage= null;
    @Bind(R.id.et_add_money)
    EditText et_add_money;//金额
    @Bind(R.id.iv_pay_type)
    ImageView iv_pay_type;
    @Bind(R.id.iv_weixin_type)
    ImageView iv_weixin_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_money);
        ButterKnife.bind(this);
        initView();
        ll_head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_head_back.setVisibility(View.VISIBLE);
        tv_head_title.setText("账号充值");
        tv_head_title.setVisibility(View.VISIBLE);
    }
private void initView(){
    rl_pay.setOnClickListener(this);
    rl_wx.setOnClickListener(this);
    btn_submit.setOnClickListener(this);
}
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_wx:
                // On the first pick there is nothing to reset. Otherwise the old icon is set
                // unselected first, and if it was this same icon it is checked again right after,
                // so it ends checked.
                if (tempImage == null) {
                    tempImage = iv_weixin_type;
                    iv_weixin_type.setImageResource(R.mipmap.check_1);
                } else {
                    tempImage.setImageResource(R.mipmap.select);
                    tempImage = iv_weixin_type;
                    iv_weixin_type.setImageResource(R.mipmap.check_1);
                }
                pay = payType[0];
                break;
            case R.id.rl_pay:
                // Only resets the old icon when it belongs to the other option; a repeat click on
                // this option just checks it again.
                if (tempImage != null && tempImage != iv_pay_type) {
                    tempImage.setImageResource(R.mipmap.select);
                    tempImage = iv_pay_type;
                    iv_pay_type.setImageResource(R.mipmap.check_1);
                } else {
                    tempImage = iv_pay_type;
                    iv_pay_type.setImageResource(R.mipmap.check_1);
                }
                pay = payType[1];
                break;
            case R.id.btn_submit:

                // The checks run in order: empty amount, then no option chosen, then the option
                // itself, and each returns after its toast or request.
                if (et_add_money.getText().toString().trim().length() == 0) {
                    ToastUtil.showToast(this, "请输入充值金额");
                    return;
                }
                if (pay.equals("")) {
                    ToastUtil.showToast(this, "请选择支付方式");
                    return;
                }
                if (pay.equals("1")) {
                    ToastUtil.showToast(this, "调用微信支付");
                    return;
                }
                if (pay.equals("2")) {
                    recharge(et_add_money.getText().toString().trim());
                    return;
                }

                break;
        }
    }

    /**
     * Tag that mHandler matches to recognise a payment result posted by alipay.
     */
    public static final int SDK_PAY_FLAG = 10010;

    /**
     * payV2 runs on a new thread and its result map is handed back through mHandler, so UI changes
     * happen on the handler's thread rather than on the worker.
     */
    private void alipay(final String orderInfo){
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(AddMoneyActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created during field initialisation, so it is tied to the looper of the thread that builds
     * the activity, which is the main thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // resultStatus alone decides success; for any other status the SDK's memo text
                    // is shown in a short toast.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The next top-up starts from an empty field, which the submit check
                        // rejects until a new amount is typed.
                        et_add_money.setText("");
                        ToastUtil.showToast(AddMoneyActivity.this,"充值成功");
                    } else {
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        Toast.makeText(AddMoneyActivity.this, payResult.getMemo(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };



//充值
    public void recharge(String money){
        // The dialog is shown here and passed to MyNetUtils; this method never dismisses it
        // itself.
        Dialog dialog= DialogUtil.createLoadingDialog(this,"请稍等...");
        dialog.show();
        HashMap<String,String> params=new HashMap<String,String>();
        // The server receives the stored user id and the trimmed amount string, with the login
        // token in the query string.
        params.put("user_id",SharedPreferencesUtil.getuser_id(this));
        params.put("money",money);
        MyNetUtils.myHttpUtilst(this, "http://203.0.113.10/wuye/home/alipay/recharge?token="+ SharedPreferencesUtil.getTOken(this), params, "AddMoney", dialog, new MyNetUtils.NetCall() {
            @Override
            public void success(String s) {
                try {

                    JSONObject object=new JSONObject(s);
                    // The response's "data" string is passed unchanged to alipay as the order info
                    // for payV2.
                    alipay(object.getString("data"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failed(String msg) {
                ToastUtil.showToast(AddMoneyActivity.this,msg);
            }

            @Override
            public void error() {

            }
        });
    }
}
