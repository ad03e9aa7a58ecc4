/*
 * Binds a list of category products into rows that show the name, a struck-through reference
 * price, a highlighted selling price, an image and a cart icon. The line under the name depends on
 * the sort key given to the constructor: comment count, nothing, or purchase count. Which price
 * goes in which field depends on the user authentication flag read from shared preferences and on
 * the item's active type. Tapping a row's cart icon appends that product to idList and calls
 * add_card, which posts the whole list as JSON to the add-to-cart endpoint behind a loading
 * dialog. The list is cleared when the request fails or its reply parses.
 */
package drarozo.foi.com.drarozo.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.bean.category.Result;
import drarozo.foi.com.drarozo.netBean.AddCard;
import drarozo.foi.com.drarozo.utils.DecimalFormatUtils;
import drarozo.foi.com.drarozo.utils.DialogUtil;
import drarozo.foi.com.drarozo.utils.ImageLoaderUtil;
import drarozo.foi.com.drarozo.utils.SharedPreferencesUtil;
import drarozo.foi.com.drarozo.utils.ToastUtil;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CateListAdapter extends BaseAdapter {
    private Context context;
    private List<drarozo.foi.com.drarozo.bean.category.Result> cuXiaoList;
    private LayoutInflater inflater;
    /**
     * Sort key from the caller, compared with the entries of sort; null or any other value leaves
     * tv_sale_num as the layout or an earlier bind set it.
     */
    private String typeSort="";
    /**
     * Index 0 selects the comment count, 1 hides the count line, 2 selects the purchase count.
     */
    private String[] sort={"commondnum", "price", "buy_number"};
    /**
     * Cart items waiting to be sent. Each tap appends one and add_card posts all of them, so an
     * item tapped before an earlier reply has arrived is posted again in the next request.
     */
    private List<AddCard> idList=new ArrayList<>();
    public CateListAdapter(List<drarozo.foi.com.drarozo.bean.category.Result> cuXiaoList, Context context,String typeSort) {
        this.cuXiaoList = cuXiaoList;
        this.context = context;
        this.typeSort=typeSort;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return cuXiaoList.size();
    }

    @Override
    public Object getItem(int position) {
        return cuXiaoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        EHolder eHolder;
        // A new row is inflated only when there is no recycled view; the holder stored as the tag
        // saves the findViewById lookups on reuse.
        if (convertView == null) {
            eHolder = new EHolder();
            convertView = inflater.inflate(R.layout.layout_home_cx_item, null);
            eHolder.iv_shop_image = (ImageView) convertView.findViewById(R.id.iv_shop_image);
            eHolder.tv_sale_num = (TextView) convertView.findViewById(R.id.tv_sale_num);
            eHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            eHolder.tv_price_activity = (TextView) convertView.findViewById(R.id.tv_price_activity);
            eHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            eHolder.iv_shop_card = (ImageView) convertView.findViewById(R.id.iv_shop_card);
            convertView.setTag(eHolder);
        } else {
            eHolder = (EHolder) convertView.getTag();
        }
        eHolder.tv_name.setText(cuXiaoList.get(position).getgoods_name());
        //中划线
        eHolder.tv_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        //判断，根据分类的排序，设置tv_sale_num的显示内容
        if (typeSort != null) {
            // The count text is built from the item's counter plus a fixed suffix; for example, a
            // commondnum of 12 with the first key shows "12" followed by the "rated" suffix.
            if (typeSort.equals(sort[0])) {
                //评论数
                eHolder.tv_sale_num.setText(
                        cuXiaoList.get(position).getCommondnum() + "人已评价");
            } else if (typeSort.equals(sort[1])) {
                //不显示评论数
                eHolder.tv_sale_num.setVisibility(View.INVISIBLE);

            } else if (typeSort.equals(sort[2])) {
                //购买数
                eHolder.tv_sale_num.setText(
                        cuXiaoList.get(position).getbuy_number() + "人已购买");
            }
        }
        // With flag "1" the struck price is cost_price under the non-member label, and with "0" it
        // is vip_price under the member label. Any other value leaves tv_price as it was.
        if (SharedPreferencesUtil.getUser_authentication(context).equals("1")) {
            eHolder.tv_price.setText("非会员价￥" + DecimalFormatUtils.
                    FormatTwo(cuXiaoList.get(position).getcost_price()));

        } else if (SharedPreferencesUtil.getUser_authentication(context).equals("0")) {
            eHolder.tv_price.setText("会员价￥" + DecimalFormatUtils.
                    FormatTwo(cuXiaoList.get(position).getvip_price()));
        }
        // Active type "0" shows the price opposite the struck one, vip_price for flag "1" and
        // cost_price otherwise. Every other active type shows active_price whatever the flag is.
        if (cuXiaoList.get(position).getactive_type().equals("0")) {
            if(SharedPreferencesUtil.getUser_authentication(context).equals("1")){
                eHolder.tv_price_activity.setText("￥" + DecimalFormatUtils.
                        FormatTwo(cuXiaoList.get(position).getvip_price()));

            }else {
                eHolder.tv_price_activity.setText("￥" + DecimalFormatUtils.
                        FormatTwo(cuXiaoList.get(position).getcost_price()));
            }
        } else  {
            eHolder.tv_price_activity.setText("￥" + DecimalFormatUtils.
                    FormatTwo(cuXiaoList.get(position).getActive_price()));
        }
        // A null image URL skips loading, so a recycled row keeps the image it had before.
        if (cuXiaoList.get(position).getgoods_img() != null) {
            ImageLoaderUtil.setUrlImage(cuXiaoList.get(position).getgoods_img(), eHolder.iv_shop_image);
        }
        // The listener is set again on each bind, so the captured position always matches the row
        // currently shown.
        eHolder.iv_shop_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idList.add(new AddCard(cuXiaoList.get(position).getid(), cuXiaoList.get(position).getActive_id(), cuXiaoList.get(position).getactive_type()));
                add_card();
            }
        });


        return convertView;
    }


    /*
   * 添加购物车
   * */
    public void add_card() {
        // The loading dialog is dismissed in both callbacks.
        final Dialog dialog=DialogUtil.createLoadingDialog(context,"请稍等...");
        dialog.show();
        // The session token goes in the query string; the item list goes in the POST body.
        String url = "http://203.0.113.10/wuye/home/goods/add_shopcart?token=" + SharedPreferencesUtil.getTOken(context);
       HashMap<String, String> hashMap = new HashMap<>();
        // Gson turns the AddCard array into a JSON array sent as the single "goods" form field.
        hashMap.put("goods", new Gson().toJson(idList.toArray()));
        OkHttpUtils.post().url(url).params(hashMap).build().connTimeOut(10000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("add", "onError: "+e.toString());
                ToastUtil.showToast(context,"添加失败");
                idList.clear();
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i("add", "onResponse: "+response);
                dialog.dismiss();
                JSONObject obj = null;
                try {
                    obj = new JSONObject(response);
                    // Cleared before the code is checked, so both success and failure replies
                    // reset the pending list, and the server's message is toasted either way.
                    idList.clear();
                    if (obj.getInt("code") == 200) {
                        ToastUtil.showToast(context, obj.getString("message"));

                    } else {
                        ToastUtil.showToast(context, obj.getString("message"));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    class EHolder {
        ImageView iv_shop_image, iv_shop_card;
        TextView tv_sale_num, tv_name, tv_price_activity, tv_price;
    }
}
