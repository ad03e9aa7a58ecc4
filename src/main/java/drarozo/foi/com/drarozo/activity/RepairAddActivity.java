/*
 * Screen for filing a repair request: it loads repair types into a spinner, collects title, room
 * number, contact name, phone, description and up to five photos, and uploads them as one
 * multipart form. onCreate binds the views, prefills three fields from SharedPreferences, wires
 * the listeners and calls getTypeList; the loaded types reach the spinner through the handler's
 * "type" message. Photos come back from PhotoActivity in onActivityResult, are shrunk, written to
 * files and appended to paths, after which a "pic" message redraws the one-row grid. Submit
 * validates the form and calls update_image, whose code-200 reply flags RepairActivity, sets
 * result 124 and finishes.
 */
package drarozo.foi.com.drarozo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.adapter.PhotoAdapter;
import drarozo.foi.com.drarozo.base.MyNetUtils;
import drarozo.foi.com.drarozo.bean.repair.RepairTypeClass;
import drarozo.foi.com.drarozo.bean.repair.Type;
import drarozo.foi.com.drarozo.utils.DialogUtil;
import drarozo.foi.com.drarozo.utils.SharedPreferencesUtil;
import drarozo.foi.com.drarozo.utils.TimeToDate;
import drarozo.foi.com.drarozo.utils.ToastUtil;
import drarozo.foi.com.drarozo.utils.ZipImage;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The annotated view fields are filled by ButterKnife.bind in onCreate and are null before that
 * call.
 */
public class RepairAddActivity extends Activity {

    @Bind(R.id.tv_head_title)
    TextView tv_head_title;
    @Bind(R.id.iv_head_back)
    LinearLayout iv_head_back;

    @Bind(R.id.btn_add_submit)
    Button btn_add_submit;
    @Bind(R.id.opinion_spinner)
    Spinner opinion_spinner;

    @Bind(R.id.et_title)
    EditText et_title;
    @Bind(R.id.et_roomnum)
    EditText et_roomnum;
    @Bind(R.id.et_name)
    EditText et_name;
    @Bind(R.id.et_phone)
    EditText et_phone;
    @Bind(R.id.et_describle)
    EditText et_describle;

    @Bind(R.id.add_image)
    ImageView add_image;

    @Bind(R.id.gv_photo)
    GridView gv_photo;

    /**
     * Set only by the spinner listener, so it stays null until types have loaded and an item is
     * selected, and submit refuses the form until then.
     */
    private String repair_type_id;
    private ArrayAdapter<Type> adapter;


    /**
     * Replaced as a whole by getTypeList on success; the spinner adapter is built from it only
     * when the "type" message arrives, so it must be assigned before that message is sent.
     */
    private List<Type> dataType = new ArrayList<>();

    /**
     * Created on the first "pic" message and kept, since it wraps the same paths list that later
     * images are appended to.
     */
    PhotoAdapter adapterPhoto;

    /**
     * Absolute paths of the compressed image files in the order they were picked; add_image stops
     * at five entries and update_image sends one part per entry.
     */
    private List<String> paths = new ArrayList<String>();

