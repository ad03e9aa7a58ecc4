/*
 * Shows one goods item. It fetches the item's details and its comments over HTTP, then fills a
 * banner, the price labels, an info list, a picture list and a comment list. It also lets the user
 * add to cart, add to favourites, buy, call, or load more comments. Network callbacks post a
 * string key ("details" or "comments") to mHandler, which fills the views; the details case also
 * reads the login object loaded in onCreate. A single loading dialog field is shared: each request
 * that shows a dialog replaces it, and the callback that finishes dismisses whatever the field
 * holds. Tapping any picture shows framelayout, a full-screen AlbumViewPager; back, the header
 * button or a single tap hides it before the page can close.
 */
package drarozo.foi.com.drarozo.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.adapter.CommentsAdapter;
import drarozo.foi.com.drarozo.adapter.DetailsInfoAdapter;
import drarozo.foi.com.drarozo.adapter.ImageAdapter;
import drarozo.foi.com.drarozo.base.MyNetUtils;
import drarozo.foi.com.drarozo.bean.comments.CommentsClass;
import drarozo.foi.com.drarozo.bean.comments.Result;
import drarozo.foi.com.drarozo.bean.login.LoginRoot;
import drarozo.foi.com.drarozo.bean.shopDetails.Info;
import drarozo.foi.com.drarozo.bean.shopDetails.ShopDetails;
import drarozo.foi.com.drarozo.bean.xianShi.DataTime;
import drarozo.foi.com.drarozo.netBean.AddCard;
import drarozo.foi.com.drarozo.utils.DecimalFormatUtils;
import drarozo.foi.com.drarozo.utils.DialogUtil;
import drarozo.foi.com.drarozo.utils.GetWindowHWUtils;
import drarozo.foi.com.drarozo.utils.ImageCycleView;
import drarozo.foi.com.drarozo.utils.ImageLoaderUtil;
import drarozo.foi.com.drarozo.utils.ListViewOnChildrenWithScrollView;
import drarozo.foi.com.drarozo.utils.SharedPreferencesUtil;
import drarozo.foi.com.drarozo.utils.TimeToDate;
import drarozo.foi.com.drarozo.utils.ToastUtil;
import drarozo.foi.com.drarozo.view.AlbumViewPager;
import drarozo.foi.com.drarozo.view.CountdownView_ykf;
import drarozo.foi.com.drarozo.view.MatrixImageView;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnSingleTapListener so that taps inside the full-screen viewer reach onSingleTap.
 */
public class ShopDetailsActivity extends Activity implements MatrixImageView.OnSingleTapListener {

