/*
 * Shows a paged, filterable list of rental listings. onActivityCreated binds the views, shows a
 * loading dialog and starts two requests: setData fetches one page of listings for the current
 * filter ids, and setWhere fetches the filter options. Both success callbacks parse the JSON with
 * Gson into a field, then post a string tag to handle, which either appends listings or fills the
 * four spinners and only then attaches their listeners. Pull-to-refresh resets page to 1 and marks
 * the list for clearing, and load-more advances page up to totalPage. Each spinner choice resets
 * page to 1 and refetches with its new id.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.adapter.HouseAdapter;
import drarozo.foi.com.drarozo.base.MyNetUtils;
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

/**
 * 租房Fragment
 */
public class RentFragment extends Fragment implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {


    @Bind(R.id.lv_house)
    PullableListView lv_house;
    @Bind(R.id.refresh_view)
    PullToRefreshLayout refresh_view;

    @Bind(R.id.spinner_category)
    Spinner spinner_category;//户型
    @Bind(R.id.spinner_house_price)
    Spinner spinner_house_price;//价格
    @Bind(R.id.spinner_address)
    Spinner spinner_address;//位置
    @Bind(R.id.spinner_use)
    Spinner spinner_use;//用途
    /**
     * Backing list shared with HouseAdapter; it is cleared or appended in place, so the adapter
     * must be notified after each change.
     */
    List<Result> houseList = new ArrayList<>();
    private HouseAdapter adapter;
    private RentRoot rent;
    private List<Housetype> houseType = new ArrayList<>();
    private List<Houseuse> houseUse = new ArrayList<>();
    private List<Position> housePosition = new ArrayList<>();
    private List<Rent> housePrice = new ArrayList<>();
    private RentWhereClass rentWh;
    private ArrayAdapter<Housetype> adapterType;
    private ArrayAdapter<Houseuse> adapterUse;
    private ArrayAdapter<Position> adapterPOsiton;
    private ArrayAdapter<Rent> adapterRent;
    private Dialog dialog;
    private View view;
    /**
     * 在主线程中更新房源列表和筛选条件
     */
    private Handler handle = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Every message sent here carries a String tag in obj, and only the two success
            // callbacks send one; rent or rentWh must already hold the parsed response before the
            // message is sent.
            String options = (String) msg.obj;
            if (options.equals("rent")) {
                //去做刷新的判断
                if (isRefreshing == true) {
                    // A refresh uses the same append path, so old listings are dropped only when
                    // onRefresh set the flag; the flag is reset so later load-more pages append.
                    houseList.clear();
                    isRefreshing = false;
                }
                houseList.addAll(rent.getdata().getresult());
                adapter.notifyDataSetChanged();
                // Scrolls to near the first new row: with number 20 and page 2 the position is 20
                // * 1 - 4 = 16, four rows above the start of the page just appended.
                lv_house.setSelection(number * (page - 1) - 4);
            } else if (options.equals("where")) {
                // The four option lists are replaced by the lists from rentWh; each ArrayAdapter
                // shows its items through their toString.
                houseType = rentWh.getdata().gethousetype();
                houseUse = rentWh.getdata().gethouseuse();
                housePosition = rentWh.getdata().getposition();
                housePrice = rentWh.getdata().getrent();
                // Listeners are attached only after all four adapters are set, so each callback
                // can cast getSelectedItem to its typed option.
                adapterType = new ArrayAdapter<Housetype>(getActivity(), R.layout.support_simple_spinner_dropdown_item, houseType);
                spinner_category.setAdapter(adapterType);
                adapterRent = new ArrayAdapter<Rent>(getActivity(), R.layout.support_simple_spinner_dropdown_item, housePrice);
                spinner_house_price.setAdapter(adapterRent);
                adapterPOsiton = new ArrayAdapter<Position>(getActivity(), R.layout.support_simple_spinner_dropdown_item, housePosition);
                spinner_address.setAdapter(adapterPOsiton);
                adapterUse = new ArrayAdapter<Houseuse>(getActivity(), R.layout.support_simple_spinner_dropdown_item, houseUse);
                spinner_use.setAdapter(adapterUse);
                //设置事件
                setOnItemSelect();
            }