    /**
     * Each request replaces this with a new loading dialog, and its callbacks dismiss whichever
     * dialog the field holds when they run.
     */
    private Dialog dialog;
    /**
     * Built without a Looper argument, so it handles messages on the thread that constructs the
     * activity. Each message carries a String tag in obj: "type" or "pic", and any other tag is
     * ignored.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            String options = (String) msg.obj;
            if (options.equals("type")) {
                adapter = new ArrayAdapter<Type>(RepairAddActivity.this,
                        R.layout.support_simple_spinner_dropdown_item, dataType);
                opinion_spinner.setAdapter(adapter);
                dialog.dismiss();
            } else if (options.equals("pic")) {
                // Nothing is drawn until at least one image has been added.
                if (paths.size() > 0) {
                    if (adapterPhoto == null) {
                        adapterPhoto = new PhotoAdapter(paths, RepairAddActivity.this, gv_photo);
                    }
                    // Recomputes the grid width for the new image count and reattaches the adapter
                    // so the added image appears.
                    setGridView(paths, gv_photo, adapterPhoto);
                }
            }
            return true;
        }
    });
    private String TAG = "RepairAddActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_repair);
        // Must follow setContentView, because the bound ids are looked up in that layout.
        ButterKnife.bind(this);

        tv_head_title.setText("报事报修");
        tv_head_title.setVisibility(View.VISIBLE);
        iv_head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_head_back.setVisibility(View.VISIBLE);

        // Prefill runs before the watchers are attached, so setting these texts does not write
        // them back. Each field reads the same store name and key pair that its watcher below
        // saves to.
        et_roomnum.setText(SharedPreferencesUtil.readSingleStr(this, "RoomNum", "roomnum"));
        et_name.setText(SharedPreferencesUtil.readSingleStr(this, "Name", "name"));
        et_phone.setText(SharedPreferencesUtil.readSingleStr(this, "PhoneRe", "phonere"));
        et_roomnum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Saves on every keystroke, so the last text typed is offered again next time even
                // if the form is never submitted.
                SharedPreferencesUtil.saveSingleStr(RepairAddActivity.this, "RoomNum", "roomnum", s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                SharedPreferencesUtil.saveSingleStr(RepairAddActivity.this, "Name", "name", s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                SharedPreferencesUtil.saveSingleStr(RepairAddActivity.this, "PhoneRe", "phonere", s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        btn_add_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order. First, all five texts must be non-empty (title, name, phone
                // and description after trimming) and a type must be chosen. Then the phone must
                // be exactly 11 characters, and then at least one photo must be present. The
                // upload starts only when all three checks pass.
                if (et_title.getText().toString().trim().length() > 0
                        && et_roomnum.getText().toString().toString().length() > 0
                        && et_name.getText().toString().trim().length() > 0
                        && et_phone.getText().toString().trim().length() > 0
                        && et_describle.getText().toString().trim().length() > 0
                        && repair_type_id != null && repair_type_id.length() > 0) {

                    if (et_phone.getText().toString().trim().length() != 11) {
                        ToastUtil.showToast(RepairAddActivity.this, "请填写正确的电话号码");
                    } else if (paths.size() == 0) {
                        ToastUtil.showToast(RepairAddActivity.this, "请选择图片，至少上传一张图片");

                    } else {
                        update_image(
                                et_title.getText().toString().trim(),
                                et_roomnum.getText().toString().toString(),
                                et_name.getText().toString().trim(),
                                et_phone.getText().toString().trim(),
                                et_describle.getText().toString().trim(),
                                repair_type_id
                        );
                    }

                } else {
                    ToastUtil.showToast(RepairAddActivity.this, "请填写完整信息");
                }

            }
        });

        opinion_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the item from the spinner rather than from position; Type.getid() supplies
                // the value sent as repair_type_id. Android normally reports the first item once
                // an adapter is attached, so a type is chosen by default.
                repair_type_id = ((Type) opinion_spinner.getSelectedItem()).getid();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        add_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Five is the cap on paths; request code 1 is the one onActivityResult handles.
                if (paths.size() == 5) {
                    ToastUtil.showToast(RepairAddActivity.this, "最多只能上传五张图片");
                } else {
                    Intent intent = new Intent(RepairAddActivity.this, PhotoActivity.class);
                    startActivityForResult(intent, 1);
                }

            }
        });


        // Runs after every listener is set; an empty type list or a failed request finishes the
        // activity.
        getTypeList();
    }


    /**
     * Loads repair types with the stored token in the query string. The loading dialog stays up
     * until the handler's "type" branch dismisses it. An empty list, a reported failure or a
     * request error each shows a toast and finishes the screen, so the form is never used without
     * types.
     */
    public void getTypeList() {

        String url = "http://203.0.113.40/wuye/home/repair/get_type?token=" + SharedPreferencesUtil.getTOken(this);
        dialog = DialogUtil.createLoadingDialog(this, "正在加载");
        dialog.show();
        MyNetUtils.myHttpUtilst(RepairAddActivity.this, url, null, TAG, dialog, new MyNetUtils.NetCall() {
            @Override
            public void success(String response) {

                RepairTypeClass type = new Gson().fromJson(response, RepairTypeClass.class);
                // Only a non-empty list is kept and signalled; the handler then builds the spinner
                // adapter from dataType.
                if (type.getdata().size() > 0) {
                    dataType = type.getdata();
                    Message msg = Message.obtain();
                    msg.obj = "type";
                    handler.sendMessage(msg);

                } else {
                    ToastUtil.showToast(RepairAddActivity.this, "后台未设置数据类型");
                    finish();

                }


            }

            @Override
            public void failed(String msg) {
                ToastUtil.showToast(RepairAddActivity.this, msg);
                finish();
            }

            @Override
            public void error() {
                ToastUtil.showToast(RepairAddActivity.this, "请求失败");
                finish();

            }
        });

    }


