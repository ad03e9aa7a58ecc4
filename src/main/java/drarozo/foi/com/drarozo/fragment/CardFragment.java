/*
 * Shows the shopping cart with a delivery address panel and hands the selected items to the
 * adapter for payment. Once the views are bound, two network calls run: one loads the address list
 * and picks a default, the other loads the cart items. Each posts a string tag to a shared
 * Handler, which updates the address panel for "address" and rebuilds the list adapter for "card".
 * The dialog field, cardList and defaultAddress are shared between these callbacks, the Handler
 * and the click listeners. An address chosen in AddressActivity comes back through
 * onActivityResult, and the static isRefresh flag makes onResume reload the cart.
 */
package drarozo.foi.com.drarozo.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.activity.AddressActivity;
import drarozo.foi.com.drarozo.adapter.CardAdapter;
import drarozo.foi.com.drarozo.base.MyNetUtils;
import drarozo.foi.com.drarozo.bean.address.AddressClass;
import drarozo.foi.com.drarozo.bean.card.CardClass;
import drarozo.foi.com.drarozo.bean.card.Datum;
import drarozo.foi.com.drarozo.utils.DialogUtil;
import drarozo.foi.com.drarozo.utils.ListViewOnChildrenWithScrollView;
import drarozo.foi.com.drarozo.utils.SharedPreferencesUtil;
import drarozo.foi.com.drarozo.utils.ToastUtil;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CardFragment extends Fragment {
    @Bind(R.id.list_card)
    ListView list_card;
    @Bind(R.id.cb_all)
    CheckBox cb_all;
    @Bind(R.id.tv_total_money)
    TextView tv_total_money;
    @Bind(R.id.tv_pay)
    TextView tv_pay;
    @Bind(R.id.tv_people_name)
    TextView tv_people_name;
    @Bind(R.id.tv_people_address)
    TextView tv_people_address;
    @Bind(R.id.tv_people_phone)
    TextView tv_people_phone;
    @Bind(R.id.iv_select_address)
    ImageView iv_select_address;
    @Bind(R.id.rl_show_address)
    RelativeLayout rl_show_address;
    @Bind(R.id.rl_add_address)
    RelativeLayout rl_add_address;
    @Bind(R.id.tv_add_name)
    TextView tv_add_name;
    @Bind(R.id.et_order_message)
    EditText et_order_message;
    private Dialog dialog;
    private CardAdapter adapter;
    private float money=0.00f;
    private View view;
    /**
     * Holds the items currently shown; getCardShop replaces the reference on each successful load,
     * and the adapter gets whichever list is current when the "card" message is handled.
     */
    private List<Datum> cardList = new ArrayList<>();
    /**
     * Reads a String tag from msg.obj; tags other than "address" and "card" are ignored, and
     * returning true marks the message as handled.
     */
    private Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            String options= (String) msg.obj;
            if (options.equals("address")){
                if (defaultAddress!=null){
                    tv_people_name.setText(defaultAddress.getusername());
                    tv_people_address.setText(defaultAddress.getaddress());
                    tv_people_phone.setText(defaultAddress.getphone());
                    rl_show_address.setVisibility(View.VISIBLE);
                    rl_add_address.setVisibility(View.GONE);
                    // The dialog field is overwritten by getCardShop, which runs after
                    // getAddressInfo, so this dismisses whichever loading dialog was created last.
                    dialog.dismiss();
                }else {
                    rl_show_address.setVisibility(View.GONE);
                    rl_add_address.setVisibility(View.VISIBLE);
                    dialog.dismiss();
                }
            }else if (options.equals("card")){
                // A new adapter is built on every cart load, so the select-all box and the pay
                // button always reach the adapter for the latest list; the total-money view and
                // the list are passed in for the adapter to use.
                adapter=new CardAdapter(cardList,getActivity(),tv_total_money,list_card);
                list_card.setAdapter(adapter);
                // Recomputes the list's height from its rows after the adapter is replaced.
                ListViewOnChildrenWithScrollView.setListViewHeightBasedOnChildren(list_card);
            }
            return true;
        }
    });
    /**
     * Public and static, so every instance shares it and code outside this class can set it;
     * onResume reads it and clears it.
     */
    public static boolean isRefresh = false;
    private String TAG="cardFragment";
    private List<drarozo.foi.com.drarozo.bean.address.Datum> addressList = new ArrayList<>();
    /**
     * Stays null until the address list or AddressActivity supplies one; the pay button refuses to
     * continue while it is null.
     */
    private drarozo.foi.com.drarozo.bean.address.Datum defaultAddress = null;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters are not resolved against the
        // container.
        view = inflater.inflate(R.layout.card_fragment, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before the listeners below are attached, because the @Bind fields are null
        // until this call.
        ButterKnife.bind(this, view);
        getAddressInfo();
        iv_select_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 11 with the options extra set to 1 is matched in onActivityResult;
                // tv_add_name starts the same request.
                startActivityForResult(new Intent(getActivity(), AddressActivity.class).putExtra("options", 1), 11);
            }
        });
        getCardShop();
        cb_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Does nothing for an empty cart; otherwise it sets the flag on every item and
                // then lets the adapter redraw with the new state.
                if (cardList.size()>0){
                    isSelectAll(b);
                    adapter.myNotifyDataSetChanged(b);
                }

            }
        });
        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: an address first, then a loaded cart. The adapter stays
                // null until the Handler has processed the first cart response. The trimmed order
                // message is passed along with the address.
                if (defaultAddress!=null){
                    if (adapter!=null){
                        adapter.pay_shop(defaultAddress, et_order_message.getText().toString().trim());
                    }else {
                        ToastUtil.showToast(getActivity(),"购物车为空");
                    }
                }else {
                    ToastUtil.showToast(getActivity(),"请选择地址");
                }
            }
        });
        tv_add_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), AddressActivity.class).putExtra("options", 1), 11);
            }
        });
    }

    @Override
    public void onResume() {
        Log.e("pay", "onResume: ");
        // The cart is reloaded once for each time the flag is set, and the total shown is reset to
        // 0.00 before the new list arrives.
        if (isRefresh){
            Log.e("pay", "onResume: ---==");
            getCardShop();
            tv_total_money.setText("0.00");
            isRefresh = false;
        }
        super.onResume();
    }

    /**
     * 全选按钮
     */
    public void isSelectAll(boolean t) {
        // Only sets the check flag on each item; the caller must notify the adapter afterwards for
        // the rows to change.
        for (int i = 0; i < cardList.size(); i++) {
            cardList.get(i).setCkeck(t);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent is ignored, so an activity that finishes without data leaves the current
        // address in place.
        if (data != null) {
            // Result code 1002 for request 11 carries the chosen address as a Serializable extra
            // named address. It replaces defaultAddress and fills the panel directly, without
            // going through the Handler.
            if (resultCode == 1002 && requestCode == 11) {
                defaultAddress = (drarozo.foi.com.drarozo.bean.address.Datum) data.getSerializableExtra("address");
                tv_people_name.setText(defaultAddress.getusername());
                tv_people_address.setText(defaultAddress.getaddress());
                tv_people_phone.setText(defaultAddress.getphone());
                rl_show_address.setVisibility(View.VISIBLE);
                rl_add_address.setVisibility(View.GONE);
            }else if (requestCode == 11 && resultCode == 12){
                Log.e("pay", "购买成功，返回onActivityResult");
            }
        }
    }
    //购物车列表
    public void getCardShop(){
        // Each call creates and shows a fresh loading dialog and stores it in the shared field;
        // MyNetUtils receives it together with the tag.
        dialog=DialogUtil.createLoadingDialog(getActivity(),"");
        dialog.show();
        // The token from shared preferences is sent as a query parameter, and page 1 with number
        // 100 asks for up to 100 items in a single page.
        String url= "http://203.0.113.1/wuye/home/goods/shop_cart?token="+ SharedPreferencesUtil.readSingleStr(getActivity(),"Token","token");
        HashMap<String,String> hashMap=new HashMap<>();
        hashMap.put("page","1");
        hashMap.put("number","100");
        hashMap.put("village_id", SharedPreferencesUtil.getVillage_id(getActivity()));
        MyNetUtils.myHttpUtilst(getActivity(), url, hashMap, TAG, dialog, new MyNetUtils.NetCall() {
            @Override
            public void success(String response) {
                try {
                    JSONObject object=new JSONObject(response);
                    // getString returns the data value as text, so an empty cart sent as "data":""
                    // takes the else branch, while an array of items is parsed with Gson.
                    if (!object.getString("data").equals("")){
                        CardClass card=new Gson().fromJson(response,CardClass.class);
                        // Clearing before reassigning empties the list object the previous adapter
                        // still holds, so the old rows are gone even before the new adapter is
                        // set.
                        cardList.clear();
                        cardList=card.getdata();
                        Message msg=Message.obtain();
                        msg.obj="card";
                        handler.sendMessage(msg);
                    }else {
                        cardList.clear();//清掉上次显示的商品
                        // The empty list still goes through the Handler, so the adapter is rebuilt
                        // over it and the old rows disappear.
                        handler.sendMessage(Message.obtain(handler, 0, "card"));
                        ToastUtil.showToast(getActivity(),"购物车为空");
                    }
                } catch (JSONException e) {
                    // A response that is not valid JSON is only printed, and the list is left
                    // unchanged.
                    e.printStackTrace();
                }
            }

            @Override
            public void failed(String flag) {
                ToastUtil.showToast(getActivity(),flag);
            }

            @Override
            public void error() {

            }
        });

    }
    //地址列表
    public void getAddressInfo() {
        // Starts from an empty list. The dialog here is created but not shown, and on success the
        // Handler dismisses it.
        addressList.clear();
        dialog = DialogUtil.createLoadingDialog(getActivity(), "");
        String url = "http://203.0.113.1/wuye/home/personal/address_index?token=" + SharedPreferencesUtil.getTOken(getActivity());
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
                            JSONObject object = new JSONObject(response);
                            if (object.getInt("code") == 200) {
                                AddressClass address = new Gson().fromJson(response, AddressClass.class);
                                if (address.getdata().size() > 0) {
                                    // Picks the default address: the last entry whose flage is "1"
                                    // wins, because the loop does not stop at the first match, and
                                    // with none flagged the first entry is used. For example,
                                    // flags 0,1,1 pick index 2 and flags 0,0 pick index 0.
                                    boolean isOne=false;
                                    addressList = address.getdata();
                                    for (int i = 0; i < addressList.size(); i++) {
                                        if (addressList.get(i).getflage().equals("1")) {
                                            defaultAddress = addressList.get(i);
                                            isOne = true;
                                        }
                                    }
                                    if (!isOne) {
                                        defaultAddress = addressList.get(0);
                                    }
                                    Message msg=Message.obtain();
                                    msg.obj="address";
                                    handler.sendMessage(msg);
                                } else {
                                    // With no saved addresses, only the add-address panel is made
                                    // visible here; the visibility of the show panel is not
                                    // changed.
                                    rl_add_address.setVisibility(View.VISIBLE);
                                    dialog.dismiss();
                                    Log.i("address", "onResponse: 地址列表为空");
                                }
                            } else {
                                dialog.dismiss();
                                Log.i("address", "onResponse: " + object.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
