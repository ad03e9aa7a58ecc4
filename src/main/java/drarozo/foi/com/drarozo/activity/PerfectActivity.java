/*
 * Collects the last sign-up step (nickname, birthday, community and avatar) and sends it in two
 * network calls, upload first, then register. On start it fetches the community list; the JSON
 * reply is parsed into villageRoot, and a "village" message to handler fills the grid, where a tap
 * stores village_id and highlights the cell. The avatar comes back from PhotoActivity and is kept
 * as a file path in picturePath. Submitting checks the form and uploads the image; a code-200
 * reply stores head_pic and sends "update", which calls register, and a successful register sends
 * "register" to open LoginActivity.
 */
package drarozo.foi.com.drarozo.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.adapter.VillageAdapter;
import drarozo.foi.com.drarozo.base.MyNetUtils;
import drarozo.foi.com.drarozo.bean.volliage.RootClass;
import drarozo.foi.com.drarozo.utils.DialogUtil;
import drarozo.foi.com.drarozo.utils.SharedPreferencesUtil;
import drarozo.foi.com.drarozo.utils.TimeToDate;
import drarozo.foi.com.drarozo.utils.ToastUtil;
import drarozo.foi.com.drarozo.utils.ZipImage;
import drarozo.foi.com.drarozo.view.CircleImageView;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 完善信息
 * 昵称  生日  手机号(已有)  小区 头像
 * 注册成功跳到登录界面
 * 失败提示
 */
