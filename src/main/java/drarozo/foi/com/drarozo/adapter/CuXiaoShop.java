/*
 * Shows promotional goods. Each row has the item image, name, a struck-through regular price
 * chosen by the user's authentication flag, the promotion price, the promotion stock and the sold
 * count. Rows are recycled through a holder kept in the view tag, so every item value is set again
 * on each getView call. The buy button opens the product detail screen with the goods id and a
 * fixed active_type of "2".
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

import java.util.List;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.activity.ShopDetailsActivity;
import drarozo.foi.com.drarozo.bean.cuXiao.Result;
import drarozo.foi.com.drarozo.utils.DecimalFormatUtils;
import drarozo.foi.com.drarozo.utils.ImageLoaderUtil;
import drarozo.foi.com.drarozo.utils.SharedPreferencesUtil;

public class CuXiaoShop extends BaseAdapter {

    private List<Result> shopList;
    private LayoutInflater inflater;
    private Context context;

    public CuXiaoShop(Context context, List<Result> shopList) {
        this.context = context;
        this.shopList = shopList;
        inflater = LayoutInflater.from (context);
    }

    @Override
    public int getCount() {
        return shopList.size();
    }

    @Override
    public Object getItem(int position) {
        return shopList.get (position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ShopHolder shopHolder;
        if (convertView==null){
            shopHolder = new ShopHolder ();
            convertView = inflater.inflate (R.layout.item_cu_xiao,null);
            shopHolder.iv_shop = (ImageView) convertView.findViewById (R.id.iv_shop);
            shopHolder.tv_price = (TextView) convertView.findViewById (R.id.tv_price);
            // Set only once, at inflation, because the paint flag stays on the TextView when the
            // row is recycled. Note that setFlags replaces the paint's whole flag set with the
            // strike-through flag alone.
            shopHolder.tv_price.getPaint ().setFlags (Paint.STRIKE_THRU_TEXT_FLAG);
            shopHolder.tv_title = (TextView) convertView.findViewById (R.id.tv_title);
            shopHolder.tv_price_activity = (TextView) convertView.findViewById (R.id.tv_price_activity);
            shopHolder.tv_total = (TextView) convertView.findViewById (R.id.tv_total);
            shopHolder.tv_sheng_yu = (TextView) convertView.findViewById (R.id.tv_sheng_yu);
            shopHolder.btn_shop = (TextView) convertView.findViewById (R.id.btn_shop);
            convertView.setTag (shopHolder);
        }else {
            shopHolder = (ShopHolder) convertView.getTag ();
        }

        // An empty URL shows the no_pic placeholder instead of loading, which also replaces any
        // image a recycled row still displays.
        if (!shopList.get (position).getgoods_img ().equals ( "" )){
            ImageLoaderUtil.setUrlImage ( shopList.get (position).getgoods_img (),shopHolder.iv_shop );
        }else {
            shopHolder.iv_shop.setImageResource (R.mipmap.no_pic);
        }
        shopHolder.tv_title.setText (shopList.get (position).getgoods_name ());
        // Flag "1" shows cost_price with the non-member label, and "0" shows vip_price with the
        // member label. Any other value sets no text, so tv_price keeps what it held before.
        if (SharedPreferencesUtil.getUser_authentication (context).equals ("1")){
            shopHolder.tv_price.setText ("非会员价￥"+ DecimalFormatUtils
                    .FormatTwo ( shopList.get (position).getcost_price () ));
        }else if (SharedPreferencesUtil.getUser_authentication (context).equals ("0")){
            shopHolder.tv_price.setText ("会员价￥"+ DecimalFormatUtils
                    .FormatTwo ( shopList.get (position).getVip_price () ));
        }
        // The promotion price always comes from getActive_price, whatever the authentication flag
        // is.
        shopHolder.tv_price_activity.setText ("￥"+
                DecimalFormatUtils.FormatTwo ( shopList.get (position).getActive_price () ));
        // The first label shows the promotion stock total, and tv_sheng_yu shows getsell_number
        // with a sold label.
        shopHolder.tv_total.setText ("总共："+shopList.get (position).getpromotion_stock ());
        shopHolder.tv_sheng_yu.setText ("已售出："+shopList.get (position).getsell_number ());
        shopHolder.btn_shop.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                // active_type is always "2" here, while the order adapters forward each goods
                // item's own active type.
                context.startActivity (new Intent (context, ShopDetailsActivity.class)
                        .putExtra ("active_type","2")
                        .putExtra ("id", shopList.get (position).getgoods_id ()
                        ));
            }
        });
        return convertView;
    }

    class ShopHolder{
        ImageView iv_shop;
        TextView tv_title,tv_price,tv_price_activity,tv_total,tv_sheng_yu,btn_shop;
    }
}
