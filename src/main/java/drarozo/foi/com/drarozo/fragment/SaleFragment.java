/*
 * Shows a paged, filterable list of houses fetched from a server, with pull to refresh and load
 * more. onActivityCreated binds the views, then sends two POST requests: setData for a page of
 * listings and setWhere for the filter options. Each callback parses the JSON with Gson into a
 * field and posts a tagged Message to handle, which either appends listings to houseList or builds
 * the four spinner adapters and attaches their listeners. Paging state is shared by setData's
 * callback, handle and the pull callbacks, and the filter ids set by the spinners go out with
 * every later listing request.
 */
package drarozo.foi.com.drarozo.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.adapter.HouseAdapter;
import drarozo.foi.com.drarozo.bean.RentWhere.Housetype;
import drarozo.foi.com.drarozo.bean.RentWhere.Houseuse;
import drarozo.foi.com.drarozo.bean.RentWhere.Position;
import drarozo.foi.com.drarozo.bean.RentWhere.Rent;
import drarozo.foi.com.drarozo.bean.RentWhere.RentWhereClass;
import drarozo.foi.com.drarozo.bean.rent.RentRoot;
import drarozo.foi.com.drarozo.bean.rent.Result;
import drarozo.foi.com.drarozo.utils.DialogUtil;
import drarozo.foi.com.drarozo.utils.SharedPreferencesUtil;
import drarozo.foi.com.drarozo.utils.ToastUtil;
import drarozo.foi.com.drarozo.view.PullToRefreshLayout;
import drarozo.foi.com.drarozo.view.PullableListView;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is the listener for its own PullToRefreshLayout; onClick exists only to satisfy
 * View.OnClickListener and has an empty body.
 */
public class SaleFragment extends Fragment implements View.OnClickListener,PullToRefreshLayout.OnRefreshListener {

    /**
     * These fields are null until ButterKnife.bind runs in onActivityCreated.
     */
    @Bind(R.id.lv_house)
    PullableListView lv_house;
    @Bind(R.id.refresh_view)
    PullToRefreshLayout refresh_layout;

    /**
     * Adapters and listeners for the four filter spinners exist only after the filter-options
     * response has been handled.
     */
    @Bind(R.id.spinner_category)
    Spinner spinner_category;
    @Bind(R.id.spinner_house_price)
    Spinner spinner_house_price;
    @Bind(R.id.spinner_address)
    Spinner spinner_address;
    @Bind(R.id.spinner_use)
    Spinner spinner_use;


    /**
     * Kept from onCreateView because binding happens later, in onActivityCreated.
     */
    private View view;
    /**
     * Rows for the list view. It is cleared and appended in place, and the adapter is notified
     * after each change.
     */
    List<Result> houseList = new ArrayList<>();
    private HouseAdapter adapter;
    /**
     * Latest parsed responses. They are written in the network callbacks and read in handle.
     */
    private RentRoot rent;
    private RentWhereClass rentWh;

    /**
     * Replaced wholesale by the lists in rentWh when the filter options arrive.
     */
    private List<Housetype> houseType =  new ArrayList<>();
    private List<Houseuse> houseUse =  new ArrayList<>();
    private List<Position> housePosition =  new ArrayList<>();
    private List<Rent> housePrice =  new ArrayList<>();

    private ArrayAdapter<Position> adapterPOsiton;
    private ArrayAdapter<Rent> adapterRent;
    private ArrayAdapter<Housetype> adapterType;
    private ArrayAdapter<Houseuse> adapterUse;

    /**
     * The current loading dialog; each filter change creates a new one and overwrites this
     * reference.
     */
    private Dialog dialog;

