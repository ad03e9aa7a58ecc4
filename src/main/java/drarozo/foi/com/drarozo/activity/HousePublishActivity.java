/*
 * Lets the user compose a house listing and send it to the server in two requests. onCreate fills
 * in the saved contact name and phone, loads the spinner choices and wires the controls. Photos
 * returned from PhotoActivity are shrunk, saved as files, collected in paths and shown in a
 * horizontal grid through a Handler message. On submit, update_image uploads every photo in one
 * multipart request, and only a reply with code 200 leads publish_house to post the listing text,
 * the spinner ids, the returned image list and a price bracket derived from type.
 */
package drarozo.foi.com.drarozo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.adapter.PhotoAdapter;
import drarozo.foi.com.drarozo.base.MyNetUtils;
import drarozo.foi.com.drarozo.bean.SelectWhere;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯发布
 */
public class HousePublishActivity extends Activity {
    @Bind(R.id.iv_head_back)
    LinearLayout iv_head_back;
    @Bind(R.id.tv_head_title)
    TextView tv_head_title;
    @Bind(R.id.radiogroup)
    RadioGroup radiogroup;
    @Bind(R.id.publish_title)
    EditText publish_title;
    @Bind(R.id.publish_price)
    EditText publish_price;
    @Bind(R.id.publish_description)
    EditText publish_description;
    @Bind(R.id.rl_rent)
    RelativeLayout rl_rent;
    @Bind(R.id.tv_danwei)
    TextView tv_danwei;
    @Bind(R.id.publish_submit)
    Button publish_submit;
    @Bind(R.id.publish_address)
    EditText publish_address;
    @Bind(R.id.spinner_houseType)
    Spinner spinner_houseType;
    @Bind(R.id.spinner_position)
    Spinner spinner_position;
    @Bind(R.id.spinner_use)
    Spinner spinner_use;
    @Bind(R.id.publish_phone)
    EditText publish_phone;
    @Bind(R.id.publish_contact)
    EditText publish_contact;
    @Bind(R.id.add_image)
    ImageView add_image;
    @Bind(R.id.gv_photo)
    GridView gv_photo;
    /**
     * Log tag for every log call here, and also passed to MyNetUtils with each request.
     */
    private String TAG = "HousePublishActivity";
    /**
     * Created in getSelectWhere once the server reply arrives; until then the spinners have no
     * items and getSelectedItem returns null, which makes the submit check fail.
     */
    ArrayAdapter<SelectWhere.DataBean.HousetypeBean> adapterHouseType;
    ArrayAdapter<SelectWhere.DataBean.PositionBean> adapterPosition;
    ArrayAdapter<SelectWhere.DataBean.HouseuseBean> adapterUse;
    private Dialog dialog;
    /**
     * Absolute paths of the shrunk photo files, in the order they were added. The add button
     * refuses new photos once the list holds exactly five, and update_image uploads them in this
     * order.
     */
    private List<String> paths = new ArrayList<>();
    /**
     * Created once, on the first photo, over the same paths list, so later additions show up when
     * setGridView attaches the adapter again.
     */
    PhotoAdapter adapter;
    /**
     * Created as a field, so it runs its callback on the thread that builds the activity. Only
     * messages whose obj is "pic" cause a redraw, and a redraw happens only when at least one path
     * exists.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.obj.equals("pic")) {
                if (paths.size() > 0) {
                    if (adapter == null) {
                        adapter = new PhotoAdapter(paths, HousePublishActivity.this, gv_photo);
                    }
                    setGridView(paths, gv_photo, adapter);
                }

            }
            return true;
        }
    });
    /**
     * Tag of the checked radio button, either "0" or "1". It stays null until the user picks one,
     * and submitting is refused while it is null.
     */
    private String type = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_publish);
        ButterKnife.bind(this);
        iv_head_back.setVisibility(View.VISIBLE);
        iv_head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_head_title.setText("发布");
        tv_head_title.setVisibility(View.VISIBLE);
        // Both fields start with the values the text watchers below saved the last time they were
        // edited.
        publish_contact.setText(SharedPreferencesUtil.readSingleStr(this,"HousePublishContact","publish_contact"));
        publish_phone.setText(SharedPreferencesUtil.readSingleStr(this,"HousePublishPhone","publish_phone"));
        // Started before the listeners are attached; the spinners fill in asynchronously when the
        // reply arrives.
        getSelectWhere();
