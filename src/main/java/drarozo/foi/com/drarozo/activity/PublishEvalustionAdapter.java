/*
 * Backs a list of ordered goods in which each row lets the user rate a good, write a review,
 * attach photos and submit. The constructor sizes two parallel per-row lists: listPublish holds
 * the review object and bitmapList holds local image paths, so either can be set by row index.
 * Tapping a row's add icon records the row in imagePosition and starts PhotoActivity for a result,
 * and notifaData stores a row's chosen paths. Tapping submit builds a review for that row's good,
 * then update_image uploads the images as a multipart form, writes the returned paths into the
 * review and calls publish, which posts the review as JSON. With no images, update_image goes
 * straight to publish, and one loading dialog spans both requests.
 */
package drarozo.foi.com.drarozo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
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
import drarozo.foi.com.drarozo.bean.publis_evalustion.Goods;
import drarozo.foi.com.drarozo.bean.publis_evalustion.PublisEvalustionClass;
import drarozo.foi.com.drarozo.bean.send.Good;
import drarozo.foi.com.drarozo.utils.DialogUtil;
import drarozo.foi.com.drarozo.utils.ImageLoaderUtil;
import drarozo.foi.com.drarozo.utils.SharedPreferencesUtil;
import drarozo.foi.com.drarozo.utils.TimeToDate;
import drarozo.foi.com.drarozo.utils.ToastUtil;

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

public class PublishEvalustionAdapter extends BaseAdapter {
    /**
     * Source rows; each good supplies the header image, the numeric id for the review and the
     * image list used for the five-photo limit and the grid.
     */
    private List<Good> goods;
    private LayoutInflater inflater;
    /**
     * Typed as the concrete activity because startActivityForResult and getWindowManager are
     * called on it.
     */
    private PublishEvalustionActivity context;
    private String orderId;
    /**
     * Most recently built review; publish() sets the dispatch and service scores on this field,
     * which right after a submit tap is the same object stored at listPublish for that row.
     */
    private PublisEvalustionClass publish;
    /**
     * One slot per row, left null until that row's submit is tapped.
     */
    private List<PublisEvalustionClass> listPublish = new ArrayList<>();
    private Goods good;
    private List<Goods> goodsPublish = new ArrayList<>();
    private String TAG="PublishEvalustionAdapter";
    /**
     * Per-row local file paths to upload; notifaData replaces a row's whole list.
     */
    private List<List<String>> bitmapList = new ArrayList<>();
    /**
     * Loading dialog created in update_image and dismissed by whichever callback ends the upload
     * or publish chain.
     */
    private Dialog dialog;
    /**
     * Row whose add icon was tapped most recently; set just before PhotoActivity starts and
     * exposed through getImagePosition.
     */
    private int imagePosition;

    public PublishEvalustionAdapter(List<Good> goods,PublishEvalustionActivity context,String orderId) {
        this.goods = goods;
        this.context = context;
        this.inflater=LayoutInflater.from(context);
        this.orderId=orderId;
        // Pre-fills both lists to goods.size() so the later set(position, ...) calls in submit and
        // notifaData do not throw; the size is fixed here, so goods added later have no slot.
        for (int i = 0; i < goods.size(); i++) {//每行一个评价和一组图片
            listPublish.add(null);
            bitmapList.add(new ArrayList<String>());
        }
    }

    public int getImagePosition() {
        return imagePosition;
    }

