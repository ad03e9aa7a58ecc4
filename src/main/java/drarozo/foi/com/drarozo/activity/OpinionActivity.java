/*
 * Collects a feedback message, a type chosen from a spinner and up to five photos, then posts them
 * to the server. Photos come back from PhotoActivity through onActivityResult, where they are
 * shrunk and written to files, and their paths gather in paths. A "pic" message to the handler
 * then redraws the horizontal photo grid. Submitting without photos calls opionin directly; with
 * photos, update_image first uploads them as one multipart request and on success passes the
 * returned data array to opionin, so both requests share one loading dialog.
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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.adapter.PhotoAdapter;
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

public class OpinionActivity extends Activity {


    @Bind(R.id.iv_head_back)
    LinearLayout iv_head_back;
    @Bind(R.id.tv_head_title)
    TextView tv_head_title;

    @Bind(R.id.opinion_spinner)
    Spinner opinion_spinner;

    @Bind(R.id.add_image)
    ImageView add_image;

    @Bind(R.id.gv_photo)
    GridView gv_photo;
    @Bind(R.id.btn_submit)
    Button btn_submit;
    @Bind(R.id.et_opionin)
    EditText et_opionin;
    PhotoAdapter adapter;
    /**
     * Holds the spinner position as a string: "0" for the first entry and "1" for the second,
     * which matches the default before any selection.
     */
    private String type_opionon = "0";//默认类型App类型
    private String[] feedbackTypes = {"App系统", "物业服务"};
    private Dialog dialog;
    /**
     * Only the "pic" key is handled. Each time it arrives, a new PhotoAdapter is built over the
     * whole paths list and the grid is resized to fit it.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            String str = (String) message.obj;
            if (str.equals("pic")) {
                if (paths.size() > 0) {
                    adapter = new PhotoAdapter(paths, OpinionActivity.this, gv_photo);
                    setGridView(paths, gv_photo, adapter);
                }

            }
            return true;
        }
    });
    private List<String> paths = new ArrayList<>();
    private String TAG = "OpinionActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opinion);
        ButterKnife.bind(this);

        iv_head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpinionActivity.this.finish();
            }
        });
        iv_head_back.setVisibility(View.VISIBLE);
        tv_head_title.setText("意见反馈");
        tv_head_title.setVisibility(View.VISIBLE);
        //配置适配器
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
                R.layout.support_simple_spinner_dropdown_item, feedbackTypes);
        opinion_spinner.setAdapter(arrayAdapter);

        opinion_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 1 becomes "1", and this string is sent unchanged as the type field.
                type_opionon = position + "";

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text that is only whitespace counts as empty, so nothing is sent.
                if (et_opionin.getText().toString().trim().length() == 0) {
                    ToastUtil.showToast(OpinionActivity.this, "请填写意见");
                    return;
                }

                // With photos, update_image creates and shows its own dialog. Without photos, the
                // dialog is made here and the feedback goes out with an empty image field.
                if (paths.size() > 0) {
                    update_image();//上传图片
                } else {
                    dialog = DialogUtil.createLoadingDialog(OpinionActivity.this, "正在提交");
                    dialog.show();
                    opionin("", dialog);//不上传图片
                }

            }
        });


        add_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The photo limit is enforced only here. paths grows by one per returned result,
                // so once it holds five the picker is no longer opened.
                if (paths.size() == 5) {
                    ToastUtil.showToast(OpinionActivity.this, "最多五张图片");

                } else {
                    Intent intent=new Intent(OpinionActivity.this,PhotoActivity.class);
                    startActivityForResult(intent, 0);

                }

            }
        });
    }

    /**
     * 第一个参数requestCode两者的requestCode
     第二个参数resultCode 在启动的Activity 中的setResult（）中返回的 resultCode
     第三个参数 是返回数据;
     */


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // requestCode is not checked; the result code alone chooses how the image arrives. Code 0
        // carries a file path in the "url" extra, and code 1 carries a Bitmap in the "bitmap"
        // extra. A null intent adds nothing.
        if (data != null) {
            if (resultCode == 0) {
                Log.i("pic", "onActivityResult: 相册-相机" + data.getStringExtra("url"));

                String path = data.getStringExtra("url");
                Log.e(TAG, "onActivityResult: " + path);
                Bitmap bitmap = ZipImage.getBitmapFromUrlPath(path);
                // Both branches pass the image through ZipImage.reduce with 800 and 600 and save
                // the result to a new file, so paths holds those saved copies rather than the
                // picked sources.
                bitmap = ZipImage.reduce(bitmap, 800, 600, true);
                File file = ZipImage.getFileFromBitmap(bitmap);
                paths.add(file.getAbsolutePath());
                Message msg = Message.obtain();
                msg.obj = "pic";
                handler.sendMessage(msg);
            } else if (resultCode == 1) {

                Bitmap bitmap = data.getParcelableExtra("bitmap");
                bitmap= ZipImage.reduce(bitmap, 800, 600, true);
                File file = ZipImage.getFileFromBitmap(bitmap);
                paths.add(file.getAbsolutePath());
                Message msg = Message.obtain();
                msg.obj = "pic";
                handler.sendMessage(msg);

            }
        }


    }


    /**
     * Resolves a gallery Uri to a file path by querying the MediaStore DATA column and reading the
     * first row. The cursor is closed before returning.
     */
    public String getImageFromGallery(Intent data) {
        Uri selectedImage = data.getData();
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        String picturePath = cursor.getString(columnIndex);
        cursor.close();
        Log.e(TAG, "getImageFromGallery:地址= " + picturePath);
        return picturePath;
    }

    private void setGridView(List<String> data, GridView gv_cate02, PhotoAdapter adapter) {
        // Sizes the grid to one column per photo so it lays out sideways. Example: with 3 photos
        // on a screen of density 2.0, the width is 3 * (100 + 4) * 2 = 624 px and each column is
        // 100 * 2 = 200 px.
        int size = data.size();
        int length = 100;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridviewWidth = (int) (size * (length + 4) * density);
        int itemWidth = (int) (length * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        gv_cate02.setLayoutParams(params);
        gv_cate02.setColumnWidth(itemWidth);
        gv_cate02.setHorizontalSpacing(6);
        gv_cate02.setStretchMode(GridView.NO_STRETCH);
        gv_cate02.setNumColumns(size);
        gv_cate02.setAdapter(adapter);
    }



    /**
     * Posts the feedback form with the spinner type, the trimmed text and feedbackImg, which is
     * either empty or the JSON array text returned by the image upload. Every outcome dismisses
     * the dialog passed in.
     */
    public void opionin(String feedbackImg, final Dialog dialog) {

        String url = "http://203.0.113.10/wuye/home/feedback/publish_feedback?token=" + SharedPreferencesUtil.readSingleStr(this, "Token", "token");
        HashMap<String, String> hashMap = new HashMap<>();
        Log.i("opin", "opionin: " + type_opionon + "-" + et_opionin.getText().toString().trim());
        hashMap.put("feedback_img", feedbackImg);
        hashMap.put("message", et_opionin.getText().toString().trim());
        hashMap.put("type", type_opionon);
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url);
        // The connection timeout is 10000 ms.
        postFormBuilder.params(hashMap).build().connTimeOut(10000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                dialog.dismiss();
                ToastUtil.showToast(OpinionActivity.this, "反馈失败");
            }

            @Override
            public void onResponse(String response, int i) {
                Log.i("opin", "onResponse: " + response);
                JSONObject obj;
                try {
                    obj = new JSONObject(response);
                    int code = obj.getInt("code");
                    // Only code 200 counts as success: the dialog is dismissed, the screen is
                    // finished and the server's message is shown. Any other code keeps the screen
                    // open and shows that message.
                    if (code == 200) {
                        dialog.dismiss();
                        finish();
                        Toast.makeText(OpinionActivity.this, obj.getString("message"), Toast.LENGTH_LONG).show();
                    } else {
                        dialog.dismiss();
                        ToastUtil.showToast(OpinionActivity.this, obj.getString("message"));
                    }

                } catch (JSONException e) {
                    dialog.dismiss();
                    ToastUtil.showToast(OpinionActivity.this, "反馈失败");
                    e.printStackTrace();
                }

            }
        });
    }

    public void update_image() {

        dialog = DialogUtil.createLoadingDialog(OpinionActivity.this, "正在提交");
        dialog.show();
        OkHttpClient client = new OkHttpClient();
        // Here the token comes from getTOken, while opionin reads it through readSingleStr.
        String url = "http://203.0.113.10/wuye/home/other/upload_images?token=" + SharedPreferencesUtil.getTOken(this);
        final MultipartBody.Builder body = new MultipartBody.Builder();
        body.setType(MultipartBody.FORM);
        // Each file becomes a form part named images0, images1 and so on. Its file name is built
        // from TimeToDate.DataName() plus a .png suffix, and every part is sent as image/png.
        for (int i = 0; i < paths.size(); i++) {

            body.addFormDataPart("images" + i, TimeToDate.DataName() + ".png", RequestBody.create(MediaType.parse("image/png"), new File(paths.get(i)))); //添加图片数据
        }
        RequestBody requestBody = body.build();
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        // The call is asynchronous. The dialog created above stays open until the callback either
        // dismisses it or hands it on to opionin.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dialog.dismiss();

                // 回调不在主线程，Toast 需切回主线程显示
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(OpinionActivity.this, "请求失败", Toast.LENGTH_LONG).show();
                    }
                });
                Log.e(TAG, "onFailure: " + e.getLocalizedMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // 只记录路径，避免把 token 写进日志
                Log.i(TAG, "onResponse=====: " + call.request().url().encodedPath());
                JSONObject objjson;
                try {
                    objjson = new JSONObject(response.body().string());
                    Log.e(TAG, "onResponse: " + objjson.toString());
                    int code = objjson.getInt("code");

                    // On code 200 the returned data array is turned back into JSON text and
                    // submitted as the feedback image field, so the feedback is sent only after
                    // the upload succeeds.
                    if (code == 200) {
                        Log.e(TAG, "onResponse: " + objjson.getString("message"));
                        JSONArray jsonArray = objjson.getJSONArray("data");
                        opionin(jsonArray.toString(),dialog);
                    } else if (code >= 500) {
                        dialog.dismiss();
                        ToastUtil.showToast(OpinionActivity.this, objjson.getString("message"));
                        startActivity(new Intent(OpinionActivity.this, LoginActivity.class));
                    } else {
                        dialog.dismiss();
                        ToastUtil.showToast(OpinionActivity.this, objjson.getString("message"));
                    }

                } catch (JSONException e) {
                    dialog.dismiss();
                    ToastUtil.showToast(OpinionActivity.this, "请求失败");
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        paths.clear();
    }
}