    /**
     * Posts the six text fields as form parameters, with no images and a 10-second connect
     * timeout. Code 200 in the JSON reply shows a toast, flags RepairActivity.isfreshing, returns
     * result 124 and finishes. Any other code or an unparsable reply dismisses the dialog and
     * shows a failure toast.
     */
    public void publish_repair(String title, String roomnum, String linkman, String phone, String describe, String repair_type_id) {
        dialog = DialogUtil.createLoadingDialog(RepairAddActivity.this, "正在加载...");
        dialog.show();

        String url = "http://203.0.113.40/wuye/home/repair/add_repair?token=" + SharedPreferencesUtil.getTOken(this);
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("title", title);
        hashMap.put("roomnum", roomnum);
        hashMap.put("linkman", linkman);
        hashMap.put("phone", phone);
        hashMap.put("describe", describe);
        hashMap.put("repair_type_id", repair_type_id);

        OkHttpUtils.post().url(url).params(hashMap).build().connTimeOut(10 * 1000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dialog.dismiss();
                ToastUtil.showToast(RepairAddActivity.this, "请求失败");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i("repair", "onResponse: " + response);
                try {
                    JSONObject obj = new JSONObject(response);
                    int code = obj.getInt("code");
                    if (code == 200) {
                        dialog.dismiss();
                        ToastUtil.showToast(RepairAddActivity.this, "发布成功");
                        RepairActivity.isfreshing = true;
                        Intent intent = new Intent(RepairAddActivity.this, RepairActivity.class);
                        setResult(124, intent);
                        finish();
                    } else {
                        dialog.dismiss();
                        ToastUtil.showToast(RepairAddActivity.this, "请求失败");
                    }

                } catch (JSONException e) {
                    dialog.dismiss();
                    ToastUtil.showToast(RepairAddActivity.this, "请求失败");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the form and every picked image in a single multipart POST through a new OkHttpClient.
     * The JSON code decides the outcome: 200 flags RepairActivity.isfreshing, returns result 124
     * and finishes, while 500 or above opens LoginActivity. Any other code, an unparsable body or
     * a network failure only dismisses the dialog.
     */
    public void update_image(String title, String roomnum, String linkman, String phone, String describe, String repair_type_id) {
        dialog = DialogUtil.createLoadingDialog(this, "正在提交");
        dialog.show();
        OkHttpClient client = new OkHttpClient();
        String url = "http://203.0.113.40/wuye/home/repair/add_repair?token=" + SharedPreferencesUtil.getTOken(this);
        MultipartBody.Builder body = new MultipartBody.Builder();
        body.setType(MultipartBody.FORM);
        // Parts are named by index, so three photos give images0, images1 and images2. Each file
        // name comes from TimeToDate.DataName() plus ".png" and is sent as image/png.
        for (int i = 0; i < paths.size(); i++) {
            body.addFormDataPart("images" + i, TimeToDate.DataName() + ".png", RequestBody.create(MediaType.parse("image/png"), new File(paths.get(i))));
        }

        body.addFormDataPart("title", title);
        body.addFormDataPart("roomnum", roomnum);
        body.addFormDataPart("linkman", linkman);
        body.addFormDataPart("phone", phone);
        body.addFormDataPart("describe", describe);
        body.addFormDataPart("repair_type_id", repair_type_id);
        MultipartBody multipartBody = body.build();
        Request request = new Request.Builder()
                .url(url)
                .post(multipartBody)
                .build();

        // enqueue returns at once; the callbacks below run when OkHttp completes or fails the
        // call.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dialog.dismiss();
                Log.e(TAG, "onFailure: " + e.getLocalizedMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                try {

                    JSONObject objs = new JSONObject(response.body().string());
                    Log.e(TAG, "onResponse: " + objs.toString());
                    int code = objs.getInt("code");
                    if (code == 200) {
                        dialog.dismiss();
                        RepairActivity.isfreshing = true;
                        Intent intent = new Intent(RepairAddActivity.this, RepairActivity.class);
                        setResult(124, intent);
                        finish();
                    } else if (code >= 500) {
                        dialog.dismiss();
                        startActivity(new Intent(RepairAddActivity.this, LoginActivity.class));
                    } else {
                        dialog.dismiss();

                    }
                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Handles only request code 1 with non-null data. Result code 0 carries a file path in "url",
     * and result code 1 carries a Bitmap in "bitmap". In both cases the image is reduced with
     * ZipImage.reduce(…, 800, 600, true) and saved to a file. Its absolute path is appended to
     * paths, and a "pic" message redraws the grid.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {

            // Result of the picture picker started with request code 1
            if (requestCode == 1) {
                if (resultCode == 0) {
                    // A file path is returned
                    Log.i("pic", "onActivityResult: 相册-相机" + data.getStringExtra("url"));
                    String path = data.getStringExtra("url");

                    Log.e(TAG, "onActivityResult: " + path);

                    // Decoded from the returned path and reduced before saving, so paths holds the
                    // new, smaller file rather than the one that was picked.
                    Bitmap bitmap = ZipImage.getBitmapFromUrlPath(path);
                    Bitmap reduced = ZipImage.reduce(bitmap, 800, 600, true);

                    paths.add(ZipImage.getFileFromBitmap(reduced).getAbsolutePath());

                    Message msg = Message.obtain();
                    msg.obj = "pic";
                    handler.sendMessage(msg);

                } else if (resultCode == 1) {

                    // A bitmap is returned directly
                    Bitmap bitmap = data.getParcelableExtra("bitmap");
                    bitmap = ZipImage.reduce(bitmap, 800, 600, true);
                    paths.add(ZipImage.getFileFromBitmap(bitmap).getAbsolutePath());

                    Message msg = Message.obtain();
                    msg.obj = "pic";
                    handler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * Lays the grid out as a single row with one column per image, converting dp to pixels with
     * the display density. Each column is 100 dp, and the grid width allows 104 dp per image. With
     * 3 images and density 2.0 the grid is 3 x 104 x 2 = 624 px wide with 200 px columns. The
     * spacing of 6 is in raw pixels, and NO_STRETCH keeps columns at itemWidth.
     */
    private void setGridView(List<String> pathList, GridView gv_cate, PhotoAdapter adapter) {
        int size = pathList.size();
        int length = 100;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridviewWidth = (int) (size * (length + 4) * density);
        int itemWidth = (int) (length * density);

        // Only the width depends on the image count; the height matches the parent.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth,
                LinearLayout.LayoutParams.MATCH_PARENT);
        gv_cate.setLayoutParams(params);
        gv_cate.setColumnWidth(itemWidth);
        gv_cate.setHorizontalSpacing(6); // 间距
        gv_cate.setStretchMode(GridView.NO_STRETCH);
        gv_cate.setNumColumns(size);
        gv_cate.setAdapter(adapter);

    }

}
