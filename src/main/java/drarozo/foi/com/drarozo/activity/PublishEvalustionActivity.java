/*
 * Lets the user rate and describe one ordered item, attach up to five photos, and submit the
 * result. onCreate reads the item and order id from the intent, fills the header, and wires the
 * buttons. Photos come back from PhotoActivity into onActivityResult, which shrinks each one to a
 * file, appends its path to picturePaths, and asks the handler to widen the grid. Submitting
 * builds the request at index 0 of listPublish and calls update_image. update_image uploads any
 * photos, stores the returned paths, and then calls publish, which posts the request as JSON and
 * finishes the screen on success.
 */
package drarozo.foi.com.drarozo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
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
import drarozo.foi.com.drarozo.bean.publis_evalustion.Goods;
import drarozo.foi.com.drarozo.bean.publis_evalustion.PublisEvalustionClass;
import drarozo.foi.com.drarozo.bean.send.Good;
import drarozo.foi.com.drarozo.fragment.CommentsNoFragment;
import drarozo.foi.com.drarozo.utils.DecimalFormatUtils;
import drarozo.foi.com.drarozo.utils.DialogUtil;
import drarozo.foi.com.drarozo.utils.ImageLoaderUtil;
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

public class PublishEvalustionActivity extends Activity implements View.OnClickListener
{


    @Bind(R.id.iv_head_back)
    LinearLayout iv_head_back;

    @Bind(R.id.tv_head_title)
    TextView tv_head_title;

    @Bind(R.id.iv_head)
    ImageView iv_head;

    @Bind(R.id.et_publish)
    EditText et_publish;

    @Bind(R.id.add_image)
    ImageView add_image;

    @Bind(R.id.gv_photo)
    GridView gv_photo;

    @Bind(R.id.rb_service_star)
    RatingBar rb_service_star;

    @Bind(R.id.tv_do_comments)
    Button tv_do_comments;

    @Bind(R.id.tv_name)
    TextView tv_name;

    @Bind(R.id.tv_price)
    TextView tv_price;

    /**
     * Given picturePaths when it is constructed; the handler calls notifyDataSetChanged after new
     * paths have been appended.
     */
    private PhotoAdapter adapter;

    /**
     * Rebuilt on each submit click from the intent item's id and placed as the only entry of
     * goodsPublish.
     */
    private Goods good;

    /**
     * The item passed in the intent under "goods". Its image, name and price fill the header, and
     * its id, parsed as an int, identifies the item in the submitted comment.
     */
    private Good goods;

    /**
     * The request for the current submit. The click handler creates it, and publish sets its
     * dispatch and service ratings to 0 just before serializing.
     */
    private PublisEvalustionClass publish;

    /**
     * Loading dialog created in update_image; the upload and publish callbacks dismiss it when a
     * response or failure arrives.
     */
    private Dialog dialog;

    /**
     * Created on the activity's thread, so the grid changes after a photo is added run there. Only
     * messages whose obj reads "pic" are acted on, and every message is reported as handled.
     */
    private Handler handler = new Handler(new Handler.Callback()
    {

        @Override
        public boolean handleMessage(Message msg)
        {
            if ("pic".equals(msg.obj.toString()))
            {
                // Repeats the sizing of setGridView with the new photo count, then notifies the
                // adapter instead of setting it again.
                int px = 100;
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                float density = dm.density;
                int gridviewWidth = (int) (picturePaths.size()
                        * (px + 4) * density);
                int itemWidth = (int) (px * density);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                gv_photo.setLayoutParams(params);
                gv_photo.setColumnWidth(itemWidth);
                gv_photo.setHorizontalSpacing(6);
                gv_photo.setStretchMode(GridView.NO_STRETCH);
                gv_photo.setNumColumns(picturePaths.size());
                adapter.notifyDataSetChanged();
            }

            return true;
        }
    });

    private File file;

    /**
     * Absolute paths of the shrunken photo files, in the order they were added; the grid, the
     * five-photo limit and the upload all read this list.
     */
    private List<String> picturePaths = new ArrayList<String>();

    private String orderId;

    private String TAG = "PublishEvalustionActivity";

    /**
     * Each submit click inserts its new request at index 0, and update_image and publish read only
     * index 0, so the latest submit is the one sent.
     */
    private List<PublisEvalustionClass> listPublish = new ArrayList<PublisEvalustionClass>();

