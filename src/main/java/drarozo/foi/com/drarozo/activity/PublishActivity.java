/*
 * Collects a second-hand listing (title, contact, phone, price, description and one or more
 * photos) and publishes it in two network steps. Photos come back from PhotoActivity through
 * onActivityResult, are shrunk and written to files, and the file paths build up in paths; a
 * handler message then redraws a horizontal row of thumbnails. Submitting validates the form,
 * shows a loading dialog and calls update_image, which uploads every file. Only a 200 reply passes
 * the returned image list on to publishFlea, which posts the text fields. Contact and phone are
 * saved to preferences as they are typed and restored on the next open.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.adapter.PhotoAdapter;
import drarozo.foi.com.drarozo.utils.CheckTextUtils;
import drarozo.foi.com.drarozo.utils.DialogUtil;
import drarozo.foi.com.drarozo.utils.SharedPreferencesUtil;
import drarozo.foi.com.drarozo.utils.TimeToDate;
import drarozo.foi.com.drarozo.utils.ToastUtil;
import drarozo.foi.com.drarozo.utils.UploadUtils;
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

public class PublishActivity extends Activity {
    @Bind(R.id.iv_head_back)
    LinearLayout iv_head_back;
    @Bind(R.id.tv_head_title)
    TextView tv_head_title;
    @Bind(R.id.publish_title)
    EditText publish_title;
    @Bind(R.id.publish_contact)
    EditText publish_contact;
    @Bind(R.id.publish_phone)
    EditText publish_phone;
    @Bind(R.id.publish_price)
    EditText publish_price;
    @Bind(R.id.publish_description)
    EditText publish_description;
    /**
     * Absolute paths of the compressed photo files, in pick order; upload part names and grid
     * columns both follow this order.
     */
    private List<String> paths = new ArrayList<>();
    //图片采集的返回码
    public static final int GET_PIC_FROM_GALLERY = 0;
    @Bind(R.id.publish_submit)
    Button publish_submit;
    /**
     * The same loading dialog is handed through update_image to publishFlea, and whichever
     * callback ends the chain dismisses it.
     */
    private Dialog dialog;
    @Bind(R.id.add_image)
    ImageView add_image;
    private PhotoAdapter adapter;
    @Bind(R.id.gv_photo)
    GridView gv_photo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        ButterKnife.bind(this);
        paths.clear();
        iv_head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the list screen's flag to 1 when leaving this way; a successful publish
                // sets it to 0 instead.
                FleaActivity.isReflash=1;
                finish();
            }
        });
        iv_head_back.setVisibility(View.VISIBLE);
        tv_head_title.setText("发布");
        tv_head_title.setVisibility(View.VISIBLE);
        publish_contact.setText(SharedPreferencesUtil.readSingleStr(this, "FleaContact", "flea_contact"));
        publish_phone.setText(SharedPreferencesUtil.readSingleStr(this, "FleaPhone", "flea_phone"));
        publish_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("opin", "onClick: size=" + paths.size());
                // Title, contact and price must be non-blank after trimming, and at least one
                // photo must be picked. Description is optional, and phone is checked only by
                // CheckTextUtils.isMobileNO below.
                if (publish_title.getText().toString().trim().length() == 0 || publish_contact.getText().toString().trim().length() == 0 ||
                        publish_price.getText().toString().trim().length() == 0 || paths.size() == 0) {
                    ToastUtil.showToast(PublishActivity.this, "请填写完整信息或选择图片");
                } else {//信息完整
                    if (CheckTextUtils.isMobileNO(publish_phone.getText().toString().trim())){
                        dialog = DialogUtil.createLoadingDialog(PublishActivity.this, "正在发布");
                        dialog.show();
                        update_image(dialog);
                    }
                    else {
                        ToastUtil.showToast(PublishActivity.this,"请填写正确的电话号码");
                    }
                }
            }
        });
        add_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 0 is sent, but onActivityResult never checks it and branches only
                // on the result code.
                startActivityForResult(new Intent(PublishActivity.this, PhotoActivity.class), 0);
            }
        });
        publish_contact.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Saves the trimmed text on every change, so the stored contact follows the field,
                // including an empty value when the user clears it.
                SharedPreferencesUtil.saveSingleStr(PublishActivity.this, "FleaContact", "flea_contact", publish_contact.getText().toString().trim());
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
                SharedPreferencesUtil.saveSingleStr(PublishActivity.this, "FleaPhone", "flea_phone", publish_phone.getText().toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Turns a content URI into a file path by reading the MediaStore DATA column of the first row.
     * It expects data.getData() to be non-null and the query to return a cursor with at least one
     * row. The cursor is closed before the path is returned.
     */
    public String getImageFromGallery(Intent data) {
        Uri selectedImage = data.getData();
        String[] filePathColumn = {MediaStore.Images.Media.DATA};

        Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
        // Move to first row
        cursor.moveToFirst();

        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        String picturePath = cursor.getString(columnIndex);
        cursor.close();
        Log.i("pic", "getImageFromGallery:地址= " + picturePath);
        return picturePath;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Replies without an Intent are ignored. Result code 0 brings a path in the url extra,
        // which is decoded to a Bitmap; result code 1 brings the Bitmap itself in the bitmap
        // extra. Both go through reduce(…, 800, 600, true), are written to a new file, and that
        // file's path is appended.
        if (data != null) {
            if (resultCode == GET_PIC_FROM_GALLERY) {
                Log.i("pic", "onActivityResult: 相册-相机" + data.getStringExtra("url"));
                String path = data.getStringExtra("url");
                Log.i("publish", "onActivityResult: " + path);
                paths.add(ZipImage.getFileFromBitmap(ZipImage.reduce(ZipImage.getBitmapFromUrlPath(path), 800, 600, true)).getAbsolutePath());
                Message message = Message.obtain();
                message.obj = "pic";
                handler.sendMessage(message);
            } else if (resultCode == 1) {
                paths.add(ZipImage.getFileFromBitmap(ZipImage.reduce((Bitmap) data.getParcelableExtra("bitmap"), 800, 600, true)).getAbsolutePath());
                Message message = Message.obtain();
                message.obj = "pic";
                handler.sendMessage(message);
            }
        }
    }

    /**
     * Lays the grid out as one horizontal row with one column per path. Each column is 100 dp, and
     * the total width allows 104 dp per item, converted to pixels by density. For example, 3
     * photos at density 2.0 give a width of 3 * 104 * 2 = 624 px and columns of 200 px.
     */
    private void setGridView(List<String> pathList, GridView gv_cate, PhotoAdapter adapter) {
        int size = pathList.size();
        int length = 100;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridviewWidth = (int) (size * (length + 4) * density);
        int itemWidth = (int) (length * density);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        gv_cate.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
        gv_cate.setColumnWidth(itemWidth); // 设置列表项宽
        gv_cate.setHorizontalSpacing(6); // 设置列表项水平间距
        gv_cate.setStretchMode(GridView.NO_STRETCH);
        gv_cate.setNumColumns(size); // 设置列数量=列表集合数
        gv_cate.setAdapter(adapter);
    }

    /**
     * 发布二手
     */
    public void publishFlea(JSONArray path, final Dialog dialog) {
        // Sends the trimmed form fields with a 10-second connect timeout. path is the data array
        // from the upload reply and is sent as its JSON text in flea_img.
        String url = "http://203.0.113.40/wuye/home/flea/publish_flea?token=" + SharedPreferencesUtil.getTOken(this);
        final Map<String, String> hashMap = new HashMap<>();
        hashMap.put("title", publish_title.getText().toString().trim());
        hashMap.put("price", publish_price.getText().toString().trim());
        hashMap.put("linkman", publish_contact.getText().toString().trim());
        hashMap.put("phone", publish_phone.getText().toString().trim());
        hashMap.put("flea_img", path.toString());
        hashMap.put("describe", publish_description.getText().toString().trim());
        OkHttpUtils.post().url(url).params(hashMap).build().connTimeOut(10000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dialog.dismiss();
                Log.i("publish", "onError: " + e.toString());
                ToastUtil.showToast(PublishActivity.this, "获取数据失败");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i("publish", "onError: " + response);
                try {
                    JSONObject obj = new JSONObject(response);
                    // Only code 200 counts as success: it clears both path lists, sets the list
                    // flag to 0 and closes the screen. Any other code shows the server message and
                    // leaves the form filled in.
                    if (obj.getInt("code") == 200) {
                        paths.clear();
                        UploadUtils.pathList.clear();
                        FleaActivity.isReflash = 0;
                        dialog.dismiss();
                        ToastUtil.showToast(PublishActivity.this, obj.getString("message"));
                        finish();
                    } else {
                        dialog.dismiss();
                        ToastUtil.showToast(PublishActivity.this, obj.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                    ToastUtil.showToast(PublishActivity.this, "获取数据失败");
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clears the static UploadUtils.pathList along with paths on every destroy, whether or not
        // the listing was published.
        super.onDestroy();
        paths.clear();
        UploadUtils.pathList.clear();
    }

    /**
     * Created while the activity is constructed, so the handler runs on that thread's looper. Each
     * pic message builds a new PhotoAdapter over the whole list and does nothing while the list is
     * empty. msg.obj must be a non-null String.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            String type = (String) msg.obj;
            if (type.equals("pic")) {
                if (paths.size() > 0) {
                    adapter = new PhotoAdapter(paths, PublishActivity.this, gv_photo);
                    setGridView(paths, gv_photo, adapter);
                }
            } else if (type.equals("update")) {
                Log.i("opin", "handleMessage:开始上传数据 ");
            }
            return true;
        }
    });
    private String TAG="PublishActivity";
    /**
     * Builds one multipart form with one part per photo, named images0, images1 and so on, each
     * sent as image/png with a file name from TimeToDate.DataName(). A reply of 200 forwards its
     * data array and leaves the dialog open; 500 or above shows the message and opens
     * LoginActivity; any other code only shows the message.
     */
    public void update_image(final Dialog dialog) {
        OkHttpClient client = new OkHttpClient();//创建okHttpClient对象
        String url = "http://203.0.113.40/wuye/home/other/upload_images?token=" + SharedPreferencesUtil.getTOken(this);

        MultipartBody.Builder body = new MultipartBody.Builder();
        body.setType(MultipartBody.FORM);
        for (int i = 0; i < paths.size(); i++) {
            Log.e(TAG, "update_image: 开始上传=" + paths);
            body.addFormDataPart("images" + i, TimeToDate.DataName() + ".png", RequestBody.create(MediaType.parse("image/png"), new File(paths.get(i))));
        }
        MultipartBody requestBody = body.build();
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure dismisses the dialog and logs, but gives the user no toast.
                dialog.dismiss();
                Log.e(TAG, "onFailure: "+e.getLocalizedMessage());
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject obj = new JSONObject(response.body().string());
                    Log.e(TAG, "onResponse: "+obj.toString() );
                    int code = obj.getInt("code");
                    if (code == 200) {
                        Log.e(TAG, "onResponse: "+obj.getString("message") );
                        // This local variable shadows the field: it holds the server's list of
                        // stored images, not the local file paths.
                        JSONArray paths = obj.getJSONArray("data");
                        publishFlea(paths, dialog);
                    } else if (code >= 500) {
                        dialog.dismiss();
                        ToastUtil.showToast(PublishActivity.this, obj.getString("message"));
                        startActivity(new Intent(PublishActivity.this,LoginActivity.class));
                    }
                    else {
                        dialog.dismiss();
                        ToastUtil.showToast(PublishActivity.this, obj.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }
            }
        });
    }
}