    /**
     * Only the spinner_use listener sets this to true, so the other three spinners react only
     * after that listener has run once.
     */
    private boolean isSelect = false ;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the container's layout params are not applied to the root
        // view.
        view = inflater.inflate(R.layout.layout_sale,null);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding needs the view stored by onCreateView. The adapter and the refresh listener are
        // attached before any request is sent, so the first response has a list to fill.
        ButterKnife.bind(this,view);
        adapter = new HouseAdapter(houseList,getActivity(),1);
        lv_house.setAdapter(adapter);
        refresh_layout.setOnRefreshListener(this);
        // The dialog is passed to setData so its callback can dismiss it; setWhere runs alongside
        // it and shows no dialog.
        dialog = DialogUtil.createLoadingDialog(getActivity(),"正在加载...");
        dialog.show();
        setData(number, mPage, dialog);
        setWhere();
    }

    /**
     * Runs on the looper of the thread that creates the fragment. msg.obj is a tag string that
     * selects which parsed field to read.
     */
    private Handler handle = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            String options = (String) msg.obj;
            if(options.equals("rent")){
                // A pull-to-refresh asks for page 1 again, so the old rows are dropped once, right
                // before the new page is appended.
                if (isRefreshing){
                    Log.i("house", "handleMessage: 1");
                    houseList.clear();
                    isRefreshing = false;
                }
                houseList.addAll(rent.getdata().getresult());
                adapter.notifyDataSetChanged();
                // Scrolls near the start of the new page. With number 20 and mPage 3 it selects
                // row 20*2-4 = 36, four rows above the first new row at 40.
                lv_house.setSelection(number*(mPage-1)-4);
            }else if(options.equals("where")){
                // Each arrival of the options rebuilds all four adapters and reattaches the
                // listeners.
                houseType = rentWh.getdata().gethousetype();
                houseUse = rentWh.getdata().gethouseuse();
                housePosition = rentWh.getdata().getposition();
                housePrice = rentWh.getdata().getrent();

                adapterType = new ArrayAdapter<Housetype>(getActivity(),
                        R.layout.support_simple_spinner_dropdown_item, houseType );
                spinner_category.setAdapter(adapterType);

                adapterRent = new ArrayAdapter<Rent>(getActivity(),
                        R.layout.support_simple_spinner_dropdown_item, housePrice );
                spinner_house_price.setAdapter(adapterRent);

                adapterPOsiton = new ArrayAdapter<Position>(getActivity(),
                        R.layout.support_simple_spinner_dropdown_item, housePosition );
                spinner_address.setAdapter(adapterPOsiton);

                adapterUse = new ArrayAdapter<Houseuse>(getActivity(),
                        R.layout.support_simple_spinner_dropdown_item, houseUse );
                spinner_use.setAdapter(adapterUse);
                setOnItemSelect();
            }
            return true;
        }
    });

    /**
     * Filter ids sent with every listing request; each starts as "0" until an option is chosen.
     */
    private String rent_id = "0";//租金
    private String position_id = "0";//位置
    private String housetype_id = "0";//户型
    private String houseuse_id = "0";//用途
    /**
     * The one item view shown in green across all four spinners. A choice in any spinner turns the
     * previous one back to black.
     */
    private TextView tempTv = null;

    /**
     * 4个选择框做事件监听
     */
    public void setOnItemSelect() {

        // Each listener follows the same steps: show a new loading dialog, store the chosen item's
        // id, empty the list and request page 1 with all four ids. Writing mPage = 1 inside the
        // call also resets the shared page counter, so the next load-more asks for page 2.
        spinner_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { //选择户型
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                if(isSelect){
                    dialog = DialogUtil.createLoadingDialog(getActivity(),"正在加载...");
                    dialog.show();
                    housetype_id = ((Housetype) spinner_category.getSelectedItem()).getid();
                    houseList.clear();
                    adapter.notifyDataSetChanged();
                    setData(number, mPage = 1, dialog);

                    // The view passed in is the selected item view, cast to TextView so its text
                    // colour can be changed.
                    final TextView tv = (TextView) view;
                    if (tempTv != null) {
                        tempTv.setTextColor(getResources().getColor(
                                R.color.black));
                    }

                    tempTv = tv;
                    tv.setTextColor(getResources().getColor(
                            R.color.main_color_green));
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        // Same steps as the category listener, storing rent_id.
        spinner_house_price.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { //选择价格
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                if(isSelect){
                    dialog = DialogUtil.createLoadingDialog(getActivity(),"正在加载...");
                    dialog.show();
                    rent_id = ((Rent) spinner_house_price.getSelectedItem()).getid();
                    houseList.clear();
                    adapter.notifyDataSetChanged();
                    setData(number, mPage = 1, dialog);

                    final TextView tv = (TextView) view;
                    if (tempTv != null) {
                        tempTv.setTextColor(getResources().getColor(
                                R.color.black));
                    }

                    tempTv = tv;
                    tv.setTextColor(getResources().getColor(
                            R.color.main_color_green));
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        // Same steps, storing position_id.
        spinner_address.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { //选择位置
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                if(isSelect){
                    dialog = DialogUtil.createLoadingDialog(getActivity(),"正在加载...");
                    dialog.show();
                    position_id = ((Position) spinner_address.getSelectedItem()).getid();
                    houseList.clear();
                    adapter.notifyDataSetChanged();
                    setData(number, mPage = 1, dialog);

                    final TextView tv = (TextView) view;
                    if (tempTv != null) {
                        tempTv.setTextColor(getResources().getColor(
                                R.color.black));
                    }

                    tempTv = tv;
                    tv.setTextColor(getResources().getColor(
                            R.color.main_color_green));
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        // Same steps, storing houseuse_id. This is the only listener that also sets isSelect.
        spinner_use.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { //选择用途
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                if(isSelect){
                    dialog = DialogUtil.createLoadingDialog(getActivity(),"正在加载...");
                    dialog.show();
                    houseuse_id = ((Houseuse) spinner_use.getSelectedItem()).getid();
                    houseList.clear();
                    adapter.notifyDataSetChanged();
                    setData(number, mPage = 1, dialog);

                    final TextView tv = (TextView) view;
                    if (tempTv != null) {
                        tempTv.setTextColor(getResources().getColor(
                                R.color.black));
                    }

                    tempTv = tv;
                    tv.setTextColor(getResources().getColor(
                            R.color.main_color_green));
                }
                // the initial selection callbacks are skipped; filtering starts after this one
                isSelect=true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

    }

    /**
     * number is the page size sent to the server and mPage is the last page requested. total and
     * totalPage come from the latest successful listing response.
     */
    private int number = 20;
    private int mPage = 1;
    private int total = 0;
    /**
     * Set by onRefresh and cleared either in handle before appending or in onError.
     */
    private boolean isRefreshing = false;
    private int totalPage = 0;

    /**
     * Posts page, number and the four filter ids, stops the pull indicators when the reply comes,
     * and hands the parsed result to handle. The number parameter shadows the field, and dialog is
     * null when called from the pull callbacks.
     */
    public void setData(final int number,int page,final Dialog dialog){
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("type", "1");
        hashMap.put("page", String.valueOf(page));
        hashMap.put("number", String.valueOf(number));
        hashMap.put("rent_id", rent_id);
        hashMap.put("position_id", position_id);
        hashMap.put("housetype_id", housetype_id);
        hashMap.put("houseuse_id", houseuse_id);
        // The token is read through SharedPreferencesUtil on every call and appended to the query
        // string.
        String url = "http://203.0.113.10/wuye/home/housenews/housenews_list?token=" + SharedPreferencesUtil.readSingleStr(getActivity(),"Token","token");

        OkHttpUtils
                .post()
                .url(url)
                .params(hashMap)
                .build()
                .connTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // This is the dialog captured for this request, which may differ from the
                        // field if a later filter change has replaced it.
                        if(dialog!=null){
                            dialog.dismiss();
                        }
                        isRefreshing = false;
                        // Undoes the page step from onLoadMore so a retry asks for the same page;
                        // page 1 is not lowered here.
                        if(mPage>1){
                            mPage = mPage -1;
                        }
                        refresh_layout.refreshFinish(1);
                        refresh_layout.loadmoreFinish(1);
                        ToastUtil.showToast(getActivity(), "请求失败");
                        Log.i("house", "onError: " + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("house", "onResponse: " + response.toString());
                        if(dialog!=null){
                            dialog.dismiss();
                        }
                        try {
                            JSONObject obj = new JSONObject(response);
                            // Only code 200 counts as success; any other code shows the server's
                            // message. A non-JSON body or a missing key throws JSONException,
                            // which is caught and printed.
                            if (obj.getInt("code") == 200) {
                                refresh_layout.refreshFinish(0);
                                refresh_layout.loadmoreFinish(0);
                                Log.i("house", "onResponse: " + obj.getString("message"));
                                rent = new Gson().fromJson(response, RentRoot.class);
                                total = rent.getdata().getparameter().gettotal();
                                // Integer division plus one: total 45 with number 20 gives 45/20 +
                                // 1 = 3, the bound that onLoadMore checks against.
                                totalPage = total/number +1;
                                if(total>0){
                                    Message msg = Message.obtain();
                                    msg.obj = "rent";
                                    handle.sendMessage(msg);
                                }else{
                                    // With no results the list is emptied here and the same tag is
                                    // still sent, so the adapter redraws; a toast is then shown.
                                    houseList.clear();
                                    Message msg = Message.obtain();
                                    msg.obj = "rent";
                                    handle.sendMessage(msg);
                                    ToastUtil.showToast(getActivity(),"没有找到相关房源");
                                }
                            } else {
                                refresh_layout.refreshFinish(1);
                                // Steps the page counter back when the server rejects the request.
                                if(mPage>0){
                                    mPage = mPage -1;
                                }
                                if(dialog!=null){
                                    dialog.dismiss();
                                }
                                ToastUtil.showToast(getActivity(), obj.getString("message"));
                                Log.i("house", "onResponse: " + obj.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Fetches the filter options. On success the parsed RentWhereClass reaches handle under the
     * tag "where". Failures are only logged, leaving the spinners empty and without listeners.
     */
    public void setWhere(){

        String url = "http://203.0.113.10/wuye/home/housenews/housenews_where?token=" + SharedPreferencesUtil.readSingleStr(getActivity(),"Token","token");
        HashMap<String, String> params = new HashMap<>();
        params.put("type","1");
        OkHttpUtils
                .post()
                .url(url)
                .params(params)
                .build()
                .connTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("house", "onResponse: rent " + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("house", "onResponse: rent " + response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            if (obj.getInt("code") == 200) {
                                rentWh = new Gson().fromJson(response, RentWhereClass.class);
                                Message msg = Message.obtain();
                                msg.obj = "where";
                                handle.sendMessage(msg);
                            } else {
                                Log.i("house", "onResponse: rent " + obj.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Pulling down restarts from page 1 with the current filters. isRefreshing makes handle
        // clear the old rows only when the new page arrives, so the list stays filled while
        // waiting.
        mPage = 1;
        isRefreshing = true;
        setData(number, mPage, null);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Advances one page, and if that passes totalPage, undoes it and stops the indicator
        // without a request. For example, with totalPage 3 and mPage 3, the step to 4 is undone.
        mPage++;
        if(mPage<=totalPage){
            setData(number, mPage, null);
        }else{
            mPage--;
            refresh_layout.loadmoreFinish(0);
        }
    }


}