    private List<Goods> goodsPublish = new ArrayList<Goods>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_publish_evalustion);
        ButterKnife.bind(this);
        iv_head_back.setVisibility(View.VISIBLE);
        iv_head_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        tv_head_title.setVisibility(View.VISIBLE);
        tv_head_title.setText("发表评价");
        // The caller must supply a Good under "goods", since its fields are read immediately
        // below; orderId becomes the order_id of the request.
        goods = (Good) getIntent().getSerializableExtra("goods");
        orderId = getIntent().getStringExtra("orderId");
        ImageLoaderUtil.setUrlImage(goods.getgoods_img(), iv_head);
        tv_name.setText(goods.getgoods_name());
        tv_price.setText("￥" + DecimalFormatUtils.FormatTwo(goods.getgoods_price()));

        add_image.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Counts the photos already added, so a fifth photo is still allowed and a sixth
                // attempt shows a toast instead. Request code 0 is passed, but onActivityResult
                // branches only on resultCode.
                if (picturePaths.size() < 5)
                {
                    startActivityForResult(new Intent(PublishEvalustionActivity.this, PhotoActivity.class), 0);
                }
                else
                {
                    ToastUtil.showToast(PublishEvalustionActivity.this, "最多五张图片");
                }
            }
        });

        adapter = new PhotoAdapter(picturePaths, this, gv_photo);
        // picturePaths is still empty here, so the grid starts zero columns wide until the first
        // photo arrives.
        setGridView(picturePaths.size(), gv_photo, adapter);

        tv_do_comments.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Fills the request in order: the order id, one goods entry with the item's
                // numeric id, then the trimmed text and the rating cast to int, so 3.5 stars
                // becomes 3. The image list is added later by update_image. Integer.parseInt
                // throws if the goods id is not numeric.
                publish = new PublisEvalustionClass();
                publish.setorder_id(orderId);
                good = new Goods();
                good.setgoods_id(Integer.parseInt(goods.getgoods_id()));
                goodsPublish.clear();//再次提交时不重复加入
                goodsPublish.add(good);
                publish.setgoods(goodsPublish);
                listPublish.add(0, publish);
                listPublish.get(0).getgoods().get(0).setmessage(et_publish.getText().toString().trim());
                listPublish.get(0).getgoods().get(0).setgoods_feel((int) rb_service_star.getRating());
                update_image(picturePaths);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent adds no photo and skips the grid refresh. resultCode 0 carries a file
        // path under "url", and resultCode 1 carries a Bitmap under "bitmap". Any other code adds
        // nothing but still refreshes the grid.
        if (data != null)
        {
            if (resultCode == 0)
            {
                Log.i("pic", "onActivityResult: 相册-相机" + data.getStringExtra("url"));
                String path = data.getStringExtra("url");
                Bitmap bmp = ZipImage.getBitmapFromUrlPath(path);
                // Both branches shrink the image with reduce to 400 by 400 and write it to a new
                // file, so the upload sends these files and not the originals.
                bmp = ZipImage.reduce(bmp, 400, 400, true);
                file = ZipImage.getFileFromBitmap(bmp);
                picturePaths.add(file.getAbsolutePath());

            }
            else if (resultCode == 1)
            {
                Bitmap waterimg = data.getParcelableExtra("bitmap");
                // The bitmap branch also runs compressImage before reducing.
                Bitmap bmp = ZipImage.compressImage(waterimg);
                bmp = ZipImage.reduce(bmp, 400, 400, true);
                file = ZipImage.getFileFromBitmap(bmp);
                picturePaths.add(file.getAbsolutePath());

            }
            // The grid is resized through the handler message, not here.
            Message msg = Message.obtain();
            msg.obj = "pic";
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {

        }
    }

    //提交
    public void publish(final Dialog dialog, int position)
    {
        // The stored token is appended to the URL as a query parameter.
        String url = "http://203.0.113.10/wuye/home/goods/comment?token="
                + SharedPreferencesUtil.getTOken(this);
        HashMap<String, String> params = new HashMap<>();
        // Dispatch and service ratings are always sent as 0; only goods_feel carries the star
        // rating.
        publish.setdispatch_feel(0);
        publish.setservice_feel(0);
        // The whole request at the given position is sent as JSON in a single form field named
        // parameter.
        String jsong = new Gson().toJson(listPublish.get(position));
        Log.e(TAG, "publish: " + jsong);
        params.put("parameter", jsong);
        // Connect timeout is 10000 ms. On a network error the dialog is dismissed and a toast
        // shown, leaving the activity open for another submit.
        OkHttpUtils
                .post()
                .url(url).
                params(params).
                build().connTimeOut(10000).execute(new StringCallback()
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
                dialog.dismiss();
                Log.e(TAG, "onError: " + e.toString());
                ToastUtil.showToast(PublishEvalustionActivity.this, "请求失败");
            }

            @Override
            public void onResponse(String response, int id)
            {
                Log.e(TAG, "onResponse: " + response);
                JSONObject obj = null;
                try
                {
                    obj = new JSONObject(response);
                    // Only code 200 counts as success: it shows the server message, sets the
                    // static CommentsNoFragment.isfresh flag to true, and finishes. Other codes
                    // keep the activity open and show the server's message.
                    if ((obj.getInt("code")) == 200)
                    {
                        dialog.dismiss();
                        ToastUtil.showToast(PublishEvalustionActivity.this, obj.getString("message"));
                        CommentsNoFragment.isfresh = true;
                        finish();
                    }
                    else
                    {
                        dialog.dismiss();
                        ToastUtil.showToast(PublishEvalustionActivity.this, obj.getString("message"));
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }

            }
        });

    }

    //上传评价图片
    public void update_image(final List<String> bitmapList)
    {

        // Kept in the field and passed on to publish, which dismisses it when its own request
        // ends.
        dialog = DialogUtil.createLoadingDialog(this, "正在提交");
        dialog.show();
        // The check reads picturePaths while the parts come from bitmapList; the submit click
        // passes picturePaths, so both refer to the same list there.
        if (picturePaths.size() > 0)
        {

            OkHttpClient client = new OkHttpClient();
            String url = "http://203.0.113.10/wuye/home/other/upload_images?token="
                    + SharedPreferencesUtil.getTOken(this);
            MultipartBody.Builder body = new MultipartBody.Builder();
            body.setType(MultipartBody.FORM);
            for (int i = 0; i < bitmapList.size(); i++)
            {
                // Each photo becomes a form part named images0, images1 and so on, with a file
                // name from TimeToDate.DataName() and type image/png; OkHttp reads the file from
                // disk while sending.
                body.addFormDataPart("images" + i, TimeToDate.DataName() + ".png", RequestBody.create(MediaType.parse("image/png"), new File(bitmapList.get(i))));
            }
            RequestBody requestBody = body.build();
            Request request = new Request.Builder()
                    .url(url).post(requestBody).build();
            // enqueue runs these callbacks on an OkHttp background thread, and on code 200 publish
            // is called from there.
            client.newCall(request).enqueue(new Callback()
            {
                @Override
                public void onFailure(Call call, IOException e)
                {
                    dialog.dismiss();
                    ToastUtil.showToast(PublishEvalustionActivity.this, "请求失败");
                    Log.e(TAG, "onFailure: " + e.getLocalizedMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException
                {
                    JSONObject obj = null;
                    try
                    {
                        obj = new JSONObject(response.body().string());
                        Log.e(TAG, "onResponse: " + obj.toString());
                        int code = obj.getInt("code");
                        if (code == 200)
                        {
                            // The server returns the stored image paths in data. They are copied
                            // as strings, in order, into the image list of the only goods entry
                            // before publish sends the whole request.
                            JSONArray paths = obj.getJSONArray("data");
                            List<String> temps = new ArrayList<String>();
                            for (int i = 0; i < paths.length(); i++)
                            {
                                String temp = paths.get(i).toString();
                                temps.add(temp);
                            }
                            listPublish.get(0).getgoods().get(0).setComment_img(temps);
                            publish(dialog, 0);
                        }
                        else if (code >= 500)
                        {
                            dialog.dismiss();
                            ToastUtil.showToast(PublishEvalustionActivity.this, obj.getString("message"));
                            startActivity(new Intent(PublishEvalustionActivity.this, LoginActivity.class));

                        }
                        else
                        {
                            dialog.dismiss();
                            ToastUtil.showToast(PublishEvalustionActivity.this, obj.getString("message"));
                        }
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }
        else
        {
            // Without photos the upload is skipped and an empty image list is set, so the
            // request's image list is empty, not unset.
            List<String> temps = new ArrayList<String>();
            listPublish.get(0).getgoods().get(0).setComment_img(temps);
            publish(dialog, 0);
        }

    }


    /**
     * GridView宽度需要根据子项的多少来改变
     *
     * @param adater
     */
    private void setGridView(int maxSizeNum, GridView gv, PhotoAdapter adater)
    {
        // Gives each item a 100dp column plus 4dp and sets the column count to the item count, so
        // all items lie in one row. For example, 3 items at density 2.0 give a grid 3*104*2 = 624
        // px wide with 200 px columns, and 0 items give width 0.
        int px = 100;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridviewWidth = (int) (maxSizeNum
                * (px + 4) * density);
        int itemWidth = (int) (px * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        gv.setLayoutParams(params);
        gv.setColumnWidth(itemWidth);
        gv.setHorizontalSpacing(6);
        gv.setStretchMode(GridView.NO_STRETCH);
        gv.setNumColumns(maxSizeNum);
        gv.setAdapter(adater);
    }
}
