/*
 * Shows the notices for the user's stored village in a list and opens NoticeDetail for a tapped
 * row. onCreate sets up the header and calls getNotice, which requests up to 1000 notices on page
 * 1 with the saved token and village id. On success each row becomes a Notice in noticeList, and a
 * "notice" message tells the handler to attach the adapter. An empty result or a failed request
 * shows the empty view instead.
 */
package drarozo.foi.com.drarozo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.adapter.NoticeAdapter;
import drarozo.foi.com.drarozo.base.MyNetUtils;
import drarozo.foi.com.drarozo.bean.Notice;
import drarozo.foi.com.drarozo.utils.DialogUtil;
import drarozo.foi.com.drarozo.utils.SharedPreferencesUtil;
import drarozo.foi.com.drarozo.utils.TimeToDate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeActivity extends Activity implements AdapterView.OnItemClickListener {

    /**
     * Only ever appended to, and onCreate calls getNotice once. Item clicks index this list by
     * position, which matches the adapter built from it.
     */
    private List<Notice> noticeList = new ArrayList<>();

    private ListView lv_notice;

    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        ButterKnife.bind(this);

        lv_notice = (ListView)findViewById(R.id.lv_notice);

        iv_head_back = (LinearLayout) findViewById(R.id.iv_head_back);
        iv_head_back.setVisibility(View.VISIBLE);
        iv_head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_head_title = (TextView) findViewById(R.id.tv_head_title);
        tv_head_title.setVisibility(View.VISIBLE);
        tv_head_title.setText("公告");

        getNotice();
        lv_notice.setOnItemClickListener(this);
    }

    public void getNotice(){
        dialog = DialogUtil.createLoadingDialog(this, "正在加载...");
        // Back can cancel the loading dialog, but a touch outside it cannot.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();


        HashMap<String,String> hashmap = new HashMap<>();
        hashmap.put("page","1");
        hashmap.put("number","1000");
        hashmap.put("village_id",SharedPreferencesUtil.getVillage_id(this));

        // The token goes in the query string, while page, number and village_id are passed
        // separately in hashmap.
        String url = "http://203.0.113.1/wuye/home/notice/notice_list?token="+ SharedPreferencesUtil.readSingleStr(this,"Token","token");

        MyNetUtils.myHttpUtilst(this, url, hashmap, TAG, dialog, new MyNetUtils.NetCall() {
            @Override
            public void success(String s) {
                try {
                    //一层
                    String data = new JSONObject(s).getString("data");
                    //二层
                    JSONArray results = new JSONObject(data).getJSONArray("result");
                    if (results.length()!=0){
                        for (int i=0;i<results.length();i++){
                            // Each array element is turned back into a string and parsed again as
                            // its own object. A missing id, title, content or time key throws and
                            // stops the loop. Rows already added stay in noticeList, but no
                            // "notice" message is sent, so no adapter is attached.
                            JSONObject row = new JSONObject(results.get(i).toString());
                            String id = row.getString("id");
                            String title = row.getString("title");
                            String content = row.getString("content");
                            String time = row.getString("time");
                            // TimeToDate.timeToDa converts the raw time value before it is stored
                            // in the Notice.
                            time = TimeToDate.timeToDa(time);

                            Notice notice = new Notice(id,title,content,time);
                            noticeList.add(notice);
                        }

                        Message msg = Message.obtain();
                        msg.obj = "notice";
                        handler.sendMessage(msg);

                    } else {
                        // With zero results no message is sent, so only the empty view is set and
                        // no adapter is attached.
                        lv_notice.setEmptyView(findViewById(R.id.empty_pic));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void failed(String s) {
                lv_notice.setEmptyView(findViewById(R.id.empty_pic));
            }

            @Override
            public void error() {
                lv_notice.setEmptyView(findViewById(R.id.empty_pic));
            }
        });
    }

    /**
     * Runs on the thread that constructed the activity, so the adapter is attached on the main
     * thread. For the "notice" message it dismisses the dialog and shows the list.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            String option = (String)message.obj;
            if (option.equals("notice")){
                dialog.dismiss();
                NoticeAdapter adapter = new NoticeAdapter(NoticeActivity.this,noticeList);
                lv_notice.setAdapter(adapter);
                lv_notice.setEmptyView(findViewById(R.id.empty_pic));
            }
            return true;
        }
    });

    @Override
    public void onItemClick(AdapterView<?> adapterView,
                            View view, int i, long l) {
        // Position i indexes noticeList directly, and the notice's id is passed as the "id" extra.
        startActivity(new Intent(this,NoticeDetail.class).putExtra("id",noticeList.get(i).getId()));
    }


    private LinearLayout iv_head_back;

    private TextView tv_head_title;

    private String TAG = "NoticeActicity";
}
