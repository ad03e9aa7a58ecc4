/*
 * Backs a shopping-cart ListView: each Datum row is bound to a recycled item view that shows
 * price, quantity, delivery fee and a checkbox, while the adapter keeps a running total and a list
 * of PayShop selections. Checking a row adds unit price times quantity plus the delivery fee
 * (waived when the stored login reports an authenticated owner) to totalMoney and appends a
 * PayShop; unchecking subtracts the same amount and drops the entry. The plus and minus buttons
 * move the quantity and the total by one unit price. myNotifyDataSetChanged rebuilds the total and
 * the selection from the rows' check flags, and the delete path calls it whenever the server call
 * fails. pay_shop hands the selection and the displayed total to RewardActivity.
 */
package drarozo.foi.com.drarozo.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.activity.RewardActivity;
import drarozo.foi.com.drarozo.activity.ShopDetailsActivity;
import drarozo.foi.com.drarozo.bean.card.Datum;
import drarozo.foi.com.drarozo.bean.login.LoginRoot;
import drarozo.foi.com.drarozo.bean.pay.PayShop;
import drarozo.foi.com.drarozo.utils.DecimalFormatUtils;
import drarozo.foi.com.drarozo.utils.DialogUtil;
import drarozo.foi.com.drarozo.utils.ImageLoaderUtil;
import drarozo.foi.com.drarozo.utils.ListViewOnChildrenWithScrollView;
import drarozo.foi.com.drarozo.utils.SharedPreferencesUtil;
import drarozo.foi.com.drarozo.utils.ToastUtil;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CardAdapter extends BaseAdapter {
    /**
     * Rows being shown. The constructor replaces this default with the caller's list, so the
     * removal in del_card changes that same list.
     */
    private List<Datum> cardList = new ArrayList<>();
    private LayoutInflater inflater;
    private Activity context;
    private HashMap<String, String> delParams = new HashMap<String, String>();
    /**
     * Label outside the list; every handler that changes totalMoney writes the two-decimal total
     * here.
     */
    private TextView tv_total_money;
    private HashMap<Integer, String> tempParams = new HashMap<Integer, String>();
    /**
     * One PayShop per checked row, matched by cart id. The checkbox, quantity and delete handlers
     * keep it in step with the check flags, and myNotifyDataSetChanged rebuilds it from scratch.
     */
    private List<PayShop> selShop = new ArrayList<PayShop>();
    /**
     * Re-read from SharedPreferences before each row total is computed, so a change in the owner's
     * authentication is picked up on the next click.
     */
    private LoginRoot login;
    /**
     * Scratch values shared by all handlers; each handler assigns the ones it reads before using
     * them.
     */
    BigDecimal dan_price;
    BigDecimal num;
    BigDecimal rowTotal;
    /**
     * Running sum of the selected rows; starts at zero and is only changed by adding or
     * subtracting row amounts.
     */
    BigDecimal totalMoney = new BigDecimal(0);
    BigDecimal dispatch_fe;
    /**
     * Cart ids sent in one delete request; cleared on each call, so a request always carries
     * exactly one id.
     */
    private List<String> del_id = new ArrayList<>();
    /**
     * Re-measured after a successful removal so the list's height matches its remaining children.
     */
    private ListView list_card;
    /**
     * Loading dialog of the latest delete request; every callback branch dismisses it.
     */
    private Dialog dialog;

    public CardAdapter(List<Datum> cardList, Activity context, TextView tv_total_money, ListView list_card) {
        this.cardList = cardList;
        this.context = context;
        this.list_card = list_card;
        this.tv_total_money = tv_total_money;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return cardList.size();
    }

    @Override
    public Object getItem(int position) {
        return cardList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ShopHolder holder;
//        取值
        if (convertView == null) {
//            加载布局、找控件
            holder = new ShopHolder();
            convertView = inflater.inflate(R.layout.item_card, null);
            holder.iv_collection = (ImageView) convertView.findViewById(R.id.iv_collection);
            holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
            holder.tv_collection_price = (TextView) convertView.findViewById(R.id.tv_collection_price);
            holder.tv_collection_title = (TextView) convertView.findViewById(R.id.tv_collection_title);
            holder.cb_select = (CheckBox) convertView.findViewById(R.id.cb_select);
            holder.tv_money_send = (TextView) convertView.findViewById(R.id.tv_money_send);
            holder.tv_number_add = (ImageView) convertView.findViewById(R.id.tv_number_add);
            holder.tv_number_del = (ImageView) convertView.findViewById(R.id.tv_number_del);
            holder.tv_order_number = (TextView) convertView.findViewById(R.id.tv_order_number);
            holder.et_order_message = (EditText) convertView.findViewById(R.id.et_order_message);
            holder.ll_item_content = (LinearLayout) convertView.findViewById(R.id.ll_item_content);
            holder.ll_item_options = (LinearLayout) convertView.findViewById(R.id.ll_item_options);
            holder.tv_del_card = (TextView) convertView.findViewById(R.id.tv_del_card);
            holder.tv_active_status = (TextView) convertView.findViewById(R.id.tv_active_status);
            holder.tv_collection_ = (TextView) convertView.findViewById(R.id.tv_collection_);
            holder.rl_shopDetails = (RelativeLayout) convertView.findViewById(R.id.rl_shopDetails);
            convertView.setTag(holder);
        } else {
            holder = (ShopHolder) convertView.getTag();
        }
//        赋值
        if(cardList.get(position).getactive_type().equals("0")){
            holder.tv_collection_title.setText(cardList.get(position).getgoods_name());
            holder.tv_active_status.setVisibility(View.GONE);
            holder.tv_collection_price.setText(DecimalFormatUtils.FormatTwo(cardList.get(position).getgoods_price()));
            holder.ll_item_options.setVisibility(View.VISIBLE);
            holder.ll_item_content.setFocusable(true);
            holder.ll_item_content.setEnabled(true);
            holder.cb_select.setVisibility(View.VISIBLE);
            holder.cb_select.setEnabled(true);
            holder.tv_collection_.setVisibility(View.VISIBLE);
        }else{
            //过期
            if(cardList.get(position).getactive_id()==-1){
                holder.tv_collection_title.setText(cardList.get(position).getgoods_name());
                holder.tv_collection_price.setText("该活动已过期");
                holder.ll_item_content.setFocusable(false);
                holder.ll_item_content.setEnabled(false);
                holder.cb_select.setVisibility(View.INVISIBLE);
                holder.cb_select.setEnabled(false);
                holder.ll_item_options.setVisibility(View.GONE);
                holder.tv_active_status.setVisibility(View.GONE);
                holder.tv_collection_.setVisibility(View.GONE);
            }else{
                //活动中
                holder.tv_collection_.setVisibility(View.VISIBLE);
                holder.tv_active_status.setVisibility(View.VISIBLE);
                holder.tv_active_status.setText("(活动中)");
                holder.tv_collection_title.setText(cardList.get(position).getgoods_name());
                Log.i("card", "getView: 活动中");
                // The active price is parsed with Integer.valueOf, so it must be a whole-number
                // string or a NumberFormatException is thrown during binding.
                holder.tv_collection_price.setText(DecimalFormatUtils.FormatTwo(Integer.valueOf(cardList.get(position).getactive_price())));
                holder.ll_item_options.setVisibility(View.VISIBLE);
                holder.ll_item_content.setFocusable(true);
                holder.ll_item_content.setEnabled(true);
                holder.cb_select.setVisibility(View.VISIBLE);
                holder.cb_select.setEnabled(true);
            }
        }
        holder.tv_order_number.setText(cardList.get(position).getNumber());
        // The fee is shown as it is stored, without the two-decimal formatting the prices get.
        holder.tv_money_send.setText("￥" + cardList.get(position).getdispatch_fee());
        //网络图片
        ImageLoaderUtil.setUrlImage(cardList.get(position).getgoods_img(), holder.iv_collection);

        // Restores the check mark from the row's own flag, because a recycled checkbox may still
        // show the state of another position.
        holder.cb_select.setChecked(cardList.get(position).isCkeck());


        // When a click listener runs, the CheckBox has already toggled, so isChecked() gives the
        // new state. The unit price comes from the displayed text, which is the goods or active
        // price chosen above. Example: price 12.50, quantity 2, fee 5 gives a row amount of 30.00
        // for a non-authenticated owner and 25.00 for an authenticated one.
        holder.cb_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // login must hold data and an owner, or the authentication check below throws.
                login = (LoginRoot) SharedPreferencesUtil.readObject(context, "login", "Login");
                if (holder.cb_select.isChecked()) {
                    cardList.get(position).setCkeck(holder.cb_select.isChecked());
                    dan_price = new BigDecimal(holder.tv_collection_price.getText().toString());
                    num = new BigDecimal(cardList.get(position).getNumber());
                    dispatch_fe = new BigDecimal(cardList.get(position).getdispatch_fee());
                    //是否包邮
                    rowTotal = dan_price.multiply(num);
                    if (login.getdata().getowner().getIs_authentication().equals("1")) {
                        //认证用户包邮
                        rowTotal = rowTotal.add(new BigDecimal(0));
                    } else {
//                            非认证用户不包邮
                        rowTotal = rowTotal.add(dispatch_fe);
                    }
                    totalMoney = totalMoney.add(rowTotal);

                    PayShop pay = new PayShop();
                    pay.setId(cardList.get(position).getid());
                    pay.setActive_id("" + cardList.get(position).getactive_id());
                    pay.setActive_type(cardList.get(position).getactive_type());
                    pay.setNumber(cardList.get(position).getNumber());
                    pay.setGoods_id(cardList.get(position).getgoods_id());
                    selShop.add(pay);
                } else {
                    cardList.get(position).setCkeck(holder.cb_select.isChecked());
                    dan_price = new BigDecimal(holder.tv_collection_price.getText().toString());
                    num = new BigDecimal(cardList.get(position).getNumber());
                    dispatch_fe = new BigDecimal(cardList.get(position).getdispatch_fee());
                    //是否包邮
                    rowTotal = dan_price.multiply(num);
                    if (login.getdata().getowner().getIs_authentication().equals("1")) {
                        //认证用户包邮
                        rowTotal = rowTotal.add(new BigDecimal(0));
                    } else {
//                            非认证用户不包邮
                        rowTotal = rowTotal.add(dispatch_fe);
                    }
                    totalMoney = totalMoney.subtract(rowTotal);
                    // Removes every entry with this cart id. The i-- after each removal keeps the
                    // loop on the element that shifted into the freed index.
                    for (int i = 0; i < selShop.size(); i++) {
                        if (selShop.get(i).getId().equals(cardList.get(position).getid())) {
                            selShop.remove(i--);
                        }
                    }
                }
                Log.i("card", "onClick: size-== " + selShop.size());
                // The BigDecimal total is converted to float only for display; totalMoney itself
                // keeps exact decimal arithmetic.
                tv_total_money.setText(DecimalFormatUtils.FormatTwo(totalMoney.floatValue()));
            }
        });
        // Increments the shown quantity, then writes it into the row and into any matching
        // selection entry. A checked row adds only one unit price, because its delivery fee was
        // already counted once when it was checked. Example: total 30.00 with unit price 12.50
        // becomes 42.50.
        holder.tv_number_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.tv_order_number.setText(Integer.parseInt(holder.tv_order_number.getText().toString()) + 1 + "");
                cardList.get(position).setNumber(holder.tv_order_number.getText().toString());
                setSelNumber(cardList.get(position));
                if (holder.cb_select.isChecked()) {
                    dan_price = new BigDecimal(holder.tv_collection_price.getText().toString());

                    dispatch_fe = new BigDecimal(cardList.get(position).getdispatch_fee());
                    totalMoney = totalMoney.add(dan_price);

                    tv_total_money.setText(DecimalFormatUtils.FormatTwo(totalMoney.floatValue()));
                }
            }
        });
        // The quantity is only decremented while above 1, so it never drops below 1, and a checked
        // row gives back one unit price.
        holder.tv_number_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Integer.parseInt(holder.tv_order_number.getText().toString()) > 1) {
                    holder.tv_order_number.setText(Integer.parseInt(holder.tv_order_number.getText().toString()) - 1 + "");
                    cardList.get(position).setNumber(holder.tv_order_number.getText().toString());
                    setSelNumber(cardList.get(position));
                    if (holder.cb_select.isChecked()) {
                        dan_price = new BigDecimal(holder.tv_collection_price.getText().toString());

                        dispatch_fe = new BigDecimal(cardList.get(position).getdispatch_fee());
                        totalMoney = totalMoney.subtract(dan_price);

                        tv_total_money.setText(DecimalFormatUtils.FormatTwo(totalMoney.floatValue()));
                    }
                }
            }
        });
        // Asks for confirmation first. On confirm, a checked row has its full amount (price times
        // quantity plus any fee) taken off the total and its selection entry removed, just as
        // unchecking does, before the server request is made.
        holder.tv_del_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.createAlertDialog(context, "是否删除").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (holder.cb_select.isChecked()) {
                            cardList.get(position).setCkeck(holder.cb_select.isChecked());
                            dan_price = new BigDecimal(holder.tv_collection_price.getText().toString());
                            num = new BigDecimal(cardList.get(position).getNumber());
                            dispatch_fe = new BigDecimal(cardList.get(position).getdispatch_fee());
                            login = (LoginRoot) SharedPreferencesUtil.readObject(context, "login", "Login");
                            //是否包邮
                            rowTotal = dan_price.multiply(num);
                            if (login.getdata().getowner().getIs_authentication().equals("1")) {
                                //认证用户包邮
                                rowTotal = rowTotal.add(new BigDecimal(0));
                            } else {
//                            非认证用户不包邮
                                rowTotal = rowTotal.add(dispatch_fe);
                            }
                            totalMoney = totalMoney.subtract(rowTotal);
                            for (int i = 0; i < selShop.size(); i++) {
                                if (selShop.get(i).getId().equals(cardList.get(position).getid())) {
                                    selShop.remove(i--);
                                }
                            }
                            Log.i("card", "onClick: size-== " + selShop.size());
                            tv_total_money.setText(DecimalFormatUtils.FormatTwo(totalMoney.floatValue()));
                        }
                        // position is the index captured when this row was bound; del_card removes
                        // that index from cardList on success.
                        del_card(cardList.get(position).getid(), position);
                    }
                }).show();
            }
        });
        // Opens the details screen with the row's active type and goods id rather than its cart
        // id.
        holder.rl_shopDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, ShopDetailsActivity.class)
                        .putExtra("active_type", cardList.get(position).getactive_type())
                        .putExtra("id", cardList.get(position).getgoods_id()));
            }
        });
        return convertView;
    }



    /**
     * Zeroes the total by subtracting it from itself and empties the selection. When isCheck is
     * true it sums each checked row: type "0" rows use goods_price, active rows use active_price,
     * and checked expired rows (active_id -1) are skipped. Prices come from the stored fields, not
     * the displayed text. Example: two checked rows at 10 x 1 and 5 x 2 with fee 3 each give 26
     * for a non-authenticated owner. When isCheck is false the total stays zero and the rows'
     * check flags are left as they are.
     */
    public void myNotifyDataSetChanged(boolean isCheck) {
        totalMoney = totalMoney.subtract(totalMoney);
        selShop.clear();
        if (isCheck) {
            for (int i = 0; i < cardList.size(); i++) {
                if (cardList.get(i).isCkeck()) {
                    if(cardList.get(i).getactive_type().equals("0")){
                        dan_price = new BigDecimal(cardList.get(i).getgoods_price());
                        num = new BigDecimal(cardList.get(i).getNumber());
                        dispatch_fe = new BigDecimal(cardList.get(i).getdispatch_fee());
                        login = (LoginRoot) SharedPreferencesUtil.readObject(context, "login", "Login");
                        //是否包邮
                        rowTotal = dan_price.multiply(num);
                        if (login.getdata().getowner().getIs_authentication().equals("1")) {
                            //认证用户包邮
                            rowTotal = rowTotal.add(new BigDecimal(0));
                        } else {
//                            非认证用户不包邮
                            rowTotal = rowTotal.add(dispatch_fe);
                        }
                        totalMoney = totalMoney.add(rowTotal);

                        PayShop pay = new PayShop();
                        pay.setId(cardList.get(i).getid());
                        pay.setActive_id(""+cardList.get(i).getactive_id());
                        pay.setActive_type(cardList.get(i).getactive_type());
                        pay.setGoods_id(cardList.get(i).getgoods_id());
                        pay.setNumber(cardList.get(i).getNumber());
                        selShop.add(pay);
                    }else if(cardList.get(i).getactive_id()!=-1){
                        dan_price = new BigDecimal(cardList.get(i).getactive_price());
                        num = new BigDecimal(cardList.get(i).getNumber());
                        dispatch_fe = new BigDecimal(cardList.get(i).getdispatch_fee());
                        login = (LoginRoot) SharedPreferencesUtil.readObject(context, "login", "Login");
                        //是否包邮
                        rowTotal = dan_price.multiply(num);
                        if (login.getdata().getowner().getIs_authentication().equals("1")) {
                            //认证用户包邮
                            rowTotal = rowTotal.add(new BigDecimal(0));
                        } else {
//                            非认证用户不包邮
                            rowTotal = rowTotal.add(dispatch_fe);
                        }
                        totalMoney = totalMoney.add(rowTotal);

                        PayShop pay = new PayShop();
                        pay.setId(cardList.get(i).getid());
                        pay.setActive_id(""+cardList.get(i).getactive_id());
                        pay.setActive_type(cardList.get(i).getactive_type());
                        pay.setGoods_id(cardList.get(i).getgoods_id());
                        pay.setNumber(cardList.get(i).getNumber());
                        selShop.add(pay);
                    }

                }
            }
        } else {
            totalMoney = totalMoney.subtract(totalMoney);
        }
        tv_total_money.setText(DecimalFormatUtils.FormatTwo(totalMoney.floatValue()));
        // Redraws every row so the checkboxes show the current flags again.
        notifyDataSetChanged();
    }

    //选中的商品跟着改数量
    private void setSelNumber(Datum row) {
        for (PayShop p : selShop) {
            if (p.getId().equals(row.getid())) {
                p.setNumber(row.getNumber());
            }
        }
    }

    /**
     * With a non-empty selection, defaultAddress must be non-null, since its id is read for the
     * intent. The total is passed as the displayed string, together with type 3, the PayShop list
     * cast to Serializable, and the message. An empty selection only shows a toast.
     */
    public void pay_shop(drarozo.foi.com.drarozo.bean.address.Datum defaultAddress, String msg) {
        if (selShop.size() > 0) {
            context.startActivity(new Intent(context, RewardActivity.class)
                    .putExtra("type", 3)
                    .putExtra("payShop", (Serializable) selShop)
                    .putExtra("totalMoney", tv_total_money.getText().toString())
                    .putExtra("address_id", defaultAddress.getid())
                    .putExtra("messages",msg));
        } else {
            ToastUtil.showToast(context, "请选择商品");
        }

    }

    /**
     * Shows a loading dialog and posts the single id as a JSON array in the list_id form field,
     * with the stored token in the query string and a 10-second connection timeout. Code 200
     * removes the row and re-measures the list. Any other code, a body that is not valid JSON, or
     * a network error shows a failure toast and recomputes the totals from the check flags.
     */
    public void del_card(String id, final int position) {
        del_id.clear();
        del_id.add(id);
        dialog = DialogUtil.createLoadingDialog(context, "正在删除");
        dialog.show();
        String url = "http://203.0.113.40/wuye/home/goods/del_shopcart?token=" + SharedPreferencesUtil.getTOken(context);
        HashMap<String, String> h = new HashMap<>();
        Log.e("del_card", "del_card: " + new Gson().toJson(del_id));
        // Gson turns the one-element list into a JSON array string, for example ["15"] for cart id
        // 15.
        h.put("list_id", new Gson().toJson(del_id));
        OkHttpUtils.post()
                .url(url)
                .params(h)
                .build()
                .connTimeOut(10000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialog.dismiss();
                        ToastUtil.showToast(context,"操作失败");
                        myNotifyDataSetChanged(true);//删除失败，勾选的商品和总价照旧
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("del_card", "onResponse: " + response );
                        try {
                            JSONObject object = new JSONObject(response);
                            // getInt throws JSONException if the body has no integer "code", and
                            // that case goes to the catch branch.
                            int code = object.getInt("code");
                            if (code==200) {
                                dialog.dismiss();
                                // Rows after this index move up by one, so notifyDataSetChanged is
                                // needed to rebind them with listeners that use the new positions.
                                cardList.remove(position);
                                notifyDataSetChanged();
                                ListViewOnChildrenWithScrollView.setListViewHeightBasedOnChildren(list_card);
                            }else {
                                dialog.dismiss();
                                ToastUtil.showToast(context,"操作失败");
                                myNotifyDataSetChanged(true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                            ToastUtil.showToast(context,"操作失败");
                            myNotifyDataSetChanged(true);
                        }

                    }
                });
    }

    /**
     * Holds the child views looked up once per inflated row, so rebinding a recycled view skips
     * findViewById.
     */
    class ShopHolder {
        RelativeLayout rl_shopDetails;
        ImageView iv_collection;
        TextView tv_number;
        TextView tv_collection_price;
        TextView tv_collection_title;
        CheckBox cb_select;
        TextView tv_money_send;
        ImageView tv_number_add;
        TextView tv_order_number;
        ImageView tv_number_del;
        EditText et_order_message;
        LinearLayout ll_item_content;
        LinearLayout ll_item_options;
        TextView tv_del_card;
        TextView tv_active_status;
        TextView tv_collection_;
    }
}