//选择图片
        add_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the exact count five blocks the picker, which holds as long as photos
                // arrive one per result.
                if (paths.size() == 5){
                    ToastUtil.showToast(HousePublishActivity.this,"最多只能上传五张图片");
                }else {
                    startActivityForResult(new Intent(HousePublishActivity.this, PhotoActivity.class), 0);
                }
            }
        });
        //价格单位选择
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The tag of the checked button decides the unit: "0" shows a per-month label and
                // "1" shows a ten-thousands label. The price field is enabled whichever button is
                // checked.
                RadioButton btn = (RadioButton) findViewById(checkedId);
                publish_price.setEnabled(true);
                tv_danwei.setVisibility(View.VISIBLE);
                type = btn.getTag().toString();
                if (btn.getTag().toString().equals("0")) {
                    tv_danwei.setText("/月");
                } else if (btn.getTag().toString().equals("1")) {
                    tv_danwei.setText("万");
                }
            }
        });
//资讯确认发表
        publish_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All text fields must be non-blank after trimming, a price unit must be chosen,
                // at least one photo must be attached, and all three spinners must have a
                // selection. Only then does the upload chain start.
                if (publish_price.getText().toString().trim().length() > 0
                        && publish_description.getText().toString().trim().length() > 0
                        && publish_title.getText().toString().trim().length() > 0
                        && publish_address.getText().toString().trim().length() > 0
                        && type != null && paths.size() > 0
                        && spinner_houseType.getSelectedItem() != null && spinner_position.getSelectedItem() != null
                        && spinner_use.getSelectedItem() != null
                        && publish_contact.getText().toString().trim().length() > 0
                        && publish_phone.getText().toString().trim().length() > 0) {
                 update_image();
                } else {
                    ToastUtil.showToast(HousePublishActivity.this, "请填写完整信息");
                }

            }
        });

        //联系人和联系方式输入内容变化后存入sharedPreferences
        publish_contact.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Saves on every keystroke, so the stored contact always matches the latest
                // trimmed text, including an empty one.
                SharedPreferencesUtil.saveSingleStr(HousePublishActivity.this, "HousePublishContact", "publish_contact", publish_contact.getText().toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        publish_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                SharedPreferencesUtil.saveSingleStr(HousePublishActivity.this, "HousePublishPhone", "publish_phone", publish_phone.getText().toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The requestCode is not checked; the resultCode alone tells which extra carries the
        // picture, and a null data means nothing is added.
        super.onActivityResult(requestCode, resultCode, data);//bitmap  url
        if (data != null) {
            if (resultCode == 0) {//相册-相机
                Log.i("pic", "onActivityResult: 相册-相机" + data.getStringExtra("url"));
                String path = data.getStringExtra("url");
                Log.e(TAG, "onActivityResult: " + path);
                // A picture given by path is loaded and reduced with the arguments 800, 600 and
                // true, then written to a file. The file's absolute path is appended, and a "pic"
                // message triggers the grid refresh.
                paths.add(ZipImage.getFileFromBitmap(
                        ZipImage.reduce(ZipImage.getBitmapFromUrlPath(path), 800, 600, true)).getAbsolutePath());

                Message msg = Message.obtain();
                msg.obj = "pic";
                handler.sendMessage(msg);
            } else if (resultCode == 1) {
                // A picture handed back as a Bitmap extra goes through the same reduction and the
                // same file saving as a picture given by path.
                paths.add(ZipImage.getFileFromBitmap(ZipImage.reduce((Bitmap) data.getParcelableExtra("bitmap"), 800, 600, true)).getAbsolutePath());
                Message msg = Message.obtain();
                msg.obj = "pic";
                handler.sendMessage(msg);

            }


        }
    }

    /**
     * Looks up the file path of a picked media Uri by reading the first row of the MediaStore DATA
     * column for that Uri.
     */
    public String getImageFromGallery(Intent data) {
        Uri selectedImage = data.getData();
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(selectedImage,
                filePathColumn, null, null, null);
        cursor.moveToFirst();

        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        String picturePath = cursor.getString(columnIndex);
        cursor.close();
        Log.i("pic", "getImageFromGallery:地址= " + picturePath);
        return picturePath;
    }

    //适配图片进行显示（！！设置布局的LayoutParams！！）
    private void setGridView(List<String> pathList, GridView gv_cate, PhotoAdapter adapter) {
        int size = pathList.size();
        // Sizes are in dp and are multiplied by the screen density. With 3 photos at density 2,
        // the grid gets 3 × (100 + 4) × 2 = 624 px in width and each column gets 200 px, laid out
        // as one row of 3 columns.
        int length = 100;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridviewWidth = (int) (size * (length + 4) * density);
        int itemWidth = (int) (length * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        gv_cate.setLayoutParams(params); // 重点
        gv_cate.setColumnWidth(itemWidth); // 重点
        gv_cate.setHorizontalSpacing(6); // 间距
        gv_cate.setStretchMode(GridView.NO_STRETCH);
        // One column per photo keeps every picture in a single row, and the grid's fixed width is
        // what lets that row extend sideways.
        gv_cate.setNumColumns(size); // 重点
        gv_cate.setAdapter(adapter);
    }

    //提交资讯内容
    public void publish_house(JSONArray paths, final Dialog dialog) {
        // Reads the price as a whole number; type "1" buckets it in tens and any other type
        // buckets it in hundreds. For example, type "1" with 35 gives rent_id "10", and type "0"
        // with 1500 gives rent_id "3". Prices below the first bound, negatives included, fall into
        // the lowest bucket.
        int price = Integer.valueOf(publish_price.getText().toString().trim());
        String rent_id = null;
        if (type.equals("1")) {
            if (price < 20) {
                rent_id = "8";
            } else if (price >= 20 && price < 30) {
                rent_id = "9";
            } else if (price >= 30 && price < 40) {
                rent_id = "10";
            } else if (price >= 40 && price < 50) {
                rent_id = "11";
            } else if (price >= 50 && price < 70) {
                rent_id = "12";
            } else if (price >= 70) {
                rent_id = "14";
            }
        } else {
            if (price < 500) {
                rent_id = "1";
            } else if (price >= 500 && price < 1000) {
                rent_id = "2";
            } else if (price >= 1000 && price < 2000) {
                rent_id = "3";
            } else if (price >= 2000 && price < 3000) {
                rent_id = "4";
            } else if (price >= 3000 && price < 5000) {
                rent_id = "5";
            } else if (price >= 5000) {
                rent_id = "6";
            }
        }
        Log.e(TAG, "publish_house: 1");
        String url = "http://203.0.113.1/wuye/home/housenews/publish_housenews?token=" + SharedPreferencesUtil.getTOken(this);
        HashMap<String, String> parmas = new HashMap<>();
        parmas.put("title", publish_title.getText().toString().trim());
        parmas.put("describe", publish_description.getText().toString().trim());
        parmas.put("price", publish_price.getText().toString().trim());
        parmas.put("type", type);//类型
        parmas.put("housetype_id", ((SelectWhere.DataBean.HousetypeBean) spinner_houseType.getSelectedItem()).getId());//出租楼型
        parmas.put("position_id", ((SelectWhere.DataBean.PositionBean) spinner_position.getSelectedItem()).getId());//楼层
        parmas.put("houseuse_id", ((SelectWhere.DataBean.HouseuseBean) spinner_use.getSelectedItem()).getId());//物业类型
        parmas.put("phone", publish_phone.getText().toString().trim());//电话
        parmas.put("name", publish_contact.getText().toString().trim());//联系人
        parmas.put("address", publish_address.getText().toString().trim());//地址
        // The whole returned array is sent as its JSON text in one form value.
        parmas.put("house_img", paths.toString());//图片集合

        parmas.put("rent_id", rent_id);
        // The loading dialog shown by update_image is passed along, so the same dialog covers the
        // second request as well.
        MyNetUtils.myHttpUtilst(this, url, parmas, TAG, dialog, new MyNetUtils.NetCall() {
            @Override
            public void success(String s) {
                Log.e(TAG, "publish_house: 3");
                try {
                    JSONObject obj = new JSONObject(s);
                    ToastUtil.showToast(HousePublishActivity.this, obj.getString("message"));
                    // On success the server's message is shown and the screen closes; if the reply
                    // is not JSON, the screen stays open.
                    finish();
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void failed(String msg) {
                ToastUtil.showToast(HousePublishActivity.this, msg);
            }

            @Override
            public void error() {

            }
        });

    }

    //资讯图片保存
    public void update_image() {
        // The dialog is stored in the field so that the upload callbacks below can dismiss it.
        dialog = DialogUtil.createLoadingDialog(this, "正在提交");
        dialog.show();
        OkHttpClient client = new OkHttpClient();
        String url = "http://203.0.113.1/wuye/home/other/upload_images?token=" + SharedPreferencesUtil.getTOken(this);
        MultipartBody.Builder body = new MultipartBody.Builder();
        body.setType(MultipartBody.FORM);
        for (int i = 0; i < paths.size(); i++) {
            // Each file becomes its own part, named images0, images1 and so on in the order of
            // paths. Each part is labelled as image/png with a file name built from
            // TimeToDate.DataName().
            body.addFormDataPart("images" + i, TimeToDate.DataName() + ".png",
                    RequestBody.create(MediaType.parse("image/png"), new File(paths.get(i))));
        }
        MultipartBody requestBody = body.build();
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        // enqueue runs the request off the calling thread and reports the outcome to one of the
        // two callbacks.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dialog.dismiss();
                ToastUtil.showToast(HousePublishActivity.this, "请求失败");
                Log.e(TAG, "onFailure: " + e.getLocalizedMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject obj = new JSONObject(response.body().string());
                    Log.e(TAG, "onResponse: " + obj.toString());
                    int code = obj.getInt("code");
                    // Code 200 moves on to publish_house without dismissing the dialog. A code of
                    // 500 or higher sends the user to LoginActivity. Any other code only shows the
                    // server's message.
                    if (code == 200) {
                        Log.e(TAG, "onResponse: " + obj.getString("message"));
                        JSONArray paths = obj.getJSONArray("data");
                        publish_house(paths, dialog);

                    } else if (code >= 500) {
                        dialog.dismiss();
                        ToastUtil.showToast(HousePublishActivity.this, obj.getString("message"));
                        startActivity(new Intent(HousePublishActivity.this, LoginActivity.class));
                    } else {
                        dialog.dismiss();
                        ToastUtil.showToast(HousePublishActivity.this, obj.getString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                    ToastUtil.showToast(HousePublishActivity.this, "请求失败");
                }
            }
        });
    }

    //获取楼型楼层物业等数据
    public void getSelectWhere() {
        // This dialog is local and separate from the dialog field used during submission.
        Dialog dialog = DialogUtil.createLoadingDialog(this, "请稍等...");
        dialog.show();
        MyNetUtils.myHttpUtilst(this, "http://203.0.113.1/wuye/home/housenews/return_housetype?token=" + SharedPreferencesUtil.getTOken(this), null, TAG, dialog, new MyNetUtils.NetCall() {
            @Override
            public void success(String s) {
                Log.i(TAG, "s: " + s);
                // Each of the three lists from the reply becomes its own adapter. ArrayAdapter
                // shows each bean using its toString, and publish_house later reads the chosen
                // bean's id.
                final SelectWhere selectWhere = new Gson().fromJson(s, SelectWhere.class);
                adapterHouseType = new ArrayAdapter<SelectWhere.DataBean.HousetypeBean>(HousePublishActivity.this, R.layout.support_simple_spinner_dropdown_item, selectWhere.getData().getHousetype());
                spinner_houseType.setAdapter(adapterHouseType);

                adapterPosition = new ArrayAdapter<SelectWhere.DataBean.PositionBean>(HousePublishActivity.this, R.layout.support_simple_spinner_dropdown_item, selectWhere.getData().getPosition());
                spinner_position.setAdapter(adapterPosition);

                adapterUse = new ArrayAdapter<SelectWhere.DataBean.HouseuseBean>(HousePublishActivity.this, R.layout.support_simple_spinner_dropdown_item, selectWhere.getData().getHouseuse());
                spinner_use.setAdapter(adapterUse);
            }

            @Override
            public void failed(String msg) {

            }

            @Override
            public void error() {

            }
        });
    }
}