	@Bind(R.id.imagecycleview)
	ImageCycleView imagecycleview;
	@Bind(R.id.viewpager)
	AlbumViewPager viewpager;
	@Bind(R.id.framelayout)
	FrameLayout framelayout;
	@Bind(R.id.ll_right)
	RelativeLayout ll_right;
	@Bind(R.id.iv_head_back)
	LinearLayout iv_head_back;
	@Bind(R.id.tv_head_title)
	TextView tv_head_title;
	@Bind(R.id.tv_time)
	CountdownView_ykf tv_time;
	@Bind(R.id.tv_buy_number)
	TextView tv_buy_number;
	@Bind(R.id.tv_shengyu)
	TextView tv_shengyu;
	@Bind(R.id.textView)
	TextView textView;
	@Bind(R.id.iv_type)
	ImageView iv_type;
	@Bind(R.id.iv_right)
	ImageView iv_right;
	@Bind(R.id.tv_name)
	TextView tv_name;
	@Bind(R.id.tv_describe)
	TextView tv_describe;
	@Bind(R.id.tv_price)
	TextView tv_price;
	@Bind(R.id.tv_vip_price)
	TextView tv_vip_price;
	@Bind(R.id.tv_sale_grade)
	TextView tv_sale_grade;
	@Bind(R.id.rl_add_card)
	RelativeLayout rl_add_card;
	@Bind(R.id.rl_now_buy)
	RelativeLayout rl_now_buy;
	@Bind(R.id.list_info)
	ListView list_info;
	@Bind(R.id.rl_collection)
	RelativeLayout rl_collection;
	@Bind(R.id.iv_star)
	ImageView iv_star;
	@Bind(R.id.lv_image)
	ListView lv_image;
	@Bind(R.id.comment_list_view)
	ListView comment_list_view;
	@Bind(R.id.tv_show_comments)
	TextView tv_show_comments;
	@Bind(R.id.rl_call)
	RelativeLayout rl_call;
	int image[] = {R.drawable.banner6, R.drawable.banner2, R.drawable.banner3,
			R.drawable.banner4};
	List<ImageView> images;
	List<String> pathList = new ArrayList<>();
	private LoginRoot login;
	private Dialog dialog;
	private ShopDetails details;
	/**
	 * Taken from the "id" intent extra in onCreate and used for both the details request and the
	 * comments request.
	 */
	private String shop_id;
	private List<Info> infoList = new ArrayList<>();
	private CommentsAdapter commentsAdapter;
	private List<Result> commentList = new ArrayList<>();
	/**
	 * Set only when the details message is handled; until then add_card passes null for it.
	 */
	private String active_id;
	/**
	 * Built with no explicit looper, so messages run on the thread that created the activity.
	 * msg.obj is always a String key, and any other key is ignored.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			String obj = (String) msg.obj;
			switch (obj) {
				case "details":
					// details must already be parsed; shopDetails' success callback assigns it
					// before it posts this message.
					active_id = details.getdata().getActive_id();
					pathList = details.getdata().getgoods_img();
					Log.i("details", "handleMessage:size== " + details.getdata().getinfo().size());
					List<Info> infos = new ArrayList<>();
					// Only info rows whose key is not the empty string are shown; the raw list in
					// details stays as it was.
					for (Info bean : details.getdata().getinfo()) {
						if (!bean.getkey().equals("")) {
							infos.add(bean);
						}
					}
					// The picture adapter gets the screen width so that each detail image can be
					// sized to it.
					int width = GetWindowHWUtils.getWidth(ShopDetailsActivity.this);
					ImageAdapter imageAdapter = new ImageAdapter(details.getdata().getInfo_img(), ShopDetailsActivity.this, width);
					lv_image.setAdapter(imageAdapter);
					// The height is computed from the children the adapter produces, so this call
					// must come after setAdapter; the same holds for list_info and
					// comment_list_view.
					ListViewOnChildrenWithScrollView.setListViewHeightBasedOnChildren(lv_image);
					lv_image.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							framelayout.setVisibility(View.VISIBLE);
							// Opens the full-screen viewer over all of the detail images.
							viewpager.setAdapter(viewpager.new LocalViewPagerAdapter(details.getdata().getInfo_img()));
						}
					});
					DetailsInfoAdapter adapter = new DetailsInfoAdapter(infos, ShopDetailsActivity.this);
					list_info.setAdapter(adapter);
					ListViewOnChildrenWithScrollView.setListViewHeightBasedOnChildren(list_info);
					tv_name.setText(details.getdata().getgoods_name());
					tv_describe.setText("描述：" + details.getdata().getdescribe());
					// Prices depend on the owner's is_authentication flag and the item's
					// active_type. With flag "0": type "0" puts cost_price in tv_price and
					// vip_price in tv_vip_price, and any other type puts active_price in tv_price.
					// With any other flag: tv_price gets vip_price for type "0" or active_price
					// otherwise, and tv_vip_price shows cost_price. Type "3" also shows the
					// countdown; other non-zero types get the promotion badge.
					if (login.getdata().getowner().getIs_authentication().equals("0")) {
						if (details.getdata().getactive_type().equals("0")) {
							tv_price.setText(DecimalFormatUtils.FormatTwo(details.getdata().getcost_price()));
							tv_vip_price.setText("会员价￥" + DecimalFormatUtils.FormatTwo(details.getdata().getvip_price()));
							iv_type.setImageResource(R.mipmap.jin);
						} else {
							tv_vip_price.setText("会员价￥" + DecimalFormatUtils.FormatTwo(details.getdata().getvip_price()));
							tv_price.setText(DecimalFormatUtils.FormatTwo(details.getdata().getactive_price()));
							if (details.getdata().getactive_type().equals("3")) {
								textView.setVisibility(View.VISIBLE);
								tv_time.setVisibility(View.VISIBLE);
								iv_type.setImageResource(R.mipmap.xianshi);
								// The countdown starts from the gap between the end time and now.
								// run is skipped when the countdown is already running, so a
								// repeated details message does not start it a second time.
								DataTime dt = getDistanceTimes(TimeToDate.timeToData(details.getdata().getEnd_time()), TimeToDate.getNowTime());
								tv_time.setTimeOne(dt, 10);
								if (tv_time.isRun() == false) {
									tv_time.run();
								}
							} else {
								iv_type.setImageResource(R.mipmap.cuxiao);
							}
						}

					} else {
						if (details.getdata().getactive_type().equals("0")) {
							tv_price.setText(DecimalFormatUtils.FormatTwo(details.getdata().getvip_price()));
							iv_type.setImageResource(R.mipmap.jin);
						} else {
							tv_price.setText(DecimalFormatUtils.FormatTwo(details.getdata().getactive_price()));
							if (details.getdata().getactive_type().equals("3")) {
								textView.setVisibility(View.VISIBLE);
								tv_time.setVisibility(View.VISIBLE);
								iv_type.setImageResource(R.mipmap.xianshi);
								DataTime dt = getDistanceTimes(TimeToDate.timeToData(details.getdata().getEnd_time()), TimeToDate.getNowTime());
								tv_time.setTimeOne(dt, 10);
								if (tv_time.isRun() == false) {
									tv_time.run();
								}
							} else {
								iv_type.setImageResource(R.mipmap.cuxiao);
							}
						}
						tv_vip_price.setText("非会员价￥" + DecimalFormatUtils.FormatTwo(details.getdata().getcost_price()));
					}
					// The star is switched to the collected image only when is_collection is "1";
					// onCreate sets the default image.
					if (details.getdata().getis_collection().equals("1")) {
						iv_right.setImageResource(R.mipmap.shoucang_no);
					}
					tv_buy_number.setText(details.getdata().getbuy_number());
					tv_shengyu.setText(details.getdata().getStock());
					tv_sale_grade.setText(details.getdata().getIntegral() + "分");
					// This dismisses whichever dialog the shared field holds at this moment.
					dialog.dismiss();
					break;
				case "comments":
					// A new adapter is built for every comments message, so loading more rebuilds
					// the whole list from the returned page instead of appending to it.
					commentsAdapter = new CommentsAdapter(commentList, getWindowManager(), ShopDetailsActivity.this);
					comment_list_view.setAdapter(commentsAdapter);
					ListViewOnChildrenWithScrollView.setListViewHeightBasedOnChildren(comment_list_view);
					commentsAdapter.setShowBigPicListener(new CommentsAdapter.ShowBigPicListener() {
						@Override
						public void OnShowBigPicListener(View v, int positon) {
							framelayout.setVisibility(View.VISIBLE);
							// Shows the clicked comment's own images in the viewer.
							viewpager.setAdapter(viewpager.new LocalViewPagerAdapter(commentList.get(positon).getcomment_img()));
						}
					});
					dialog.dismiss();
					break;
			}
			return true;
		}
	});

	private String TAG = "ShopDetailsActivity";
	private List<AddCard> idList = new ArrayList<>();
	/**
	 * number is how many comments to request. Each tap on tv_show_comments adds size to it, so
	 * successive requests ask for 5, 10, 15 and so on, always from page 1.
	 */
	private int number = 5;
	private int size = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_details);
		// bind must follow setContentView, because it finds the views in the inflated layout.
		ButterKnife.bind(this);
		iv_head_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// While the viewer is open, this button closes the viewer instead of the screen.
				if (framelayout.getVisibility() == View.VISIBLE) {
					framelayout.setVisibility(View.GONE);
				} else {
					finish();
				}
			}
		});

		iv_head_back.setVisibility(View.VISIBLE);
		tv_head_title.setText("商品详情");
		tv_head_title.setVisibility(View.VISIBLE);
		ll_right.setVisibility(View.VISIBLE);
		iv_right.setImageResource(R.mipmap.shoucang);
		login = (LoginRoot) SharedPreferencesUtil.readObject(this, "login", "Login");
		// The strike-through stays for the whole life of the activity, so whichever secondary
		// price mHandler later writes is shown crossed out.
		tv_vip_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		int width = GetWindowHWUtils.getWidth(this);
		// The banner is half as tall as the screen is wide; a width of 1080 px gives a height of
		// 540 px.
		int height = (int) (width / 2.0);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
		imagecycleview.setLayoutParams(layoutParams);
		shop_id = getIntent().getStringExtra("id");
		// Both intent extras are also stored in preferences, each under its own key.
		SharedPreferencesUtil.saveSingleStr(this, "ShopId", "shop_id", shop_id);
		final String active_type = getIntent().getStringExtra("active_type");
		SharedPreferencesUtil.saveSingleStr(this, "ActiveType", "active_type", active_type);
		// shopDetails must run first. It creates the dialog that show_comments' callbacks dismiss,
		// because show_comments creates none of its own.
		shopDetails(shop_id, active_type);
		show_comments(shop_id, number);
		rl_add_card.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				add_card(shop_id, active_id, active_type);
			}
		});
		ll_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This handler needs details to be loaded already, since it reads both the flag
				// and the ids from it.
				if (details.getdata().getis_collection().equals("1")) {
					ToastUtil.showToast(ShopDetailsActivity.this, "该商品已收藏");
				} else {
					add_collection(details.getdata().getid(), details.getdata().getactive_type(), details.getdata().getActive_id());

				}
			}
		});
		tv_show_comments.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A fresh dialog is made before the request because show_comments' callbacks
				// dismiss it but never create one.
				number = number + size;
				dialog = DialogUtil.createLoadingDialog(ShopDetailsActivity.this, "");
				dialog.show();
				show_comments(shop_id, number);
			}
		});
		rl_call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String tel = "12345678901";
				if (tel != null && tel.trim().length() > 0) {
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel.trim()));
					// CALL_PHONE is checked at run time. When it is not granted, this tap only
					// requests it, with request code 124, and places no call.
					if (ActivityCompat.checkSelfPermission(ShopDetailsActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
						startActivity(intent);
					} else {
						ActivityCompat.requestPermissions(ShopDetailsActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 124);
					}
				} else {
					Toast.makeText(ShopDetailsActivity.this, "电话号码不可用", Toast.LENGTH_LONG)
							.show();
				}
			}
		});
		rl_now_buy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the detail data together with the price text currently shown, which
				// already reflects the membership branch chosen in mHandler.
				startActivity(new Intent(ShopDetailsActivity.this, ShopOrderActivity.class).putExtra("goods_details", details.getdata()).putExtra("price", tv_price.getText().toString()));
			}
		});
		iv_star.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ShopDetailsActivity.this, OrderShopActivity.class));
			}
		});
		viewpager.setOnPageChangeListener(pageChangeListener);
		// 设置单击监听器
		viewpager.setOnSingleTapListener(this);

	}

	/**
	 * Posts goods_id, village_id and active_type, with the stored token in the URL. On success it
	 * parses the reply into details, starts the banner with the goods images, and posts "details".
	 * The dialog is handed to MyNetUtils, and failed only shows the message.
	 */
	public void shopDetails(String id, String active_type) {
		dialog = DialogUtil.createLoadingDialog(this, "正在加载...");
		dialog.show();
		String url = "http://203.0.113.1/wuye/home/goods/goods_info?token=" + SharedPreferencesUtil.getTOken(this);
		HashMap<String, String> hashMap = new HashMap<>();
		hashMap.put("goods_id", id);
		hashMap.put("village_id", SharedPreferencesUtil.getVillage_id(this));
		hashMap.put("active_type", active_type);
		MyNetUtils.myHttpUtilst(this, url, hashMap, TAG, dialog, new MyNetUtils.NetCall() {
			@Override
			public void success(String s) {
				details = new Gson().fromJson(s, ShopDetails.class);
				// The banner gets no captions, only the image URLs.
				List<String> descList = new ArrayList<>();
				initCircleViewPager(descList, details.getdata().getgoods_img());

				Message msg = Message.obtain();
				msg.obj = "details";
				mHandler.sendMessage(msg);
			}

			@Override
			public void failed(String msg) {
				ToastUtil.showToast(ShopDetailsActivity.this, msg);

			}

			@Override
			public void error() {

			}
		});


	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void add_card(String goods_id, String active_id, String active_type) {
		dialog = DialogUtil.createLoadingDialog(this, "请稍等...");
		dialog.show();
		String url = "http://203.0.113.1/wuye/home/goods/add_shopcart?token=" + SharedPreferencesUtil.getTOken(this);
		HashMap<String, String> hashMap = new HashMap<>();
		// idList is sent as a JSON array under "goods". Both callbacks clear it, so normally it
		// holds only the entry added here.
		idList.add(new AddCard(goods_id, active_id, active_type));
		hashMap.put("goods", new Gson().toJson(idList.toArray()));
		Log.i("add", "add_card: ===== " + new Gson().toJson(idList.toArray()));
		OkHttpUtils.post().url(url).params(hashMap).build().connTimeOut(10000L).execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				Log.i("add", "onError: " + e.toString());
				ToastUtil.showToast(ShopDetailsActivity.this, "添加失败");
				idList.clear();
				dialog.dismiss();
			}

			@Override
			public void onResponse(String response, int id) {
				Log.i("add", "onResponse: " + response);
				dialog.dismiss();
				try {
					JSONObject obj = new JSONObject(response);
					idList.clear();
					// Both branches show the server's message; the code only decides nothing else.
					if (obj.getInt("code") == 200) {
						ToastUtil.showToast(ShopDetailsActivity.this, obj.getString("message"));
					} else {
						ToastUtil.showToast(ShopDetailsActivity.this, obj.getString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * Posts the ids taken from details. A code of 200 turns the star into the collected image; any
	 * other code shows the server's message.
	 */
	public void add_collection(String id, String active_type, String active_id) {
		dialog = DialogUtil.createLoadingDialog(this, "请稍等...");
		dialog.show();
		String url = "http://203.0.113.1/wuye/home/personal/add_collection?token=" + SharedPreferencesUtil.getTOken(this);
		HashMap<String, String> hashMap = new HashMap<>();
		hashMap.put("goods_id", id);
		hashMap.put("village_id", SharedPreferencesUtil.getVillage_id(this));
		hashMap.put("active_type", active_type);
		hashMap.put("active_id", active_id);
		OkHttpUtils.post().url(url).params(hashMap).build().connTimeOut(10000L).execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				dialog.dismiss();
				Log.i("add", "onError: " + e.toString());
				ToastUtil.showToast(ShopDetailsActivity.this, "收藏失败");

			}

			@Override
			public void onResponse(String response, int id) {
				Log.i("add", "onResponse: " + response);
				try {

					JSONObject obj = new JSONObject(response);
					if (obj.getInt("code") == 200) {
						dialog.dismiss();
						ToastUtil.showToast(ShopDetailsActivity.this, "收藏成功");
						iv_right.setImageResource(R.mipmap.shoucang_no);
					} else {
						dialog.dismiss();
						ToastUtil.showToast(ShopDetailsActivity.this, obj.getString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Always requests page 1 with number items. A total above zero replaces commentList and posts
	 * "comments". A total of zero relabels the button as having no comments and makes it
	 * unclickable.
	 */
	public void show_comments(String shop_id, int number) {
		String url = "http://203.0.113.1/wuye/home/goods/get_comment?token=" + SharedPreferencesUtil.getTOken(this);
		HashMap<String, String> hashMap = new HashMap<>();
		hashMap.put("goods_id", shop_id);
		hashMap.put("number", number + "");
		hashMap.put("page", "1");
		OkHttpUtils.post().url(url).params(hashMap).build().connTimeOut(10000L).execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				// On the first call from onCreate, this dismisses the dialog that shopDetails
				// created.
				dialog.dismiss();
				Log.i("comment", "onError: " + e.toString());
				ToastUtil.showToast(ShopDetailsActivity.this, "请求失败");
			}

			@Override
			public void onResponse(String response, int id) {
				Log.i("comment", "onResponse: " + response);
				CommentsClass comments;
				try {
					JSONObject obj = new JSONObject(response);
					if (obj.getInt("code") == 200) {
						comments = new Gson().fromJson(response, CommentsClass.class);
						if (comments.getdata().getparameter().gettotal() > 0) {
							commentList = comments.getdata().getresult();
							Message msg = Message.obtain();
							msg.obj = "comments";
							mHandler.sendMessage(msg);
						} else {
							tv_show_comments.setText("暂无评价");
							tv_show_comments.setClickable(false);
							dialog.dismiss();
						}
					} else {
						dialog.dismiss();
						ToastUtil.showToast(ShopDetailsActivity.this, obj.getString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Splits the gap between two "yyyy-MM-dd HH:mm:ss" strings into days, hours, minutes and
	 * seconds. Each unit is the whole count minus what the larger units took. For example,
	 * 90061000 ms gives 90061000/86400000 = 1 day, 25 - 24 = 1 hour, 1501 - 1440 - 60 = 1 minute
	 * and 90061 - 86400 - 3600 - 60 = 1 second.
	 */
	public DataTime getDistanceTimes(String endTime, String nowTime) {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date one;
		Date two;
		long day = 0;
		long hour = 0;
		long min = 0;
		long sec = 0;
		try {
			// If either string fails to parse, the exception is caught and all four parts stay 0.
			one = df.parse(endTime);
			two = df.parse(nowTime);
			long time1 = one.getTime();
			long time2 = two.getTime();
			long diff;
			// The smaller time is taken from the larger one, so the result is the same whichever
			// argument is later.
			if (time1 < time2) {
				diff = time2 - time1;
			} else {
				diff = time1 - time2;
			}
			day = diff / (24 * 60 * 60 * 1000);
			hour = (diff / (60 * 60 * 1000) - day * 24);
			min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
			sec = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		DataTime dt = new DataTime();
		dt.setDay(day);
		dt.setHour(hour);
		dt.setMinute(min);
		dt.setSecond(sec);

		return dt;
	}

	/**
	 * Returns the full display height in pixels, read from the default display's metrics.
	 */
	public int getWindowHeight() {
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	// 初始化图片轮播
	private void initCircleViewPager(List<String> imageDescList,
	                                 final List<String> urlList) {
		// The URLs are handed to the banner, and each image is displayed through the listener
		// below: first a placeholder, then the URL load, then a click handler that opens the
		// viewer over the whole list.
		int screenHeigh = getWindowHeight();
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, screenHeigh * 334
				/ 1163);
		/** 图片轮播 开始 **/
		ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

			@Override
			public void onImageClick(int position, View imageView) {
			}

			@Override
			public void displayImage(String imageURL, ImageView imageView) {
				// 加载每个ImageView对应的图片
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setImageResource(R.mipmap.no_pic);
				ImageLoaderUtil.setUrlImage(imageURL, imageView);
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Log.e("House", "onImageClick: 点击了图片");
						framelayout.setVisibility(View.VISIBLE);
						viewpager.setAdapter(viewpager.new LocalViewPagerAdapter(urlList));
					}
				});
			}
		};

		// The images must be given before startImageCycle, which cycles through the images just
		// set.
		imagecycleview.setImageResources(imageDescList, urlList, mAdCycleViewListener);
		imagecycleview.startImageCycle();
		/** 图片轮播 结束 **/
	}

	/**
	 * Called by the viewer on a single tap, and closes the full-screen viewer.
	 */
	@Override
	public void onSingleTap() {
		framelayout.setVisibility(View.GONE);
	}

	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			if (viewpager.getAdapter() != null) {
				String text = (position + 1) + "/" + viewpager.getAdapter().getCount();
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	/**
	 * Back first closes the viewer if it is open; only a press made while it is hidden leaves the
	 * screen.
	 */
	@Override
	public void onBackPressed() {
		if (framelayout.getVisibility() == View.VISIBLE) {
			framelayout.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}
}