            return true;
        }
    });
    //价格，位置，户型，用途
    private String rent_id = "0";
    /**
     * Filter ids sent with every listing request; each starts as "0" and is replaced by the id of
     * the item picked in the matching spinner.
     */
    private String position_id = "0";
    private String housetype_id = "0";
    private String houseuse_id = "0";
    /**
     * Stays false until the use spinner's listener has run once; selection callbacks before that
     * only set the label text and do not reload.
     */
    private boolean isSelect = false;
    /**
     * Label of the most recently chosen spinner; it goes back to black when another spinner's
     * choice turns that spinner's label green.
     */
    private TextView tempTv = null;
    /**
     * Page size, sent as number and also used to compute totalPage and the scroll position.
     */
    private int number = 20;
    /**
     * 1-based page index, advanced by onLoadMore and rolled back by the network failure callbacks.
     */
    private int page = 1;
    private int total = 0;
    private boolean isRefreshing = false;
    /**
     * Set from the total in each listing response; onLoadMore will not go past it.
     */
    private int totalPage = 0;


    private String TAG = "RentFragment";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept in view because ButterKnife binds it later, in
        // onActivityCreated.
        view = inflater.inflate(R.layout.layout_rent, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before any use of the bound fields below, which stay null until bind fills
        // them.
        ButterKnife.bind(this, view);
        //初始化刷新控件
        refresh_view.setOnRefreshListener(this);
        //初始化数据
        dialog = DialogUtil.createLoadingDialog(getActivity(), "正在加载...");
        dialog.show();
        // The adapter wraps houseList itself, so later changes to that list show after
        // notifyDataSetChanged.
        adapter = new HouseAdapter(houseList, getActivity(), 0);
        lv_house.setAdapter(adapter);
        // The listings request gets this loading dialog passed on to MyNetUtils, while setWhere
        // passes null.
        setData(number, page, dialog);
        //设置筛选的spinner按钮
        setWhere();
    }


    /**
     * Gives all four spinners the same pattern. Once isSelect is true, a choice stores the item's
     * id in its filter field, clears the list, shows a new loading dialog, requests page 1 and
     * highlights the chosen label.
     */
    public void setOnItemSelect() {
        spinner_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView tv = (TextView) view;

                // Calls made before isSelect is set are skipped, so the spinners' initial
                // selections start no extra requests.
                if (isSelect) {
                    housetype_id = ((Housetype) spinner_category.getSelectedItem()).getid();
                    dialog = DialogUtil.createLoadingDialog(getActivity(), "正在加载");
                    dialog.show();
                    houseList.clear();
                    adapter.notifyDataSetChanged();
                    // page = 1 assigns the field as well as passing 1, so the next load-more asks
                    // for page 2 under the new filter.
                    setData(number, page = 1, dialog);
                    // Only one label is green at a time: the previous one is reset before this
                    // view becomes tempTv.
                    if (tempTv != null) {
                        tempTv.setTextColor(getResources().getColor(R.color.black));
                    }
                    tempTv = tv;
                    tv.setTextColor(getResources().getColor(R.color.main_color_green));
                }
                // Item 0 shows the fixed category label instead of its own text, both at start-up
                // and when the user picks it.
                if (position == 0) {
                    tv.setText("户型");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinner_house_price.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView tv = (TextView) view;
                // Same reload path as the type spinner, writing the price filter id.
                if (isSelect) {
                    rent_id = ((Rent) spinner_house_price.getSelectedItem()).getid();
                    dialog = DialogUtil.createLoadingDialog(getActivity(), "正在加载...");
                    dialog.show();
                    houseList.clear();
                    adapter.notifyDataSetChanged();
                    setData(number, page = 1, dialog);
                    if (tempTv != null) {
                        tempTv.setTextColor(getResources().getColor(R.color.black));
                    }
                    tempTv = tv;
                    tv.setTextColor(getResources().getColor(R.color.main_color_green));
                }
                if (position == 0) {
                    tv.setText("价格");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinner_address.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView tv = (TextView) view;

                // Same reload path, writing the position filter id.
                if (isSelect) {
                    position_id = ((Position) spinner_address.getSelectedItem()).getid();
                    dialog = DialogUtil.createLoadingDialog(getActivity(), "正在加载...");
                    dialog.show();
                    houseList.clear();
                    adapter.notifyDataSetChanged();
                    setData(number, page = 1, dialog);
                    if (tempTv != null) {
                        tempTv.setTextColor(getResources().getColor(R.color.black));
                    }
                    tempTv = tv;
                    tv.setTextColor(getResources().getColor(R.color.main_color_green));
                }
                if (position == 0) {
                    tv.setText("位置");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinner_use.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView tv = (TextView) view;
                // Same reload path, writing the use filter id; this listener also sets isSelect
                // after its first call, which enables all four.
                if (isSelect) {
                    houseuse_id = ((Houseuse) spinner_use.getSelectedItem()).getid();
                    dialog = DialogUtil.createLoadingDialog(getActivity(), "正在加载...");
                    dialog.show();
                    houseList.clear();
                    adapter.notifyDataSetChanged();
                    setData(number, page = 1, dialog);
                    if (tempTv != null) {
                        tempTv.setTextColor(getResources().getColor(R.color.black));
                    }
                    tempTv = tv;
                    tv.setTextColor(getResources().getColor(R.color.main_color_green));
                }
                if (position == 0) {
                    tv.setText("用途");
                }
                //最后一个spinner初始化完成后,才响应用户的选择
                isSelect = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * The page parameter shadows the field, so it only builds the request; the failure callbacks
     * change the field through RentFragment.this.page.
     */
    public void setData(final int number, int page, final Dialog dialog) {
        // All values are sent as strings: a fixed type of 0, the page, the page size and the four
        // current filter ids.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type", 0 + "");//出租
        hashMap.put("page", page + "");
        hashMap.put("number", number + "");
        hashMap.put("rent_id", rent_id);//价格
        hashMap.put("position_id", position_id);//位置
        hashMap.put("housetype_id", housetype_id);//户型
        hashMap.put("houseuse_id", houseuse_id);//用途
        Log.i("TAG", "rent_id: " + rent_id);
        // The token read from shared preferences is appended to the request as a query parameter.
        String url = "http://203.0.113.40/wuye/home/housenews/housenews_list" + "?token=" + SharedPreferencesUtil.readSingleStr(getActivity(), "Token", "token");
        MyNetUtils.myHttpUtilst(getActivity(), url, hashMap, TAG, dialog, new MyNetUtils.NetCall() {
            @Override
            public void success(String s) {
                Log.i("house", "success: " + s);
                // Both the refresh and load-more indicators are finished with 0 on success,
                // whichever gesture started the request.
                if (refresh_view != null) {
                    refresh_view.refreshFinish(0);
                    refresh_view.loadmoreFinish(0);
                }
                // The parsed response is kept in rent so the handler can read its results when the
                // message arrives.
                rent = new Gson().fromJson(s, RentRoot.class);
                total = rent.getdata().getparameter().gettotal();
                // With total 45 and number 20 this gives 45 / 20 + 1 = 3 pages.
                totalPage = total / number + 1;
                // A zero total clears the list here directly instead of going through the handler.
                if (total > 0) {
                    Message msg = Message.obtain();
                    msg.obj = "rent";
                    handle.sendMessage(msg);
                } else {
                    //说明没有
                    houseList.clear();
                    adapter.notifyDataSetChanged();
                    ToastUtil.showToast(getActivity(), "没有找到相关房源");
                }


            }

            @Override
            public void failed(String msg) {
                // Undoes the page++ from onLoadMore so a retry asks for the same page; page 1 is
                // never lowered.
                if (RentFragment.this.page > 1) {
                    RentFragment.this.page = RentFragment.this.page - 1;
                }
                refresh_view.refreshFinish(0);
                refresh_view.loadmoreFinish(0);
                ToastUtil.showToast(getActivity(), msg);
            }

            @Override
            public void error() {
                // Also clears the refresh flag, so the next successful page appends instead of
                // wiping the list; both indicators finish with 1 rather than 0.
                isRefreshing = false;
                if (RentFragment.this.page > 1) {
                    RentFragment.this.page = RentFragment.this.page - 1;
                }
                refresh_view.refreshFinish(1);
                refresh_view.loadmoreFinish(1);
            }
        });
    }

    /**
     * 获取筛选条件
     */
    public void setWhere() {
        // The options request sends only type 0, with no loading dialog.
        String url = "http://203.0.113.40/wuye/home/housenews/housenews_where" + "?token=" + SharedPreferencesUtil.readSingleStr(getActivity(), "Token", "token");
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "0");
        MyNetUtils.myHttpUtilst(getActivity(), url, params, TAG, null, new MyNetUtils.NetCall() {
            @Override
            public void success(String s) {
                Log.i("TAG", "s: " + s);
                // The parsed options are kept in rentWh for the "where" branch of handle.
                rentWh = new Gson().fromJson(s, RentWhereClass.class);
                Message msg = Message.obtain();
                msg.obj = "where";
                handle.sendMessage(msg);
            }

            @Override
            public void failed(String msg) {
                // A failed options request finishes the hosting activity.
                getActivity().finish();
            }

            @Override
            public void error() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // No view ids are handled, so clicks routed here have no effect.
        switch (v.getId()) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Page resets to 1, and isRefreshing tells handle to clear the old rows only when the new page
     * arrives.
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        //刷新
        page = 1;
         /*
                        标志刷新的时候,必须清空房源集合
                         */
        isRefreshing = true;
        setData(number, page, null);

    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The page is advanced first, then checked against totalPage: with totalPage 3, a call
        // from page 3 makes it 4, which is rolled back and only ends the indicator.
        page++;
        //当前页面小于总页数的时候,就增加.然后调用加载更多
        if (page <= totalPage) {
            setData(number, page, null);
        } else {
            page--;
            refresh_view.loadmoreFinish(0);
        }

    }
}
