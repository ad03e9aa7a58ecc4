/*
 * Lets a logged-in user change their nickname and avatar. onCreate fills the form from the user
 * object stored under "user"/"User", and tapping the avatar opens PhotoActivity. onActivityResult
 * shrinks the returned image, shows it and records its file path in picturePath. The save button
 * then takes one of two routes: with a new picture, update_image uploads it and passes the
 * server's image path to updateInfo; with only a nickname, updateInfo gets the stored avatar's
 * relative path. updateInfo posts both values with the saved token, updates the stored user,
 * broadcasts "update_info" and closes the screen, while the dialog field is shared by both
 * requests.
 */
package drarozo.foi.com.drarozo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.base.MyNetUtils;
import drarozo.foi.com.drarozo.bean.user_info.UserInfo;
import drarozo.foi.com.drarozo.utils.DialogUtil;
import drarozo.foi.com.drarozo.utils.ImageLoaderUtil;
import drarozo.foi.com.drarozo.utils.SharedPreferencesUtil;
import drarozo.foi.com.drarozo.utils.ToastUtil;
import drarozo.foi.com.drarozo.utils.ZipImage;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePersonInfoActivity extends Activity {

    @Bind(R.id.iv_head_back)
    LinearLayout iv_head_back;
    @Bind(R.id.tv_head_title)
    TextView tv_head_title;
    @Bind(R.id.iv_select)
    ImageView iv_select;
    @Bind(R.id.et_nike)
    EditText et_nike;

    @Bind(R.id.btn_perfect_user_info)
    Button btn_perfect_user_info;
    /**
     * Stays empty until an image comes back from PhotoActivity; a non-empty value is what sends a
     * save through the upload route.
     */
    private String picturePath = "";
    private File file;
    private String TAG = "UpdatePersonInfoActivity";
    /**
     * Replaced on each save click; the update_image callbacks read this field, so it is assigned
     * before update_image is called.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_person_info);
        // Must follow setContentView, because the binder looks up ids in the inflated layout.
        ButterKnife.bind(this);
        iv_head_back.setVisibility(View.VISIBLE);
        iv_head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_head_title.setText("个人资料修改");
        tv_head_title.setVisibility(View.VISIBLE);
        // Final because the save listener captures it; if nothing is stored it is null, and the
        // nickname and avatar are left empty.
        final UserInfo userInfo = (UserInfo) SharedPreferencesUtil.readObject(this, "user", "User");
        if (userInfo != null) {
            et_nike.setText(userInfo.getdata().getusername());
            Log.e(TAG, "onCreate: head=" + userInfo.getdata().getuser_img());
            ImageLoaderUtil.setUrlImage(userInfo.getdata().getuser_img(), iv_select);
        }
        iv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 0 is the only one onActivityResult handles.
                startActivityForResult(new Intent(UpdatePersonInfoActivity.this, PhotoActivity.class), 0);
            }
        });

        btn_perfect_user_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new picture plus a non-blank nickname uploads the image first; updateInfo runs
                // only after the upload reports code 200.
                if (picturePath.length() > 0 && et_nike.getText().toString().trim().length() > 0) {
                    dialog = DialogUtil.createLoadingDialog(UpdatePersonInfoActivity.this, "");
                    dialog.show();
                    update_image();
                } else {
                    if (et_nike.getText().toString().trim().length() > 0 && picturePath.equals("")) {
                        dialog = DialogUtil.createLoadingDialog(UpdatePersonInfoActivity.this, "");
                        dialog.show();
                        // keep the stored avatar, sent as its path relative to the server (as stored if it has none, "" if no user is stored)
                        String[] s = (userInfo == null ? "" : userInfo.getdata().getuser_img()).split("uploads");
                        updateInfo(dialog, s.length > 1 ? "/uploads" + s[1] : s[0]);
                    } else {
                        // Reached whenever the trimmed nickname is blank, even if a picture was
                        // picked, so no request is made.
                        ToastUtil.showToast(UpdatePersonInfoActivity.this, "未修改信息");
                    }
                }


            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 0 carries a file path in the "url" extra and code 1 carries a Bitmap in the
        // "bitmap" extra; any other code, or no data, leaves the current picture unchanged.
        if (data != null && requestCode == 0) {
            if (resultCode == 0) {//相机-相册
                Log.i("pic", "onActivityResult: 相册-相机" + data.getStringExtra("url"));
                String path = data.getStringExtra("url");
                // The decoded image is reduced to 300 by 300 before it is shown and written, so
                // the uploaded file is the reduced one.
                Bitmap bitmap = ZipImage.reduce(BitmapFactory.decodeFile(path), 300, 300, true);
                iv_select.setImageBitmap(bitmap);
                file = ZipImage.getFileFromBitmap(bitmap);
                // Setting the path here is what makes the next save take the upload route.
                picturePath = file.getAbsolutePath();
            } else if (resultCode == 1) {
                Bitmap bitmap = data.getParcelableExtra("bitmap");
                Bitmap bmp = ZipImage.reduce(bitmap, 300, 300, true);
                iv_select.setImageBitmap(bmp);
                file = ZipImage.getFileFromBitmap(bmp);
                picturePath = file.getAbsolutePath();
            }
        }

    }

    /**
     * Sends the trimmed nickname and the given avatar path to save_info, with the token in the
     * query string. On success it parses the reply, rewrites only the stored username and shows
     * the server's "message". It then broadcasts action "update_info" with extra update=update and
     * finishes. A JSONException only prints its trace and leaves the screen open, failed shows the
     * given message, and error does nothing.
     */
    public void updateInfo(final Dialog dialog, String paths) {
        String url = "http://203.0.113.10/wuye/home/personal/save_info?token=" + SharedPreferencesUtil.getTOken(this);
        HashMap<String, String> param = new HashMap<>();
        param.put("username", et_nike.getText().toString().trim());
        param.put("user_img", paths);

        MyNetUtils.myHttpUtilst(this, url, param, TAG, dialog, new MyNetUtils.NetCall() {
            @Override
            public void success(String s) {
                try {
                    JSONObject obj = new JSONObject(s);
                    // Re-reads storage instead of using the onCreate copy, so any other stored
                    // change is kept and only the username is replaced.
                    UserInfo user = (UserInfo) SharedPreferencesUtil.readObject(UpdatePersonInfoActivity.this, "user", "User");
                    if (user != null) {
                        user.getdata().setusername(et_nike.getText().toString().trim());
                        SharedPreferencesUtil.saveObject(UpdatePersonInfoActivity.this, user, "user", "User");
                    }
                    ToastUtil.showToast(UpdatePersonInfoActivity.this, obj.getString("message"));
                    Intent intent = new Intent("update_info");
                    intent.putExtra("update", "update");
                    sendBroadcast(intent);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failed(String msg) {
                ToastUtil.showToast(UpdatePersonInfoActivity.this, msg);
            }

            @Override
            public void error() {

            }
        });
    }

    /**
     * Uploads the picked image as the multipart field "image". The file name is picturePath from
     * its last "/" onward, for example "/cache/x.jpg" becomes "/x.jpg". The sent file is rebuilt
     * from the bitmap decoded at picturePath. On code 200 the "data" field is itself a JSON
     * string, parsed for "image". That value goes to updateInfo as a relative path and is stored
     * with the base URL prefixed, which the nickname-only route later strips back with its
     * "uploads" split. A non-200 code, malformed JSON or a transport error dismisses the dialog
     * and shows the upload-failed toast.
     */
    public void update_image() {
        OkHttpUtils.post()
                .url("http://203.0.113.10/wuye/home/other/upload_image")
                .addFile("image", picturePath.substring(picturePath.lastIndexOf("/"), picturePath.length()), ZipImage.getFileFromBitmap(ZipImage.getBitmapFromUrlPath(picturePath)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e(TAG, "onError: " + e.toString());
                        dialog.dismiss();
                        ToastUtil.showToast(UpdatePersonInfoActivity.this, "上传头像失败");
                    }

                    @Override
                    public void onResponse(final String response, int id) {

                        Log.e(TAG, "onSuccess:update== " + response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            if (obj.getInt("code") == 200) {
                                new JSONObject(obj.getString("data")).getString("image");

                                updateInfo(dialog, new JSONObject(
                                        obj.getString("data")).getString("image"));
                                UserInfo user = (UserInfo) SharedPreferencesUtil.readObject(UpdatePersonInfoActivity.this, "user", "User");
                                if (user != null) {
                                    user.getdata().setuser_img("http://203.0.113.10/wuye/" + new JSONObject(
                                            obj.getString("data")).getString("image"));
                                    SharedPreferencesUtil.saveObject(UpdatePersonInfoActivity.this, user, "user", "User");
                                }
                            } else {
                                dialog.dismiss();
                                ToastUtil.showToast(UpdatePersonInfoActivity.this, "上传头像失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                            ToastUtil.showToast(UpdatePersonInfoActivity.this, "上传头像失败");
                        }

                    }

                });
    }
}
