/*
 * Binds Result items to rows of a timed-sale list: image, name, a struck-through price picked by
 * the stored authentication flag, activity price, stock, sold count and a countdown. Each getView
 * call reuses or builds a ShopHolder and fills it. It then sets the button to open
 * ShopDetailsActivity. Finally getDistanceTimes stores the time left on the item as a DataTime
 * before the list goes to the row's CountdownView_ykf. The list sits in a static field, so the
 * list from the most recently built adapter is the one every instance reads.
 */
package drarozo.foi.com.drarozo.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.activity.ShopDetailsActivity;
import drarozo.foi.com.drarozo.bean.xianShi.DataTime;
import drarozo.foi.com.drarozo.bean.xianShi.Result;
import drarozo.foi.com.drarozo.utils.DecimalFormatUtils;
import drarozo.foi.com.drarozo.utils.ImageLoaderUtil;
import drarozo.foi.com.drarozo.utils.SharedPreferencesUtil;
import drarozo.foi.com.drarozo.utils.TimeToDate;
import drarozo.foi.com.drarozo.view.CountdownView_ykf;

public class XianShiShop extends BaseAdapter {

	private List<DataTime> mDtList = new ArrayList<DataTime>();
    /**
     * Static although set through the constructor, so creating a second adapter replaces the list
     * seen by the first one.
     */
    public static List<Result> xsList;
    private Context context;
    private LayoutInflater inflater;

    public XianShiShop(Context context, List<Result> xsList) {
        this.context = context;
        this.xsList = xsList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return xsList.size();
    }

    @Override
    public Object getItem(int position) {
        return xsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ShopHolder shopHolder;
        // A null convertView means no recycled row is available; the holder is built once and kept
        // as the view's tag so later binds skip the findViewById lookups.
        if (convertView == null) {
            shopHolder = new ShopHolder();
            convertView = inflater.inflate(R.layout.item_xian_shi, null);
            shopHolder.iv_shop = (ImageView) convertView.findViewById(R.id.iv_shop);
            shopHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            // Set only when the row is inflated; recycled rows keep the flag because the same
            // TextView is reused.
            shopHolder.tv_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            shopHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            shopHolder.tv_price_activity = (TextView) convertView.findViewById(R.id.tv_price_activity);

            shopHolder.tv_total = (TextView) convertView.findViewById(R.id.tv_total);
            shopHolder.tv_sheng_yu = (TextView) convertView.findViewById(R.id.tv_sheng_yu);
            shopHolder.btn_shop = (TextView) convertView.findViewById(R.id.btn_shop);
            shopHolder.countdownview_ykf = (CountdownView_ykf) convertView.findViewById(R.id.countdownview_ykf);
            convertView.setTag(shopHolder);
        } else {
            shopHolder = (ShopHolder) convertView.getTag();
        }


        if (!xsList.get(position).getgoods_img().equals("")) {
            ImageLoaderUtil.setUrlImage(xsList.get(position).getgoods_img(), shopHolder.iv_shop);
        } else {
            shopHolder.iv_shop.setImageResource(R.mipmap.no_pic);
        }

        shopHolder.tv_title.setText(xsList.get(position).getgoods_name());
        //判断权限
        if (SharedPreferencesUtil.getUser_authentication(context).equals("1")) {
            // Only the values "1" and "0" of the stored authentication flag set this text: "1"
            // shows the cost price and "0" the VIP price, each formatted by FormatTwo.
            shopHolder.tv_price.setText("非会员价￥" + DecimalFormatUtils.FormatTwo(xsList.get(position).getcost_price()));
        } else if (SharedPreferencesUtil.getUser_authentication(context).equals("0")) {
            shopHolder.tv_price.setText("会员价￥" + DecimalFormatUtils.FormatTwo(xsList.get(position).getVip_price()));
        }

        shopHolder.tv_price_activity.setText("￥" + DecimalFormatUtils.FormatTwo(xsList.get(position).getactive_price()));
        shopHolder.tv_total.setText("总共：" + xsList.get(position).getgrab_stock());
        shopHolder.tv_sheng_yu.setText("已售出：" + xsList.get(position).getsell_number());

        // A new listener is set on every bind, so a recycled row opens the item at its current
        // position, not the one it was first built for.
        shopHolder.btn_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, ShopDetailsActivity.class)
                        .putExtra("active_type", "3")
                        .putExtra("id", xsList.get(position).getgoods_id()));
            }
        });


        // Runs before setTimes, so the item already carries a fresh DataTime when the list is
        // handed to the countdown view.
        getDistanceTimes(TimeToDate.timeToData(xsList.get(position).getend_time()), TimeToDate.getNowTime(), position);
        shopHolder.countdownview_ykf.setTimes(xsList,position);
        // A recycled row whose countdown is already running is not started a second time.
        if (!shopHolder.countdownview_ykf.isRun()) {
            shopHolder.countdownview_ykf.run();
        }
        return convertView;
    }

    class ShopHolder {
        ImageView iv_shop;
        TextView tv_price;
        TextView tv_title;
        TextView tv_price_activity;
        TextView tv_total;
        TextView tv_sheng_yu;
        TextView btn_shop;
        CountdownView_ykf countdownview_ykf;
    }


	/**
	 * 计算时间差多少天 多少时 多少分 多少秒
	 * 
	 * @param endTime
	 * @param nowTime
	 * @param position
	 */
	public void getDistanceTimes(String endTime, String nowTime, int position) {
		// Both strings must match this pattern; if either fails to parse, the exception is printed
		// and all four parts stay 0, which is still stored on the item.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date one;
		Date two;
		long day = 0;
		long hour = 0;
		long min = 0;
		long sec = 0;
		long diff;
        try {
            one = df.parse(endTime);
            two = df.parse(nowTime);
            long time1 = one.getTime();
            long time2 = two.getTime();
            // The absolute difference is used, so an end time already past yields the elapsed time
            // rather than a negative count.
            if (time1 < time2) {
                diff = time2 - time1;
            } else {
                diff = time1 - time2;
            }
            // Each unit subtracts the larger ones already taken: for 93,784,000 ms, day is 1, hour
            // is 26 - 24 = 2, min is 1563 - 1440 - 120 = 3 and sec is 93784 - 86400 - 7200 - 180 =
            // 4.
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
        xsList.get(position).setDt(dt);
    }
}