    public void setImagePosition(int imagePosition) {
        this.imagePosition = imagePosition;
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Uses a view holder kept in the view's tag, and re-attaches every listener on each bind
     * because a recycled view may have shown another row; the final position is what the listeners
     * capture.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PublishHold publishHold;
        if (convertView==null){
            publishHold=new PublishHold();
            convertView=inflater.inflate(R.layout.item_publish_evalustion,null);
            publishHold.iv_add=(ImageView)convertView.findViewById(R.id.add_image);
            publishHold.iv_head=(ImageView)convertView.findViewById(R.id.iv_head);
            publishHold.et_publish=(EditText)convertView.findViewById(R.id.et_publish);
            publishHold.rb_service_star=(RatingBar)convertView.findViewById(R.id.rb_service_star);
            publishHold.gv_photo=(GridView)convertView.findViewById(R.id.gv_photo);
            publishHold.tv_number_pic=(TextView)convertView.findViewById(R.id.tv_number_pic);
            publishHold.tv_do_comments=(TextView)convertView.findViewById(R.id.tv_do_comments);
            convertView.setTag(publishHold);
        }else {
            publishHold= (PublishHold) convertView.getTag();
        }
        ImageLoaderUtil.setUrlImage(goods.get(position).getgoods_img(),publishHold.iv_head);
        // Only shows the rating as a toast; the value actually sent is read from the bar when
        // submit is tapped.
        publishHold.rb_service_star.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                ToastUtil.showToast(context,""+rating);
            }
        });
        publishHold.iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The limit is checked against the good's own image list, so each row can hold at
                // most five images (sizes 0 to 4 open the picker).
                if (goods.get(position).getImages().size() < 5){
                    setImagePosition(position);
                    context.startActivityForResult(new Intent(context,PhotoActivity.class),0);
                }else {
                    ToastUtil.showToast(context,"最多只能传5张图片");
                }

            }
        });
        // The photo grid is rebuilt only when the good has images; with none, the grid is left as
        // it was.
        if (goods.get(position).getImages().size() > 0){
            PhotoAdapter adapter = new PhotoAdapter(goods.get(position).getImages(),context,publishHold.gv_photo);
            setGridView(goods.get(position).getImages(),publishHold.gv_photo,adapter);
        }

        // Final copy of the holder so the click listener can read this row's text field and rating
        // bar.
        final PublishHold hold = publishHold;
        publishHold.tv_do_comments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh review is built on every tap, so tapping again replaces the earlier one
                // for this row.
                publish = new PublisEvalustionClass();
                publish.setorder_id(orderId);
                good = new Goods();
                // goods_id is held as a string and parsed here; a non-numeric id throws
                // NumberFormatException.
                good.setgoods_id(Integer.parseInt(goods.get(position).getgoods_id()));
                goodsPublish = new ArrayList<>();//每次提交只带这一行的商品
                goodsPublish.add(good);
                publish.setgoods(goodsPublish);
                listPublish.set(position,publish);
                // Index 0 is the single good added just above.
                listPublish.get(position).getgoods().get(0).setmessage(hold.et_publish.getText().toString().trim());
                // The float rating is truncated, so 3.5 stars is sent as 3.
                listPublish.get(position).getgoods().get(0).setgoods_feel((int)hold.rb_service_star.getRating());
                //才上传图片
                update_image(position,bitmapList.get(position));
            }
        });
        return convertView;
    }
    /**
     * Stores the paths for one row and redraws the list; position must be below the goods count
     * given to the constructor.
     */
    public void notifaData(int position, List<String> bitmaps) {
        bitmapList.set(position,bitmaps);
        notifyDataSetChanged();

    }
    class PublishHold{
        ImageView iv_add;
        ImageView iv_head;
        EditText et_publish;
        RatingBar rb_service_star;
        GridView gv_photo;
        TextView tv_number_pic;
        TextView tv_do_comments;
    }
    /**
     * Posts the review at position as one form field, "parameter", holding its Gson JSON, with a
     * token from shared preferences in the query and a 10 second connect timeout.
     */
    public void publish(final Dialog dialog, final int position){
        String url="http://203.0.113.10/wuye/home/goods/comment?token="+ SharedPreferencesUtil.getTOken(context);
        HashMap<String,String> params=new HashMap<>();
        // Both scores are always sent as 0 from this screen.
        publish.setdispatch_feel(0);
        publish.setservice_feel(0);
        String jsong=new Gson().toJson(listPublish.get(position));
        Log.e(TAG, "publish: "+jsong );
        params.put("parameter", jsong);
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        postFormBuilder.url(url).params(params)
                .build()
                .connTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialog.dismiss();
                        Log.e(TAG, "onError: "+e.toString() );
                        ToastUtil.showToast(context,"请求失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, "onResponse: "+response );
                        try {
                            JSONObject obj=new JSONObject(response);
                            int code=obj.getInt("code");
                            // Both branches dismiss the dialog and show the server's message; only
                            // a JSON parse failure skips that and prints the stack trace.
                            if (code==200){
                                dialog.dismiss();
                                ToastUtil.showToast(context,obj.getString("message"));
                            }else {
                                dialog.dismiss();
                                ToastUtil.showToast(context,obj.getString("message"));

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Shows the loading dialog first, then either publishes at once or uploads the paths and
     * publishes from the upload callback, so the review gets its comment images before it is sent.
     */
    public void update_image(final int position, List<String> bitmapList) {
        //实例化dialog
        dialog = DialogUtil.createLoadingDialog(context, "正在提交");
        dialog.show();
        if (bitmapList.size() == 0) {//没选图片，直接提交
            // An empty list rather than null, so Gson writes an empty array instead of dropping
            // the field.
            listPublish.get(position).getgoods().get(0).setComment_img(new ArrayList<String>());
            publish(dialog, position);
            return;
        }
        // A new OkHttpClient per upload; the call runs asynchronously through enqueue, and its
        // callbacks arrive on an OkHttp worker thread.
        final OkHttpClient client = new OkHttpClient();
        String url = "http://203.0.113.10/wuye/home/other/upload_images?token="
                + SharedPreferencesUtil.getTOken(context);
        //多图片
        MultipartBody.Builder body = new MultipartBody.Builder();
        body.setType(MultipartBody.FORM);
        for (int i = 0; i < bitmapList.size(); i++) {
            // Parts are named by index, so three paths become images0, images1 and images2, each
            // with a time-based name plus ".png" as its file name.
            body.addFormDataPart("images"+i, TimeToDate.DataName()+".png", RequestBody.create(MediaType.parse("image/png"), new File(bitmapList.get(i))));
        }
        MultipartBody requestBody = body.build();
        final Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dialog.dismiss();
                ToastUtil.showToast(context,"请求失败");
                Log.e(TAG, "onFailure: " + e.getLocalizedMessage());
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject obj=new JSONObject(response.body().string());
                    Log.e(TAG, "onResponse: "+obj.toString() );
                    int code=obj.getInt("code");
                    if (code==200){
                        List<String> temps=new ArrayList<String>();
                        // The server's data array holds the stored image paths, copied as strings
                        // in the same order.
                        JSONArray paths=obj.getJSONArray("data");
                        for (int i=0;i<paths.length();i++){
                            temps.add(paths.get(i).toString());
                        }
                        listPublish.get(position).getgoods().get(0).setComment_img(temps);
                        publish(dialog,position);
                    }else if (code>=500){
                        dialog.dismiss();
                        ToastUtil.showToast(context,obj.getString("message"));
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }else {
                        dialog.dismiss();
                        ToastUtil.showToast(context,obj.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Lays the grid out as one horizontal row: the width is size × (100 + 4) × density pixels and
     * each column is 100 × density. For example, 3 images at density 2.0 give a 624 px wide grid
     * with 200 px columns and 3 columns, with no stretching.
     */
    private void setGridView(List<String> pathList,GridView gv_cate, PhotoAdapter adapter) {
        int size = pathList.size();
        int length = 100;
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridviewWidth = (int) (size * (length + 4) * density);
        int itemWidth = (int) (length * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth,
                LinearLayout.LayoutParams.MATCH_PARENT);
        gv_cate.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
        gv_cate.setColumnWidth(itemWidth); // 设置列表项宽
        gv_cate.setHorizontalSpacing(6); // 设置列表项水平间距
        gv_cate.setStretchMode(GridView.NO_STRETCH);
        gv_cate.setNumColumns(size); // 设置列数量=列表集合数
        gv_cate.setAdapter(adapter);
    }
}
