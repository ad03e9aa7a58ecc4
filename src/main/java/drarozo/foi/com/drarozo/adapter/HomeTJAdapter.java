/*
 * Binds a list of promotional goods to list rows and picks which price to show from the saved
 * login's authentication flag and each good's active type. Tapping a row's cart icon appends that
 * good to a pending list and posts the whole list to the server as JSON. The pending list is
 * emptied again when the request errors or when its response parses.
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
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.bean.jinrituijian.Result;
import drarozo.foi.com.drarozo.bean.login.LoginRoot;
import drarozo.foi.com.drarozo.netBean.AddCard;
import drarozo.foi.com.drarozo.utils.DecimalFormatUtils;
import drarozo.foi.com.drarozo.utils.DialogUtil;
import drarozo.foi.com.drarozo.utils.ImageLoaderUtil;
import drarozo.foi.com.drarozo.utils.SharedPreferencesUtil;
import drarozo.foi.com.drarozo.utils.ToastUtil;
import drarozo.foi.com.drarozo.view.RoundImage;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

//近期促销适配
public class HomeTJAdapter extends BaseAdapter {
    /**
     * Backing data read by position. The adapter keeps the caller's list reference, so the count
     * follows changes to that list once the view is notified.
     */
    private List<Result> cuXiaoList;

    private Context context;
    private LayoutInflater inflater;
    /**
     * Goods waiting to be sent to the cart endpoint. Each cart tap adds an entry, and only the
     * callbacks in add_card empty the list.
     */
    private List<AddCard> idList = new ArrayList<>();

    public HomeTJAdapter(List<Result> cuXiaoList, Context context){
        this.cuXiaoList = cuXiaoList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return cuXiaoList.size();
    }

    @Override
    public Object getItem(int i) {
        return cuXiaoList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View converView, ViewGroup viewGroup) {
        // View-holder pattern: child views are looked up once per inflated row and cached in the
        // tag, so recycled rows skip findViewById.
        EHolder mHolder;
        if (converView == null){
            mHolder = new EHolder();
            converView = inflater.inflate(R.layout.layout_home_cx_item,null);
            mHolder.iv_shop_image = converView.findViewById(R.id.iv_shop_image);
            mHolder.tv_sale_num = converView.findViewById(R.id.tv_sale_num);
            mHolder.tv_name = converView.findViewById(R.id.tv_name);
            mHolder.tv_price_activity = converView.findViewById(R.id.tv_price_activity);
            mHolder.tv_price = converView.findViewById(R.id.tv_price);
            // The strike-through flag is set only here, at inflation, because it stays on the
            // paint when the row is recycled.
            mHolder.tv_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            mHolder.iv_shop_card = converView.findViewById(R.id.iv_shop_card);
            converView.setTag(mHolder);
        } else {
            mHolder = (EHolder) converView.getTag();
        }
        mHolder.tv_name.setText(cuXiaoList.get(position).getgoods_name());
        mHolder.tv_sale_num.setText(cuXiaoList.get(position).getbuy_number()+"人已购买");
        // Reads the stored login object on every bind. A saved login must exist, because its owner
        // data is dereferenced right away.
        LoginRoot user = (LoginRoot) SharedPreferencesUtil.readObject(context,"login","Login");

        // With flag "0", the large price is the cost price, or the activity price when active type
        // is not "0", and the struck line shows the VIP price labelled as member price. With flag
        // "1", the large price is the VIP price (or the activity price) and the struck line shows
        // the cost price as the non-member price. Any other flag leaves both price views as they
        // were.
        if (user.getdata().getowner().getIs_authentication().equals("0")) {
            if (cuXiaoList.get(position).getActive_type().equals("0")){
                mHolder.tv_price_activity.setText("￥"+DecimalFormatUtils.FormatTwo(cuXiaoList.get(position).getcost_price()));
            } else {
                mHolder.tv_price_activity.setText("￥"+DecimalFormatUtils.FormatTwo(cuXiaoList.get(position).getActive_price()));
            }
            mHolder.tv_price.setText("会员价￥"+DecimalFormatUtils.FormatTwo(cuXiaoList.get(position).getvip_price()));
        } else if (user.getdata().getowner().getIs_authentication().equals("1")){
            if (cuXiaoList.get(position).getActive_type().equals("0")){
                mHolder.tv_price_activity.setText("￥"+DecimalFormatUtils.FormatTwo(cuXiaoList.get(position).getvip_price()));
            } else {
                Log.e("positon", "getView: "+cuXiaoList.get(position).getgoods_name());
                // When the activity price holds this marker string, the text is not set and the
                // view keeps its previous text.
                if (!cuXiaoList.get(position).getActive_price().equals("该数据异常")){
                    mHolder.tv_price_activity.setText("￥"+DecimalFormatUtils.FormatTwo(cuXiaoList.get(position).getActive_price()));
                }

            }
            mHolder.tv_price.setText("非会员价￥"+DecimalFormatUtils.FormatTwo(cuXiaoList.get(position).getcost_price()));
        }
        // Without an image URL, the image view is not updated.
        if (cuXiaoList.get(position).getgoods_img() != null) {
            ImageLoaderUtil.setUrlImage(cuXiaoList.get(position).getgoods_img(),mHolder.iv_shop_image);
        }
        // A new listener is attached on every bind so that it captures this position, not the one
        // the recycled view was first built for.
        mHolder.iv_shop_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //添加购物车
                idList.add(new AddCard(cuXiaoList.get(position).getid(),cuXiaoList.get(position).getActive_id(),cuXiaoList.get(position).getActive_type()));
               // add_card sends all of idList, so entries still pending from an earlier unparsed
               // response are sent along with this one.
               add_card();
            }
        });
        return converView;
    }


    /**
     * Shows a loading dialog and then posts the pending goods. Both callbacks dismiss the dialog.
     */
    public void add_card() {
        final Dialog dialog = DialogUtil.createLoadingDialog(context,"请稍等...");
        dialog.show();
        // The session token from shared preferences goes in the query string, and the goods go in
        // a form field.
        String url = "http://203.0.113.10/wuye/home/goods/add_shopcart?token="+ SharedPreferencesUtil.getTOken(context);
        final HashMap<String,String> hashMap = new HashMap<>();

        // Gson turns the AddCard array into a JSON array string under the key "goods"; one tap
        // gives a one-element array.
        hashMap.put("goods",new Gson().toJson(idList.toArray()));

        OkHttpUtils.post().url(url)
                .params(hashMap)
                .build()
                .connTimeOut(10000)
                .execute(new StringCallback() {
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
                        // Dismissed before parsing, so the dialog closes even when the body is not
                        // JSON.
                        dialog.dismiss();
                        try {
                            JSONObject obj = new JSONObject(response);
                            // Cleared only after the body parses. If JSONException is thrown, the
                            // pending goods stay in idList and are resent with the next tap.
                            idList.clear();
                            // Both outcomes show the server's message, so success and failure
                            // differ only in its text.
                            if (obj.getInt("code") == 200) {
                                ToastUtil.showToast(context,obj.getString("message"));
                            } else {
                                ToastUtil.showToast(context,obj.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Cached child views of one row, stored as that row's tag.
     */
    class EHolder {
        RoundImage iv_shop_image;
        ImageView iv_shop_card;
        TextView tv_sale_num,tv_name,tv_price_activity,tv_price;
    }
}