public class PerfectActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    @Bind(R.id.et_user_nike)
    EditText et_user_nike;
    @Bind(R.id.et_user_birthday)
    EditText et_user_birthday;
    @Bind(R.id.btn_perfect_user_info)
    Button btn_perfect_user_info;
    @Bind(R.id.iv_user_header)
    CircleImageView iv_user_header;
    @Bind(R.id.iv_head_back)
    LinearLayout iv_head_back;
    @Bind(R.id.tv_head_title)
    TextView tv_head_title;
    @Bind(R.id.tv_head_page)
    TextView tv_head_page;
    @Bind(R.id.gd_village)
    GridView gd_village;

    /**
     * Unlike the annotated fields, this one is looked up by hand in initView.
     */
    private EditText et_user_house;

    /**
     * The server-side image path from the upload reply. It is set before the "update" message is
     * sent, so register can pass it as user_img.
     */
    String head_pic;
    private VillageAdapter adapter;
    /**
     * Built with no Looper argument while the activity is constructed, so it runs on the thread
     * that created it. Network callbacks post a String key in msg.obj. "register" opens login,
     * "update" starts registration, and "village" fills the grid. Any other key is ignored.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            String options= (String) msg.obj;
            switch (options){
                case "register":
                    startActivity(new Intent(PerfectActivity.this, LoginActivity.class));
                    break;
                case "update":
                    // Phone and password come from the extras of the launching intent, and the
                    // nickname is read again from the field at this moment.
                    register(getIntent().getStringExtra("phone"),et_user_nike.getText().toString().trim(),getIntent().getStringExtra("pass"),village_id,head_pic);
                    break;
                case "village":
                    // villageRoot was assigned in getVillage before this message was sent, so its
                    // data list matches the positions used in onItemClick.
                    adapter = new VillageAdapter(villageRoot.getdata(), PerfectActivity.this);
                    gd_village.setAdapter(adapter);
                    break;
            }
            return true;
        }
    });

    /**
     * These are compared with the result code, not the request code, in onActivityResult.
     */
    public static final int GET_PIC_FROM_GALLERY = 0;
    public static final int GET_PIC_FROM_CAMERA = 1;
    private File file;
    boolean isChooseDate;
    private Calendar mCalendar;
    /**
     * Starts empty, and submit treats an empty path as no avatar chosen.
     */
    String picturePath = "";
    private Dialog dialog;
    private RootClass villageRoot;
    private Bitmap bitmap = null;
    private TextView selText;
    private LinearLayout selLinearlayout;
    private String TAG="PerfectActivity";
    /**
     * Stays null until a grid cell is tapped.
     */
    String village_id=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect);
        // Must follow setContentView so the bound ids exist in the inflated layout. initView comes
        // after it because it uses the bound title views.
        ButterKnife.bind(this);
        initView();
        // Shows a loading dialog stored in dialog; a later submit replaces that field with a new
        // dialog.
        getVillage();
        btn_perfect_user_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The outer gate needs a non-blank nickname, a chosen community and a chosen
                // avatar, otherwise it shows the "fill in everything" toast.
                if (et_user_nike.getText().toString().trim().length() != 0 && village_id != null && !"".equals(village_id) && !"".equals(picturePath) && picturePath != null) {
                    //判空
                    if (picturePath != null && !"".equals(picturePath)) {
                        //判断昵称合法性
                        if (et_user_nike.getText().toString().trim().length() < 20 && et_user_nike.getText().toString().trim().length() > 0) {
                            //判断生日
                            if (et_user_birthday.getText().toString().trim().length() == 0) {
                                ToastUtil.showToast(PerfectActivity.this, "请选择生日日期");
                            } else if (village_id != null && !"".equals(village_id)) {
                                //判断小区
                                Log.i("reg", "register: phone=" + getIntent().getStringExtra("phone"));
                                Log.i("reg", "register: nike=" + et_user_nike.getText().toString().trim());

                                // Only the upload starts here; register runs later from the
                                // "update" message, once the server has returned the image path.
                                if (picturePath.length() > 0) {
                                    //上传头像
                                    dialog = DialogUtil.createLoadingDialog(PerfectActivity.this, "正在注册");
                                    dialog.show();
                                    updateImage();
                                } else {
                                    ToastUtil.showToast(PerfectActivity.this, "请选择头像");
                                }
                            } else {
                                ToastUtil.showToast(PerfectActivity.this, "请选择小区");
                            }
                        } else {
                            Toast.makeText(PerfectActivity.this, "昵称不合法", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(PerfectActivity.this, "请上传头像", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PerfectActivity.this, "请填写完整信息", Toast.LENGTH_SHORT).show();
                }
            }
        });
        iv_user_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 0; the chosen picture returns through onActivityResult.
                startActivityForResult(new Intent(PerfectActivity.this, PhotoActivity.class), 0);
            }
        });
        iv_head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        gd_village.setOnItemClickListener(this);
        if (isChooseDate) {
            et_user_birthday.setText(TimeToDate.timeMillisToDate(String.valueOf(mCalendar.getTimeInMillis())));
        }


        et_user_birthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets to now each time, so the picker always opens on today's date.
                mCalendar = Calendar.getInstance();
                mCalendar.setTimeInMillis(System.currentTimeMillis());
                DatePickerDialog datePicker = new DatePickerDialog(PerfectActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // monthOfYear is zero-based, hence the +1. 5 March 2000 gives
                                // "2000-3-5", with no zero padding.
                                et_user_birthday.setText(String.format("%d-%d-%d", year, monthOfYear + 1, dayOfMonth));
                            }
                        }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
                        mCalendar.get(Calendar.DATE));
                datePicker.show();
            }
        });
    }

    private void initView() {
        tv_head_title.setVisibility(View.VISIBLE);
        tv_head_title.setText("完善信息");
        tv_head_page.setVisibility(View.VISIBLE);
        tv_head_page.setText("3/3");
        tv_head_page.setVisibility(View.VISIBLE);
        et_user_house = (EditText) findViewById(R.id.et_user_house);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If no data comes back, nothing changes and any earlier avatar stays.
        if (data != null) {
            // A result code of 0 carries a file path in the "url" extra. It is decoded, shown, and
            // saved again as a file whose path becomes picturePath.
            if (resultCode == GET_PIC_FROM_GALLERY) {
                String path = data.getStringExtra("url");
                bitmap = ZipImage.decodeImage(path);
                iv_user_header.setImageBitmap(bitmap);
                file = ZipImage.getFileFromBitmap(bitmap);

                picturePath = file.getAbsolutePath();
            } else
            if (resultCode == GET_PIC_FROM_CAMERA) {
                // A result code of 1 carries the bitmap itself, which is reduced to 300 by 300
                // before it is shown and saved.
                bitmap = data.getParcelableExtra("bitmap");
                bitmap = ZipImage.reduce(bitmap, 300, 300, true);
                iv_user_header.setImageBitmap(bitmap);
                file = ZipImage.getFileFromBitmap(bitmap);
                picturePath = file.getAbsolutePath();
            }
        }

    }

    /**
     * Sends the form fields to the register endpoint through MyNetUtils. The birthday text is
     * turned into a time value by TimeToDate.getTime. On success the phone is saved to preferences
     * and "register" is sent to the handler; a failure shows the server message, and error does
     * nothing here.
     */
    public void register(String phone, String name, String password, String village_id, String user_img) {
        HashMap<String, String> parmas = new HashMap<>();
        parmas.put("phone", phone);
        parmas.put("username", name);
        parmas.put("password", password);
        parmas.put("village_id", village_id);
        parmas.put("user_img", user_img);
        Log.e(TAG, "register: 时间戳= "+TimeToDate.getTime(et_user_birthday.getText().toString()));
        parmas.put("birthday_time", TimeToDate.getTime(et_user_birthday.getText().toString()));

        MyNetUtils.myHttpUtilst(PerfectActivity.this, "http://203.0.113.1/wuye/home/user/register", parmas, TAG, dialog, new MyNetUtils.NetCall() {
            @Override
            public void success(String s) {
                SharedPreferencesUtil.saveSingleStr(PerfectActivity.this, "Phone", "phone", phone);
                Toast.makeText(PerfectActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                Message msg=Message.obtain();
                msg.obj="register";
                handler.sendMessage(msg);
            }

            @Override
            public void failed(String msg) {
                ToastUtil.showToast(PerfectActivity.this,msg);
            }

            @Override
            public void error() {
            }
        });
    }

    /**
     * Queries the content resolver and reads the DATA column of the first row. It returns null
     * when the cursor is null or has no rows, and it closes the cursor whenever one is returned.
     */
    private String getImagePath(Uri externalContentUri, String selection) {
        String path = null;
        Cursor cursor = getContentResolver().query(externalContentUri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Posts to the village endpoint with a 10000 ms (10 s) connect timeout. Both outcomes dismiss
     * the loading dialog.
     */
    public void getVillage() {
        dialog = DialogUtil.createLoadingDialog(PerfectActivity.this, "正在加载...");
        dialog.show();
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url("http://203.0.113.1/wuye/home/other/get_village").params(null);
        builder.build().connTimeOut(10000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dialog.dismiss();
            }

            @Override
            public void onResponse(String s, int id) {
                Log.i("reg", "onSuccess:小区== " + s);
                Gson gson = new Gson();
                // The reply is parsed before the code is checked. Any code other than 200 shows a
                // failure toast, and no grid is built.
                villageRoot = gson.fromJson(s, RootClass.class);
                dialog.dismiss();
                if (villageRoot.getcode() == 200) {
                    Log.i("reg", "onSuccess:获取小区成功 " +villageRoot.getdata().size());
                    Message msg=Message.obtain();
                    msg.obj="village";
                    handler.sendMessage(msg);
                } else {
                    ToastUtil.showToast(PerfectActivity.this, "获取小区失败");
                }
            }
        });
    }
    //设置开始颜色
    private void oldState(TextView tv, LinearLayout ll_village) {
        tv.setTextColor(getResources().getColor(R.color.main_color_green));
        ll_village.setBackground(getResources().getDrawable(R.drawable.my_bg_village_public));
    }
    /**
     * Only one cell stays highlighted: the previous selection, if any, is reset before the new one
     * is recorded and styled.
     */
    private void newState(TextView tv, LinearLayout ll_village) {
        if (selText!=null&&selLinearlayout!=null){
            oldState(selText,selLinearlayout);
        }
        selText=tv;
        selLinearlayout=ll_village;
        tv.setTextColor(getResources().getColor(R.color.white));
        ll_village.setBackground(getResources().getDrawable(R.drawable.my_bg_village_select));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the same data list the adapter was built from, so the id matches
        // the tapped cell.
        village_id = villageRoot.getdata().get(position).getid();

        LinearLayout ll_village = (LinearLayout) view.findViewById(R.id.ll_village);
        TextView tv_village = (TextView) view.findViewById(R.id.tv_village);
        newState(tv_village, ll_village);

    }


    /**
     * Uploads the avatar as the "image" part, using a file ZipImage builds from the bitmap read
     * back from picturePath, with a 10 s connect timeout. The loading dialog is dismissed here
     * only on failure; on success it stays open for register.
     */
    public void updateImage() {
        OkHttpUtils
                .post()
                .url("http://203.0.113.1/wuye/home/other/upload_image")
                .addFile("image", picturePath.substring(picturePath.lastIndexOf("/"), picturePath.length()), ZipImage.getFileFromBitmap(ZipImage.getBitmapFromUrlPath(picturePath)))
                .build()
                .connTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("reg", "onError: " + e.toString());
                        dialog.dismiss();
                        ToastUtil.showToast(PerfectActivity.this, "上传头像失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("reg", "onSuccess:update== " + response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            // On code 200 the "data" object's image path is saved twice: with the
                            // server prefix as the network avatar, and with picturePath as the
                            // local avatar.
                            if (obj.getInt("code") == 200) {
                                Message msg=Message.obtain();
                                msg.obj="update";
                                Log.i("reg", "onResponse:head_pic= "+new JSONObject(obj.getString("data")).getString("image"));
                                SharedPreferencesUtil.saveSingleStr(PerfectActivity.this,"netHeadPic","netHeadPic", "http://203.0.113.1/wuye/" +new JSONObject(obj.getString("data")).getString("image"));
                                SharedPreferencesUtil.saveSingleStr(PerfectActivity.this,"localHeadPic","localHeadPic", picturePath);
                                // Set before sendMessage so the "update" case passes the new path
                                // to register.
                                head_pic = new JSONObject(obj.getString("data")).getString("image");
                                handler.sendMessage(msg);
                            } else {
                                dialog.dismiss();
                                ToastUtil.showToast(PerfectActivity.this, "上传头像失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                            ToastUtil.showToast(PerfectActivity.this, "上传头像失败");
                        }
                    }
                });
    }
}
