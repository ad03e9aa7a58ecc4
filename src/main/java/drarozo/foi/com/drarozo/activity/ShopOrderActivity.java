/*
 * Shows an order confirmation screen for one goods item and sends the user on to payment. onCreate
 * reads the goods details and price from the launching intent and the login object from saved
 * preferences, then shows the item. It computes the total as unit price times the on-screen
 * quantity, plus the dispatch fee unless the owner's is_authentication flag is "1"; the plus and
 * minus buttons repeat the same calculation. getAddressInfo fetches the address list, picks one
 * address and hands it to the handler, which fills the address views. The buy button packs the
 * order into a PayShop list and starts RewardActivity, and onActivityResult takes back either a
 * newly chosen address (result 1002) or the payment outcome (1003).
 */
package drarozo.foi.com.drarozo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.bean.address.AddressClass;
import drarozo.foi.com.drarozo.bean.address.Datum;
import drarozo.foi.com.drarozo.bean.login.LoginRoot;
import drarozo.foi.com.drarozo.bean.pay.PayShop;
import drarozo.foi.com.drarozo.bean.shopDetails.Data;
import drarozo.foi.com.drarozo.utils.DecimalFormatUtils;
import drarozo.foi.com.drarozo.utils.DialogUtil;
import drarozo.foi.com.drarozo.utils.ImageLoaderUtil;
import drarozo.foi.com.drarozo.utils.SharedPreferencesUtil;
import drarozo.foi.com.drarozo.utils.ToastUtil;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopOrderActivity extends Activity {
    @Bind(R.id.iv_head_back)
    LinearLayout iv_head_back;//返回按钮
    @Bind(R.id.tv_head_title)
    TextView tv_head_title;
    @Bind(R.id.tv_people_name)
    TextView tv_people_name;//用户名
    @Bind(R.id.tv_people_address)
    TextView tv_people_address;//地址
    @Bind(R.id.tv_people_phone)
    TextView tv_people_phone;//电话号码
    @Bind(R.id.iv_select_address)
    ImageView iv_select_address;//选择地址
    @Bind(R.id.rl_show_address)
    RelativeLayout rl_show_address;//显示地址
    @Bind(R.id.rl_add_address)
    RelativeLayout rl_add_address;//添加地址
    @Bind(R.id.iv_order_image)
    ImageView iv_order_image;//图片
    @Bind(R.id.tv_order_name)
    TextView tv_order_name;//商品名称
    @Bind(R.id.tv_order_price)
    TextView tv_order_price;//商品价格
    @Bind(R.id.tv_money_send)
    TextView tv_money_send;//运费
    @Bind(R.id.et_order_message)
    TextView et_order_message;//买家留言
    @Bind(R.id.tv_number_add)
    ImageView tv_number_add;//加
    @Bind(R.id.tv_number_del)
    ImageView tv_number_del;//减
    @Bind(R.id.tv_order_number)
    TextView tv_order_number;//商品购买数量
    @Bind(R.id.tv_btn_buy)
    TextView tv_btn_buy;
    @Bind(R.id.tv_order_total_money)
    TextView tv_order_total_money;//商品总额，也就是总价
    @Bind(R.id.tv_add_address)//添加默认地址
            TextView tv_add_address;
    /**
     * Read from preferences in onCreate and dereferenced without a null check each time a total is
     * computed, so a stored login must exist before this screen opens.
     */
    private LoginRoot login;
    /**
     * Taken from the intent extra "price" and parsed with new BigDecimal, so it must be a plain
     * decimal string or onCreate throws NumberFormatException.
     */
    private String active_price;
    private BigDecimal dan_price;//单价
    /**
     * Rebuilt from tv_order_number's text each time the total is recomputed, so the text view is
     * the real source of the quantity.
     */
    private BigDecimal num;//数量
    /**
     * Unit price times quantity, plus fee for users who are not authenticated; only its formatted
     * text leaves this class.
     */
    private BigDecimal totalMoney;
    private BigDecimal t;
    private BigDecimal fee;//运费

    /**
     * Loading dialog shared by getAddressInfo and pay_shop; each call replaces the field, and the
     * callbacks dismiss whichever dialog the field holds at that moment.
     */
    private Dialog dialog;
    //收货人地址信息

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (((String) msg.obj).equals("address")) {
                // Both branches hide the add-address panel, show the address panel and dismiss the
                // loading dialog; only the first writes the chosen name, address and phone.
                if (defaultAddress != null) {
                    tv_people_name.setText(defaultAddress.getusername());
                    tv_people_address.setText(defaultAddress.getaddress());
                    tv_people_phone.setText(defaultAddress.getphone());
                    rl_show_address.setVisibility(View.VISIBLE);
                    rl_add_address.setVisibility(View.GONE);
                    dialog.dismiss();
                } else{
                    rl_add_address.setVisibility(View.GONE);
                    rl_show_address.setVisibility(View.VISIBLE);
                    dialog.dismiss();
                }
            }
            return true;
        }
    });
    /**
     * Serializable goods record from the intent; it supplies the image, name, dispatch fee and the
     * ids that go into each PayShop.
     */
    private Data goods_details;
    /**
     * getAddressInfo clears this list and then, on a non-empty reply, replaces it with the parsed
     * list object.
     */
    private List<Datum> addressList = new ArrayList<>();
    /**
     * Stays null until getAddressInfo picks an address or the picker returns one; the buy button
     * refuses to continue while it is null.
     */
    private Datum defaultAddress = null;

    /**
     * The buy button clears this list and adds one line, so it holds exactly one entry when it is
     * passed to RewardActivity.
     */
    private List<PayShop> payShop = new ArrayList<>();

    /**
     * Shows a loading dialog and posts with only the token as a query parameter, with a 10-second
     * connect timeout. The callback either forwards the picked address to the handler or ends the
     * wait directly.
     */
    public void getAddressInfo() {
        addressList.clear();
        dialog = DialogUtil.createLoadingDialog(this, "");
        dialog.show();
        String url = "http://203.0.113.1/wuye/home/personal/address_index?token=" + SharedPreferencesUtil.getTOken(this);
        OkHttpUtils
                .post()
                .url(url)
                .params(null)
                .build()
                .connTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialog.dismiss();
                        Log.i("address", "onError: " + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("address", "response: " + response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            // Only code 200 is parsed further; any other code logs the server's
                            // message field and closes the dialog.
                            if (obj.getInt("code") == 200) {
                                //解析数据
                                AddressClass address = new Gson().fromJson(response, AddressClass.class);
                                if (address.getdata().size() > 0) {
                                    addressList = address.getdata();
                                    //初始化数据
                                    boolean isOne = false;
                                    // Prefers the address whose flage is "1". The loop does not
                                    // break, so when several are flagged the last one wins: flags
                                    // "0","1","1" select index 2. With no flagged entry, index 0
                                    // is used.
                                    for (int i = 0; i < addressList.size(); i++) {
                                        if (addressList.get(i).getflage().equals("1")) {//假如有默认地址就是用默认地址
                                            defaultAddress = addressList.get(i);
                                            isOne = true;
                                        }
                                    }
                                    if (!isOne) defaultAddress = addressList.get(0);
                                    // The view update and the dialog dismissal are left to the
                                    // handler's "address" branch.
                                    Message msg = Message.obtain();
                                    msg.obj = "address";
                                    handler.sendMessage(msg);
                                } else {
                                    // An empty list shows the add-address panel, whose
                                    // tv_add_address opens the address screen.
                                    rl_add_address.setVisibility(View.VISIBLE);
                                    dialog.dismiss();
                                    Log.i("address", "onResponse: 地址列表为空");
                                }
                            } else {
                                dialog.dismiss();
                                Log.i("address", "onResponse: " + obj.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * setContentView must run before ButterKnife.bind so the ids exist, and bind must run before
     * any field below is touched.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_order);
        ButterKnife.bind(this);
        iv_head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_head_back.setVisibility(View.VISIBLE);
        tv_head_title.setText("确认订单");
        tv_head_title.setVisibility(View.VISIBLE);

        // Preconditions: the intent carries a Data under "goods_details" with at least one image,
        // since get(0) throws on an empty list, and a "price" string.
        goods_details = (Data) getIntent().getSerializableExtra("goods_details");
        active_price = getIntent().getStringExtra("price");
        ImageLoaderUtil.setUrlImage(goods_details.getgoods_img().get(0), iv_order_image);
        tv_order_name.setText(goods_details.getgoods_name());
        tv_order_price.setText(DecimalFormatUtils.FormatTwo(active_price));

        //计算总金额
        dan_price = new BigDecimal(active_price);//商品参加活动的价格
        fee = new BigDecimal(goods_details.getDispatch_fee());//获取运费
        login = (LoginRoot) SharedPreferencesUtil.readObject(this, "login", "Login");
        // The first quantity comes from the layout's initial text for tv_order_number, which must
        // parse as a number.
        num = new BigDecimal(tv_order_number.getText().toString());////获取商品数量
        // Example: price "12.50" and quantity 2 give 25.00. An unauthenticated user with fee "8"
        // sees 33.00, while an authenticated user gets zero added and sees 25.00.
        totalMoney = dan_price.multiply(num);//总价
            if (login.getdata().getowner().getIs_authentication().equals("1")) {//用户是否认证
                totalMoney = totalMoney.add(new BigDecimal(0));//认证用户不加运费
            } else {
                totalMoney = totalMoney.add(fee);//已经加上运费
            }

        // This formatted text is later read back and sent to RewardActivity as totalMoney, so the
        // displayed value is the one passed on.
        tv_order_total_money.setText(DecimalFormatUtils.FormatTwo(totalMoney.floatValue()));

        // The fee is shown for every user, including authenticated users whose total leaves it
        // out.
        tv_money_send.setText("￥" + DecimalFormatUtils.FormatTwo(goods_details.getDispatch_fee()));
        // Builds one order line from the current quantity text and the goods id, active type and
        // active id.
        tv_btn_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayShop pay = new PayShop();
                pay.setNumber(tv_order_number.getText().toString());
                pay.setGoods_id(goods_details.getid());
                pay.setActive_type(goods_details.getactive_type());
                pay.setActive_id(goods_details.getActive_id());
                payShop.clear();
                payShop.add(pay);
                if (payShop.size() > 0) {
                    // The address comes from getAddressInfo or from the picker's 1002 result;
                    // until one arrives the click only shows a toast.
                    if (defaultAddress != null) {
                        // Request code 11 is shared with the address picker. The payment result
                        // returns through onActivityResult as result code 1003 with a status
                        // extra.
                        startActivityForResult(new Intent(ShopOrderActivity.this, RewardActivity.class)
                                        .putExtra("type", 2)
                                        .putExtra("payShop", (Serializable) payShop)
                                        .putExtra("address_id", defaultAddress.getid())
                                        .putExtra("totalMoney", tv_order_total_money.getText().toString())
                                        .putExtra("messages", et_order_message.getText().toString().trim()),//留言
                                11);//支付结果回调
                    } else {
                        ToastUtil.showToast(ShopOrderActivity.this, "请选择地址");
                    }
                } else {
                    ToastUtil.showToast(ShopOrderActivity.this, "数据异常");
                }
            }
        });
        // Runs after the buy listener is set, and its reply arrives later; clicks made before then
        // find defaultAddress null.
        getAddressInfo();

        // Increments the quantity, with no upper bound in this code, then repeats onCreate's total
        // calculation.
        tv_number_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The int sum is formed before the string concatenation: text "3" becomes 3 + 1 =
                // 4, then "4".
                tv_order_number.setText(Integer.parseInt(tv_order_number.getText().toString()) + 1 + "");
                //添加数量之后的价格
                dan_price = new BigDecimal(active_price);//商品参加活动的价格
                fee = new BigDecimal(goods_details.getDispatch_fee());//获取运费
                num = new BigDecimal(tv_order_number.getText().toString());////获取商品数量
                totalMoney = dan_price.multiply(num);//总价
                if (login.getdata().getowner().getIs_authentication().equals("1")) {//用户是否认证
                    totalMoney = totalMoney.add(new BigDecimal(0));//总价
                } else {
                    totalMoney = totalMoney.add(fee);//总价
                }
                tv_order_total_money.setText(DecimalFormatUtils.FormatTwo(totalMoney.floatValue()));
            }
        });

        tv_number_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quantity has a floor of 1: a click at 1 changes neither the quantity nor the
                // total.
                if (Integer.parseInt(tv_order_number.getText().toString()) > 1) {
                    tv_order_number.setText(Integer.parseInt(tv_order_number.getText().toString()) - 1 + "");
                    //减少数量之后的价格
                    dan_price = new BigDecimal(active_price);//商品参加活动的价格
                    fee = new BigDecimal(goods_details.getDispatch_fee());//获取运费
                    num = new BigDecimal(tv_order_number.getText().toString());////获取商品数量
                    totalMoney = dan_price.multiply(num);//计算单个商品的总金额
                    if (login.getdata().getowner().getIs_authentication().equals("1")) {//用户是否认证
                        totalMoney = totalMoney.add(new BigDecimal(0));//认证用户不加运费
                    } else {
                        totalMoney = totalMoney.add(fee);//已经加上运费
                    }
                    tv_order_total_money.setText(DecimalFormatUtils.FormatTwo(totalMoney.floatValue()));
                }
            }
        });

        // Opens AddressActivity with options 1 under request code 11; onActivityResult tells the
        // replies apart by result code only.
        iv_select_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到地址列表
                startActivityForResult(new Intent(ShopOrderActivity.this, AddressActivity.class).putExtra("options", 1), 11);
            }
        });

        et_order_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message field only becomes focusable after it is tapped.
                et_order_message.setFocusable(true);
            }
        });

        tv_add_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same picker launch as iv_select_address, reached from the add-address panel
                // shown when the list is empty.
                startActivityForResult(new Intent(ShopOrderActivity.this, AddressActivity.class).putExtra("options", 1), 11);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Replies without a data intent are ignored, and requestCode is never checked.
        if (data != null) {
            if (resultCode == 1002) {
                rl_add_address.setVisibility(View.GONE);
                rl_show_address.setVisibility(View.VISIBLE);
                // The picked address replaces defaultAddress and is used by the next buy click.
                defaultAddress = (Datum) data.getSerializableExtra("address");
                tv_people_name.setText(defaultAddress.getusername());
                tv_people_address.setText(defaultAddress.getaddress());
                tv_people_phone.setText(defaultAddress.getphone());
            } else if (resultCode == 1003) {
                String status = data.getStringExtra("status");
                // The status extra must be present, or equals throws; any status other than
                // "success" or "fail" does nothing.
                if (status.equals("success")) {
                    ToastUtil.showToast(ShopOrderActivity.this, "支付成功");
                    finish();
                } else if (status.equals("fail")) {
                    ToastUtil.showToast(ShopOrderActivity.this, "支付失败");
                }
            }
        }
    }

    /**
     * Posts the order straight to the goods pay service with pay_way "0", the address id, the JSON
     * of payShop and the message as message1. Unlike the buy button it appends to payShop without
     * clearing it, so any line already in the list is sent too.
     */
    public void pay_shop(Datum defaultAddress) {
        PayShop pay = new PayShop();
        pay.setNumber(tv_order_number.getText().toString());
        pay.setGoods_id(goods_details.getid());
        pay.setActive_type(goods_details.getactive_type());
        pay.setActive_id(goods_details.getActive_id());
        payShop.add(pay);
        if (payShop.size() > 0) {
            dialog = DialogUtil.createLoadingDialog(this, "正在支付...");
            dialog.show();
            String url = "http://203.0.113.1/wuye/home/goods/pay?token=" + SharedPreferencesUtil.getTOken(this);//支付商品的
            HashMap<String, String> params = new HashMap<>();
            params.put("address_id", defaultAddress.getid());//地址ID
            // Gson turns the whole list into one JSON array string sent as a single form field.
            params.put("parameter", new Gson().toJson(payShop));//支付商品
            params.put("pay_way", "0");//支付方式
            params.put("message1", et_order_message.getText().toString().trim());//留言
            OkHttpUtils
                    .post()
                    .url(url)
                    .params(params)
                    .build()
                    .connTimeOut(10000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dialog.dismiss();
                            Log.i("pay", "onError: " + e.toString());
                            ToastUtil.showToast(ShopOrderActivity.this, "操作失败");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("pay", "onResponse:支付== " + response);
                            try {
                                JSONObject obj = new JSONObject(response);
                                // On success the screen closes after showing the server's message.
                                // Any other code shows the message and keeps the screen open so
                                // the user can try again.
                                if (obj.getInt("code") == 200) {
                                    dialog.dismiss();
                                    ToastUtil.showToast(ShopOrderActivity.this, obj.getString("message"));
                                    finish();//关闭当前页面
                                } else {
                                    dialog.dismiss();
                                    ToastUtil.showToast(ShopOrderActivity.this, obj.getString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            ToastUtil.showToast(ShopOrderActivity.this, "请选择商品");
        }
    }
}
