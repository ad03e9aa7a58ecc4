/*
 * Backs the saved-goods list. It shows each item's image, name, price and a cart icon, and in edit
 * mode a selection checkbox. Checkbox taps mark the item and keep delParams filled with contiguous
 * "id[n]" keys. del_collection confirms and then del_shop posts those keys. On a 200 reply the
 * checked items are removed locally and the counters reset. The cart icon posts the tapped item
 * through add_card, which works like the category list's version but shows no loading dialog.
 * isEditor, num, lastIndex, delParams and each item's check flag form the selection state that
 * these calls share, so dataNotifa, add_del and add_all must keep them in step.
 */
package drarozo.foi.com.drarozo.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.bean.collection.Result;
import drarozo.foi.com.drarozo.netBean.AddCard;
import drarozo.foi.com.drarozo.utils.DecimalFormatUtils;
import drarozo.foi.com.drarozo.utils.DialogUtil;
import drarozo.foi.com.drarozo.utils.ImageLoaderUtil;
import drarozo.foi.com.drarozo.utils.SharedPreferencesUtil;
import drarozo.foi.com.drarozo.utils.ToastUtil;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectionShopAdapter extends BaseAdapter {
    private List<Result> shopList;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Edit mode, set only through dataNotifa; it decides whether the checkboxes are shown.
     */
    private boolean isEditor;
    private Dialog dialog;
    /**
     * Maps keys "id[0]" up to "id[lastIndex]" to collection ids and is posted unchanged as the
     * delete request's form fields.
     */
    private HashMap<String, String> delParams = new HashMap<>();
    private int[] posi;
    /**
     * Number of passes delList makes. Each bind resets it to the list size in edit mode or to 0
     * otherwise, and checkbox taps then move it by one.
     */
    int num = 0;
    /**
     * Highest index used in delParams keys; -1 means nothing is selected.
     */
    private int lastIndex = -1;
    private List<AddCard> idList=new ArrayList<>();

    public CollectionShopAdapter(List<Result> shopList, Context context) {
        this.shopList = shopList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return shopList.size();
    }

    @Override
    public Object getItem(int position) {
        return shopList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ShopHolder shopHolder;
        if (convertView == null) {
            shopHolder = new ShopHolder();
            convertView = inflater.inflate(R.layout.layout_my_collection, null);
            shopHolder.iv_collection = (ImageView) convertView.findViewById(R.id.iv_collection);
            shopHolder.iv_collection_collection = (ImageView) convertView.findViewById(R.id.iv_collection_collection);
            shopHolder.tv_collection_price = (TextView) convertView.findViewById(R.id.tv_collection_price);
            shopHolder.tv_collection_title = (TextView) convertView.findViewById(R.id.tv_collection_title);
            shopHolder.cb_select = (CheckBox) convertView.findViewById(R.id.cb_select);
            convertView.setTag(shopHolder);
        } else {
            shopHolder = (ShopHolder) convertView.getTag();
        }
        shopHolder.tv_collection_title.setText(shopList.get(position).getgoods_name());


        // Active type "0" shows goods_price in both branches of the flag check.
        if (shopList.get(position).getActive_type().equals("0")) {
            shopHolder.iv_collection_collection.setVisibility(View.VISIBLE);
            if (SharedPreferencesUtil.getUser_authentication(context).equals("1")) {
                shopHolder.tv_collection_price.setText("￥" + DecimalFormatUtils.FormatTwo(shopList.get(position).getGoods_price()));
            } else {
                shopHolder.tv_collection_price.setText("￥" + DecimalFormatUtils.FormatTwo(shopList.get(position).getGoods_price()));
            }
        } else {
            // Active id "-1" marks an ended activity: the text replaces the price and the cart
            // icon is hidden.
            if (shopList.get(position).getActive_id().equals("-1")) {
                shopHolder.tv_collection_price.setText("该活动已过期");
                shopHolder.iv_collection_collection.setVisibility(View.INVISIBLE);

            } else {
                shopHolder.iv_collection_collection.setVisibility(View.VISIBLE);
                shopHolder.tv_collection_price.setText("￥" + DecimalFormatUtils.FormatTwo(shopList.get(position).getActive_price()));

            }
        }
        shopHolder.iv_collection_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idList.add(new AddCard(
                        shopList.get(position).getgoods_id(),
                        shopList.get(position).getActive_id(),
                shopList.get(position).getActive_type()));
                add_card();
            }
        });
        ImageLoaderUtil.setUrlImage(shopList.get(position).getgoods_img(), shopHolder.iv_collection);
        // The saved check flag is applied on every bind so recycled rows show the right selection.
        // Outside edit mode it is still synced while the box is hidden, so it is correct when edit
        // mode turns on.
        if (isEditor) {
            shopHolder.cb_select.setVisibility(View.VISIBLE);
            Log.i("collection", "getView: " + position + "-" + shopList.get(position).isCheck());
            shopHolder.cb_select.setChecked(shopList.get(position).isCheck());

            num = shopList.size();
        } else {
            shopHolder.cb_select.setVisibility(View.GONE);
            shopHolder.cb_select.setChecked(shopList.get(position).isCheck());

            num = 0;
        }

        // A final copy is needed so the anonymous listener can read this row's checkbox.
        final ShopHolder holder = shopHolder;
        shopHolder.cb_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CheckBox has already toggled when onClick runs, so isChecked is the new
                // state, and it is stored on the item for later binds and for delList.
                if (holder.cb_select.isChecked()) {
                    num++;
                    shopList.get(position).setCheck(holder.cb_select.isChecked());
                    add_del(true, position);
                } else {

                    num--;
                    shopList.get(position).setCheck(holder.cb_select.isChecked());
                    add_del(false, position);
                }
            }

        });

        return convertView;
    }

    /**
     * Switches edit mode and rebinds every visible row, which also resets num.
     */
    public void dataNotifa(boolean isEditor) {
        this.isEditor = isEditor;
        notifyDataSetChanged();
    }

    /**
     * Works like a swap-remove. Selecting A, B and C gives id[0]=A, id[1]=B, id[2]=C and lastIndex
     * 2. Deselecting A removes id[2]=C, writes C into A's slot id[0] and drops lastIndex to 1,
     * leaving id[0]=C, id[1]=B.
     */
    public void add_del(boolean isSelect, int position) {
        if (isSelect) {
            lastIndex++;
            String id = "id[" + lastIndex + "]";
            Log.i("collection", "add_del: " + shopList.get(position).getId());
            delParams.put(id, shopList.get(position).getId());
        } else {
            // The highest key is always removed first, whichever item was deselected.
            String id = "id[" + lastIndex + "]";
            String lastId = delParams.remove(id);
            String itemId = shopList.get(position).getId();
            // the last entry takes the slot of the deselected item so the indexes stay contiguous
            if (lastId != null && itemId != null && !itemId.equals(lastId)) {
                for (Map.Entry<String, String> entry : delParams.entrySet()) {
                    if (itemId.equals(entry.getValue())) {
                        entry.setValue(lastId);
                        break;
                    }
                }
            }
            lastIndex--;
        }

    }

    /**
     * Select-all rewrites every key from 0 to size-1 and clear-all empties the map. Neither
     * changes the items' check flags.
     */
    public void add_all(boolean isAll) {
        if (isAll) {
            for (int i = 0; i < shopList.size(); i++) {
                String id = "id[" + i + "]";
                delParams.put(id, shopList.get(i).getId());
            }
            lastIndex = shopList.size() - 1;
        } else {
            delParams.clear();
            lastIndex = -1;

        }
    }

    //删除shopList
    public void delList() {
        // A pass steps over an item that shifts into the slot just emptied, so the scan is
        // repeated num times to pick up the rest. If num is 0, nothing is removed.
        for (int j = num; j > 0; j--) {
            for (int i = 0; i < shopList.size(); i++) {
                if (shopList.get(i).isCheck()) {
                    shopList.remove(i);
                }
            }
        }

    }


    /**
     * With nothing selected it only toasts. Otherwise the request is sent only after the user
     * confirms.
     */
    public void del_collection(final TextView tv_collection_number, final RelativeLayout rl_option, final TextView tv_editor, final TextView tv_no_collection) {
        if (delParams.size() > 0) {
            DialogUtil.createAlertDialog(context, "是否删除").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    del_shop(tv_collection_number, rl_option, tv_editor, tv_no_collection);
                }
            }).show();
        } else {
            ToastUtil.showToast(context, "请选择商品");
        }

    }

    /*
    * 删除收藏商品
    * */
    public void del_shop(final TextView tv_collection_number, final RelativeLayout rl_option, final TextView tv_editor, final TextView tv_no_collection) {
        // Kept in a field so the callbacks can dismiss it; a JSONException leaves it showing.
        dialog = DialogUtil.createLoadingDialog(context, "");
        dialog.show();
        String url = "http://203.0.113.10/wuye/home/personal/del_collection?token=" + SharedPreferencesUtil.getTOken(context);
        OkHttpUtils.post().url(url).params(delParams).build().connTimeOut(10000).
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialog.dismiss();
                        Log.i("collection", "onError: " + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("collection", "response: " + response);
                        JSONObject obj = null;
                        try {
                            obj = new JSONObject(response);
                            if (obj.getInt("code") == 200) {
                                // Local rows go first, then the key map and lastIndex are reset so
                                // the next selection starts at id[0].
                                delList();
                                delParams.clear();
                                lastIndex = -1;
                                notifyDataSetChanged();
                                Log.i("collection", "onResponse: " + shopList.size() + obj.getString("message"));
                                tv_collection_number.setText(shopList.size() + "");
                                // When the list becomes empty, the option bar is hidden, the
                                // editor label goes back to its edit text and the empty-state text
                                // is shown.
                                if (shopList.size() == 0) {
                                    rl_option.setVisibility(View.GONE);
                                    tv_editor.setText("编辑");
                                    tv_no_collection.setVisibility(View.VISIBLE);

                                }
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                                Log.i("collection", "onResponse: " + obj.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }
    /*
  * 添加购物车
  * */

    public void add_card() {
        // Same request as the category list's add-to-cart, but with no loading dialog.
        String url = "http://203.0.113.10/wuye/home/goods/add_shopcart?token=" + SharedPreferencesUtil.getTOken(context);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("goods", new Gson().toJson(idList.toArray()));
        OkHttpUtils.post().url(url).params(hashMap).build().connTimeOut(10000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("add", "onError: "+e.toString());
                ToastUtil.showToast(context,"添加失败");
                idList.clear();

            }

            @Override
            public void onResponse(String response, int id) {
                Log.i("add", "onResponse: "+response);
                JSONObject obj = null;
                try {
                    obj = new JSONObject(response);
                    // Cleared once the reply parses, whatever its code.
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

    class ShopHolder {
        ImageView iv_collection, iv_collection_collection;
        TextView tv_collection_title, tv_collection_price;
        CheckBox cb_select;

    }
}
