/*
 * Shows a dimmed pop-up payment sheet that pays a tip to a staff member, a goods order, or a
 * repair fee, chosen by the int "type" intent extra (1; 2 or 3; 4). In selectPay the user picks
 * wallet balance, Alipay or WeChat, which sets payType; the pay button then posts to the server
 * through pay_reward, pay_shop or repairPay. A balance payment is settled in the server response
 * itself. An Alipay payment hands the returned order string to alipay, whose background thread
 * reports back through handler. The handler then ends the flow according to type, which for goods
 * purchases means deleting the bought cart items and fetching the finished order. The fields type,
 * payType, payShops and order_id are shared across these callbacks, so each must be set before the
 * step that reads it.
 */
package drarozo.foi.com.drarozo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.base.MyNetUtils;
import drarozo.foi.com.drarozo.bean.SuccessOrder;
import drarozo.foi.com.drarozo.bean.Worker;
import drarozo.foi.com.drarozo.bean.pay.PayShop;
import drarozo.foi.com.drarozo.bean.user_info.UserInfo;
import drarozo.foi.com.drarozo.fragment.CardFragment;
import drarozo.foi.com.drarozo.utils.DialogUtil;
import drarozo.foi.com.drarozo.utils.SharedPreferencesUtil;
import drarozo.foi.com.drarozo.utils.ToastUtil;
import drarozo.foi.com.drarozo.utils.pay.PayResult;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardActivity extends Activity {
	@Bind(R.id.tv_reward_pay)
	TextView tv_reward_pay;//确定支付
	@Bind(R.id.tv_reward_cancel)
	TextView tv_reward_cancel;//取消付款
	@Bind(R.id.rl_wechat)
	RelativeLayout rl_wechat;//微信支付
	@Bind(R.id.iv_select_weixin)
	ImageView iv_select_weixin;
	@Bind(R.id.rl_pay)
	RelativeLayout rl_pay;//支付宝支付
	@Bind(R.id.iv_select_apy)
	ImageView iv_select_apy;
	@Bind(R.id.rl_yue)
	RelativeLayout rl_yue;//钱包余额支付
	@Bind(R.id.iv_select_yue)
	ImageView iv_select_yue;
	@Bind(R.id.rl_pay_money)
	RelativeLayout rl_pay_money;
	/**
	 * Holds the amount sent to the server. It is editable only for tips; for goods and repair it
	 * is filled from the intent and locked. It is read again after payment to update the locally
	 * cached totals.
	 */
	@Bind(R.id.et_money)
	EditText et_money;
	/**
	 * Rebuilt on each press of the pay button and passed into the request method, whose callbacks
	 * dismiss it.
	 */
	private ProgressDialog dialog;
	private Worker worker;//给谁打赏
	private int type;//从哪个界面点进来的
	/**
	 * Stays empty unless type is 4, when onCreate replaces it with the "repair_id" extra.
	 */
	private String repair_id = "";

	//0是余额，1是支付宝，2是微信
	public static final int SDK_PAY_FLAG = 0;
	/**
	 * Built on the thread that creates the activity, so the Alipay worker thread can post here and
	 * have UI work, setResult and finish run on that thread. Messages with what SDK_PAY_FLAG carry
	 * the SDK's result map in obj.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			Log.e("pay", "handleMessage: " + msg.what);
			switch (msg.what) {
				case SDK_PAY_FLAG: {
					PayResult payResult = new PayResult((Map<String, String>) msg.obj);
					/**
					 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
					 */
					String resultInfo = payResult.getResult();// 同步返回需要验证的信息
					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为9000则代表支付成功
					Log.e("pay", "handleMessage: 返回信息= " + resultStatus);

					Log.e("pay", "handleMessage: resultInfo= " + resultInfo);
					// The status is compared as a string; any other value, including null, shows
					// the SDK's memo text instead.
					if (TextUtils.equals(resultStatus, "9000")) {
						// 该笔订单是否真实支付成功，需要依赖服务端的异步通知。

						if (type == 4) {
							// Repair payment: return RESULT_OK to the caller, and break leaves the
							// switch so none of the goods or tip handling below runs.
							Intent intent = new Intent(RewardActivity.this, RepairOrderActivity.class);
							setResult(RESULT_OK, intent);
							finish();
							break;
						}

						// Cart purchase: collect the ids of the paid items and ask the server to
						// remove them from the cart. There is no return here, so control goes on
						// to the order_id check below.
						if (type == 3) {
							for (PayShop shop : payShops) {
								payIds.add(shop.getId());
							}

							del_card();
						}

						if (type == 1) {

							// Adds the tip to the cached worker's reward as text, e.g. a reward of
							// "10.0" plus an entered "5" stores "15.0".
							worker.setReward(Double.valueOf(worker.getReward()) + Double.valueOf(et_money.getText().toString()) + "");
							SharedPreferencesUtil.saveObject(RewardActivity.this, worker, "worker", "Worker");

							//余额支付时余额也要减
							if (payType == 0) {
								// Subtracts the amount from the cached user's balance, e.g. "100"
								// minus "5" stores "95.0".
								UserInfo user = (UserInfo) SharedPreferencesUtil.readObject(RewardActivity.this, "user", "User");
								user.getdata().setbalance(String.valueOf(Double.valueOf(user.getdata().getbalance())
										- Double.valueOf(et_money.getText().toString())));
								SharedPreferencesUtil.saveObject(RewardActivity.this, user, "user", "User");
							}

							finish();
						}else if(!order_id.equals("")){
							// Reached by goods payments (types 2 and 3). pay_shop stores order_id
							// before starting Alipay, so a non-empty value leads to fetching the
							// completed order; an empty one shows an order-error toast.
							getDataPayOrder(order_id);
						}else{
							ToastUtil.showToast(RewardActivity.this,"订单异常");
						}

					} else {
						// 该笔订单真实的支付结果，需要依赖服务端的异步通知。
						Toast.makeText(RewardActivity.this, payResult.getMemo(), Toast.LENGTH_SHORT).show();
					}
					break;
				}

				// A message with what 2 only closes the sheet.
				case 2:
					finish();
					break;
			}
			return true;
		}
	});

	private int[] pay_way = { 0, 1, 2 };
	/**
	 * -1 means no method is chosen yet, and the pay button refuses to proceed until a row sets it
	 * to 0, 1 or 2.
	 */
	private int payType = -1;
	/**
	 * Stays null unless type is 2 or 3; it is serialized for pay_shop and later read for cart ids
	 * in handler.
	 */
	private List<PayShop> payShops = null;
	private List<String> payIds = new ArrayList<>();//支付成功后，在购物车中，去除已买的商品
	private String address_id = null;
	private String messages = null;


	/**
	 * The check icon currently marked, so the next row click can reset it to the unselected image.
	 */
	private ImageView tempImage = null;

	/**
	 * Empty until pay_shop receives an Alipay order; handler uses it to fetch the order after the
	 * SDK reports success.
	 */
	private String order_id = "";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Translucent status and navigation bars are only requested on KitKat and later, the first
		// level that has these flags.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}

		//弹出的 Activity 下层背景变暗
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Together with FLAG_DIM_BEHIND, this darkens the screen underneath the sheet to 30
		// percent, so the activity looks like a dialog.
		lp.dimAmount = 0.3f;
		getWindow().setAttributes(lp);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);


		setContentView(R.layout.activity_reward);
		ButterKnife.bind(this);
		// A missing extra gives -1, which falls to the final else and closes the sheet.
		type = getIntent().getIntExtra("type", -1);
		if (type == 1) {
			worker = (Worker) SharedPreferencesUtil.readObject(this, "worker", "Worker");
			et_money.setEnabled(true);//打赏可以修改金额
		} else if (type == 2||type ==3) {//商品

			// The cart or order items arrive as a Serializable list; the locked amount comes from
			// "totalMoney" and is not recomputed here.
			payShops = (List<PayShop>) getIntent().getSerializableExtra("payShop");
			et_money.setEnabled(false);
			String totalMoney = getIntent().getStringExtra("totalMoney");
			et_money.setText(totalMoney);

			address_id = getIntent().getStringExtra("address_id");
			messages = getIntent().getStringExtra("messages");
		} else if(type == 4){//报事报修的支付
			String money = getIntent().getStringExtra("repair_money");
			repair_id = getIntent().getStringExtra("repair_id");
			et_money.setEnabled(false);
			et_money.setText(money);
		}else{
			// finish only schedules closing, so onCreate continues and the listeners below are
			// still attached.
			finish();
		}
		tv_reward_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tv_reward_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (payType == -1) {
					ToastUtil.showToast(RewardActivity.this, "请选择支付方式");
				} else {
					// Tips also require a non-empty amount, because this is the only branch where
					// the user types it.
					if (type == 1) {
						if (et_money.getText().toString().trim().length() == 0) {
							ToastUtil.showToast(RewardActivity.this, "请输入打赏金额");
						} else {
							// WeChat (2) is turned away with a "not yet open" toast in every type
							// branch; only balance (0) and Alipay (1) send a request.
							if (payType == 2) {
								ToastUtil.showToast(RewardActivity.this, "该支付方式还未开放");
							} else {
								if (payType == 0 || payType == 1) {
									// The dialog cannot be cancelled by back or an outside touch,
									// so the sheet stays blocked until the request callback
									// dismisses it.
									dialog = new ProgressDialog(RewardActivity.this);
									dialog.setCancelable(false);
									dialog.setCanceledOnTouchOutside(false);
									dialog.setMessage("正在支付");
									dialog.show();
									pay_reward(dialog, payType);
								}
							}

						}
					} else if (type == 2 || type == 3) {
						if (payType == 2) {
							ToastUtil.showToast(RewardActivity.this, "该支付方式还未开放");
						} else {
							if (payType == 0 || payType == 1) {
								dialog = new ProgressDialog(RewardActivity.this);
								dialog.setCancelable(false);
								dialog.setCanceledOnTouchOutside(false);
								dialog.setMessage("正在支付");
								dialog.show();

								// The whole item list goes to the server as one JSON string.
								pay_shop(dialog, payType, address_id, new Gson().toJson(payShops), messages);

							}
						}

					} else if(type == 4){//报事报修支付
						if (payType == 2) {
							ToastUtil.showToast(RewardActivity.this, "该支付方式还未开放");
						} else {
							if (payType == 0 || payType == 1) {
								dialog = new ProgressDialog(RewardActivity.this);
								dialog.setCancelable(false);
								dialog.setCanceledOnTouchOutside(false);
								dialog.setMessage("正在支付");
								dialog.show();

								// The user id is read from shared preferences rather than the
								// intent.
								repairPay(dialog, payType,repair_id,SharedPreferencesUtil.getuser_id(RewardActivity.this));

							}
						}
					}

				}
			}
		});

		selectPay();

	}

	/**
	 * Makes the three payment rows behave as a radio group: a click resets the previously marked
	 * icon, marks its own and sets payType from pay_way (WeChat 2, Alipay 1, balance 0).
	 */
	public void selectPay() {
		rl_wechat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (tempImage != null) {
					if (tempImage != iv_select_weixin) {
						tempImage.setImageResource(R.mipmap.select);
					}
				}
				iv_select_weixin.setImageResource(R.mipmap.check_1);
				tempImage = iv_select_weixin;

				payType = pay_way[2];
			}
		});

		rl_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (tempImage != null) {
					if (tempImage != iv_select_apy) {
						tempImage.setImageResource(R.mipmap.select);
					}
				}
				iv_select_apy.setImageResource(R.mipmap.check_1);
				tempImage = iv_select_apy;

				payType = pay_way[1];
			}
		});

		rl_yue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (tempImage != null) {
					if (tempImage != iv_select_yue) {
						tempImage.setImageResource(R.mipmap.select);
					}
				}
				iv_select_yue.setImageResource(R.mipmap.check_1);
				tempImage = iv_select_yue;

				payType = pay_way[0];
			}
		});
	}


	/*打赏支付*/
	public void pay_reward(final ProgressDialog dialog,final int payType) {
		// The session token travels as a query parameter; the tip details go in the POST form.
		String url = "http://203.0.113.10/wuye/home/style/pay_reward?token=" + SharedPreferencesUtil.getTOken(this);

		HashMap<String, String> hashMap = new HashMap<>();
		hashMap.put("pay_way", String.valueOf(payType));
		hashMap.put("staff_id", worker.getId());
		hashMap.put("money", et_money.getText().toString());

		// Connect timeout is 10000 ms; a network failure lands in onError, which dismisses the
		// dialog and leaves the sheet open.
		OkHttpUtils.post().url(url).params(hashMap).build().connTimeOut(10000).execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				dialog.dismiss();
				Log.e("rew", "onError: " + e.toString());
				ToastUtil.showToast(RewardActivity.this, "打赏失败");
			}

			@Override
			public void onResponse(String response, int id) {
				Log.e("rew", "onResponse: 1=" + response);
				try {
					JSONObject obj = new JSONObject(response);
					// Any code other than 200 dismisses the dialog and shows the server's message.
					if (obj.getInt("code") == 200) {
						dialog.dismiss();
						// The static EmployeeActivity.is_update flag is set to 1 for both payment
						// methods before branching.
						EmployeeActivity.is_update = 1;
						// A balance tip is complete once the server answers, so the cached reward
						// and balance are updated here and the sheet closes.
						if (payType == 0) {
							worker.setReward(Double.valueOf(worker.getReward()) + Double.valueOf(et_money.getText().toString()) + "");
							SharedPreferencesUtil.saveObject(RewardActivity.this, worker, "worker", "Worker");
							ToastUtil.showToast(RewardActivity.this, obj.getString("message"));

							//余额也要减
							UserInfo user = (UserInfo) SharedPreferencesUtil.readObject(RewardActivity.this, "user", "User");
							user.getdata().setbalance(String.valueOf(Double.valueOf(user.getdata().getbalance())
									- Double.valueOf(et_money.getText().toString())));
							SharedPreferencesUtil.saveObject(RewardActivity.this, user, "user", "User");

							finish();
						} else if (payType == 1) {
							Log.e("pay", "onResponse: data= " + obj.getString("data"));
							// For Alipay, "data" is the signed order string passed unchanged to
							// the SDK.
							final String data = obj.getString("data");
							alipay(data);
						} else if (payType == 2) {
							Log.e("rew", "onResponse: 微信");
						}
					} else {
						dialog.dismiss();
						ToastUtil.showToast(RewardActivity.this, obj.getString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});


	}


	/*get商品支付*/
	public void pay_shop(final ProgressDialog dialog, final int pay_way, String address_id, String jsonStr, String messages) {

		String url = "http://203.0.113.10/wuye/home/goods/pay?token=" + SharedPreferencesUtil.getTOken(this);

		// Note that the log prints the field payType, while the request uses the pay_way
		// parameter.
		Log.e("rew", "pay_shop: address_id=" + address_id + "-payway=" + payType + "-message=" + messages);
		Log.e("rew", "pay_shop: " + jsonStr);
		HashMap<String, String> params = new HashMap<>();
		params.put("address_id", address_id);
		params.put("parameter", jsonStr);
		params.put("pay_way", String.valueOf(pay_way));
		params.put("message1", messages);

		OkHttpUtils.post().url(url).params(params).build().connTimeOut(10000).execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				dialog.dismiss();
				Log.e("pay", "onError: " + e.toString());
				ToastUtil.showToast(RewardActivity.this, "操作失败");
				// On a network error the caller gets result code 1003 with status "fail", and the
				// sheet closes.
				setResult(1003, new Intent(RewardActivity.this, ShopOrderActivity.class).putExtra("status", "fail"));
				finish();
			}

			@Override
			public void onResponse(String response, int id) {
				Log.e("pay", "onResponse:支付== " + response);
				try {
					JSONObject obj = new JSONObject(response);
					if (obj.getInt("code") == 200) {
						dialog.dismiss();
						if (pay_way == 0) {
							// The whole response is parsed as a SuccessOrder so its data can be
							// shown on the success screen together with type.
							SuccessOrder order = new Gson().fromJson(response, SuccessOrder.class);
							ToastUtil.showToast(RewardActivity.this, obj.getString("message"));

							CardFragment.isRefresh = true;//通知休闲购物页面刷新
							startActivity(new Intent(RewardActivity.this, SuccessPayActivity.class).
									putExtra("order", order.getData()).putExtra("type", type));
							finish();
						} else if (pay_way == 1) {
							Log.e("pay", "onResponse: data= " + obj.getString("data"));
							String data = obj.getString("data");

							order_id = obj.getString("order_id");//用于支付宝支付后获取订单
							alipay(data);
						} else if (pay_way == 2) {

						}
					} else {
						dialog.dismiss();
						ToastUtil.showToast(RewardActivity.this, obj.getString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});


	}

	/**
	 * 支付宝支付
	 */
	private void alipay(final String orderInfo) {
		// payV2 blocks until the Alipay flow ends, so it runs on a new thread rather than the UI
		// thread.
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(RewardActivity.this);
				Map<String, String> result = alipay.payV2(orderInfo, true);
				Log.e("msp", result.toString());
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				// The result map is forwarded to handler, which processes it on the thread that
				// created the activity.
				handler.sendMessage(msg);
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	//获取支付后的订单信息
	public void getDataPayOrder(String order_id) {

		// The loading dialog is handed to MyNetUtils together with the request.
		final Dialog dialog = DialogUtil.createLoadingDialog(this, "请稍等...");
		dialog.show();

		HashMap<String, String> params = new HashMap<>();
		params.put("order_id", order_id);
		MyNetUtils.myHttpUtilst(this, "http://203.0.113.10/wuye/home/goods/info_order?token=" +
				SharedPreferencesUtil.getTOken(this), params, "RewardAtc", dialog, new MyNetUtils.NetCall() {
			@Override
			public void success(String s) {
				Log.e("RewardA", "success: " + s);
				//成功后，进入购买成功页面
				SuccessOrder order = new Gson().fromJson(s, SuccessOrder.class);
				// After the order is fetched, the success screen opens and the sheet closes; a
				// failure only shows a toast and leaves it open.
				startActivity(new Intent(RewardActivity.this, SuccessPayActivity.class)
						.putExtra("order", order.getData()).putExtra("type", type));
				finish();

			}

			@Override
			public void failed(String msg) {
				ToastUtil.showToast(RewardActivity.this, "获取订单失败");
			}

			@Override
			public void error() {

			}
		});
	}

	private String TAG = "RewardAct";
	/**
	 * 报事 、 报修 付款
	 */
	public void repairPay(final Dialog dialog,final int pay_way,final String repair_id,final String user_id){
		// The repair fee is charged against the record id sent as "id", on behalf of user_id.
		HashMap<String, String> params = new HashMap<>();
		params.put("user_id",user_id);
		params.put("id",repair_id);
		params.put("pay_way",String.valueOf(pay_way));

		MyNetUtils.myHttpUtilst(this, "http://203.0.113.10/wuye/home/repair/pay_repair?token="+
				SharedPreferencesUtil.getTOken(this), params, TAG, dialog, new MyNetUtils.NetCall() {
			@Override
			public void success(String s) {
				Log.e(TAG, "success: 报事报修支付==="+s);
				try {
					JSONObject obj = new JSONObject(s);
					// The server message is shown for every method; the balance branch shows it a
					// second time.
					ToastUtil.showToast(RewardActivity.this, obj.getString("message"));
					if (pay_way == 0) {
						ToastUtil.showToast(RewardActivity.this, obj.getString("message"));

						Intent intent = new Intent(RewardActivity.this,RepairOrderActivity.class);
						// A balance payment returns RESULT_OK at once. For Alipay the same result
						// is set later in handler's type 4 branch.
						setResult(RESULT_OK, intent);
						finish();
					} else if (pay_way == 1) {
						Log.e("pay", "onResponse: data= " + obj.getString("data"));
						final String data = obj.getString("data");
						alipay(data);
					} else if (pay_way == 2) {

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void failed(String msg) {
					// Unlike the goods flow, the server's own failure text is shown here.
					ToastUtil.showToast(RewardActivity.this,msg);
			}

			@Override
			public void error() {

			}
		});
	}


	/**
	 * Sends payIds as a JSON array, e.g. ["3","7"], in "list_id". It passes no dialog, and its
	 * callbacks only log, so the user sees nothing from this request.
	 */
	public void del_card() {
		String url = "http://203.0.113.10/wuye/home/goods/del_shopcart?token=" + SharedPreferencesUtil.getTOken(this);

		HashMap<String, String> h = new HashMap<>();
		Log.e("del_card", "del_card: " + new Gson().toJson(payIds));
		h.put("list_id", new Gson().toJson(payIds));

		MyNetUtils.myHttpUtilst(this, url, h, "Reward", null, new MyNetUtils.NetCall() {
			@Override
			public void success(String s) {
				Log.e(TAG, "success: 删除商品 " + s);
			}

			@Override
			public void failed(String msg) {

			}

			@Override
			public void error() {

			}
		});
	}

}
