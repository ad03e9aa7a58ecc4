/*
 * Lists flea-market posts, each with an image, title, price, description, contact, phone and
 * formatted time. The logged-in owner can delete their own posts. getView compares the stored
 * login's owner id with each post's user id to decide whether the delete icon shows. Deletion runs
 * showAlert, then a loading dialog kept in the dialog field, then deleteFlea, which posts the post
 * id with the stored token. On code 200 the post is removed from the backing list and the adapter
 * refreshes; either way the server's message is toasted.
 */
package drarozo.foi.com.drarozo.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.bean.flea.Result;
import drarozo.foi.com.drarozo.bean.login.LoginRoot;
import drarozo.foi.com.drarozo.utils.DecimalFormatUtils;
import drarozo.foi.com.drarozo.utils.DialogUtil;
import drarozo.foi.com.drarozo.utils.ImageLoaderUtil;
import drarozo.foi.com.drarozo.utils.SharedPreferencesUtil;
import drarozo.foi.com.drarozo.utils.TimeToDate;
import drarozo.foi.com.drarozo.utils.ToastUtil;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class FleaAdapter extends BaseAdapter {

    private List<Result> fleaList;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Created in showAlert before deleteFlea starts, and dismissed in deleteFlea's callbacks. It
     * must be set before the request, because those callbacks dereference it.
     */
    private Dialog dialog;

    public FleaAdapter(List<Result> fleaList, Context context) {
        this.fleaList = fleaList;
        this.context = context;
        inflater = LayoutInflater.from (context);
    }

    @Override
    public int getCount() {
        return fleaList.size();
    }

    @Override
    public Object getItem(int position) {
        return fleaList.get (position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView==null){
            holder = new Holder ();
            convertView = inflater.inflate ( R.layout.flea_item,null );
            holder.iv_flea = (ImageView) convertView.findViewById (R.id.iv_flea);
            holder.tv_contact = (TextView) convertView.findViewById (R.id.tv_contact);
            holder.tv_content = (TextView) convertView.findViewById (R.id.tv_content);
            holder.tv_date = (TextView) convertView.findViewById (R.id.tv_date);
            holder.tv_phone = (TextView) convertView.findViewById (R.id.tv_phone);
            holder.tv_price = (TextView) convertView.findViewById (R.id.tv_price);
            holder.tv_title = (TextView) convertView.findViewById (R.id.tv_title);
            holder.iv_delete = (ImageView) convertView.findViewById (R.id.iv_delete);
            convertView.setTag (holder);
        }else {
            holder= (Holder) convertView.getTag ();
        }

        // The login object is read from SharedPreferences on every getView call and must be
        // present, since its owner id is dereferenced directly.
        LoginRoot user = (LoginRoot)
                SharedPreferencesUtil.readObject (context, "login", "Login");
        String user_id = user.getdata ().getowner ().getowner_id ();
        Log.i ("flea", "getView: ==="+position+"-"+fleaList.get (position).gettitle ());
        // Matching ids mark the post as the user's own. INVISIBLE, rather than GONE, keeps the
        // icon's space, so rows line up whether or not it shows.
        if (user_id.equals (fleaList.get (position).getuser_id ())){
            holder.iv_delete.setVisibility (View.VISIBLE);
            
        }else {
            holder.iv_delete.setVisibility (View.INVISIBLE);
        }

        if (fleaList.get (position).getflea_img ().size ()!=0){
            // The placeholder is set before the load, so a recycled row does not keep the previous
            // post's picture while this one downloads. Only the first image of the post is used.
            holder.iv_flea.setImageResource (R.mipmap.no_pic);
            ImageLoaderUtil.setUrlImage (fleaList.get (position).getflea_img ().get (0),holder.iv_flea);
        }else {
            // With no images, any load still pending for this recycled ImageView is cancelled, so
            // it cannot overwrite the placeholder later.
            ImageLoader.getInstance ().cancelDisplayTask (holder.iv_flea);
            holder.iv_flea.setImageResource (R.mipmap.no_pic);
        }

        holder.iv_delete.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time, so the dialog acts on whichever post
                // sat at that index when the row was drawn.
                showAlert (position);
            }
        });
        holder.tv_title.setText (fleaList.get (position).gettitle ());
        holder.tv_price.setText ("￥"+ DecimalFormatUtils.FormatTwo (fleaList.get (position).getprice ()));
        // An empty description shows "无描述" ("no description") instead of a blank line.
        if (fleaList.get (position).getdescribe ().equals ( "" )){
            holder.tv_content.setText ("无描述");
        }else holder.tv_content.setText (fleaList.get (position).getdescribe ());
        holder.tv_contact.setText ("联系人："+fleaList.get (position).getlinkman ());
        holder.tv_phone.setText ("电话："+fleaList.get (position).getphone ());
        holder.tv_date.setText (TimeToDate.timeToDa ( fleaList.get (position).gettime () ));
        return convertView;
    }

    public void showAlert(final int position){
        DialogUtil.createAlertDialog (context,"是否删除")
                .setPositiveButton ("确定", new DialogInterface.OnClickListener () {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The qualified FleaAdapter.this.dialog is required because the click
                        // callback's own parameter, also named dialog, shadows the field.
                        FleaAdapter.this.dialog = DialogUtil.createLoadingDialog (context, "正在删除");
                        FleaAdapter.this.dialog.show ();
                        deleteFlea (position);
                    }
                }).show ();

    }

    public void deleteFlea(final int position){
        String url = "http://203.0.113.1/wuye/home/flea/delete_flea"
                + "?token=" + SharedPreferencesUtil.readSingleStr (context, "Token", "token");
        HashMap<String,String> params = new HashMap<> ();
        params.put ("id",fleaList.get (position).getid ());
        OkHttpUtils.post ().url (url).params (params).build ().connTimeOut (10000L).execute (new StringCallback () {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Network failures and timeouts close the loading dialog and leave the list
                // untouched.
                FleaAdapter.this.dialog.dismiss ();
                ToastUtil.showToast (context,"删除失败");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i ("flea", "onResponse: 删除="+response);
                try {
                    JSONObject obj = new JSONObject (response);
                    // Only code 200 removes the post. In both branches the server's message field
                    // becomes the toast text, so the wording comes from the response.
                    if (obj.getInt ("code")==200){
                        // Here the plain name dialog resolves to the adapter's field, since the
                        // StringCallback declares nothing with that name.
                        dialog.dismiss ();
                        ToastUtil.showToast (context,obj.getString ("message"));
                        // The post is removed from the list getView reads before
                        // notifyDataSetChanged runs. The refresh then rebinds every row, giving
                        // each delete listener its new position.
                        fleaList.remove (position);
                        FleaAdapter.this.notifyDataSetChanged ();
                    }else {
                        dialog.dismiss ();
                        ToastUtil.showToast (context,obj.getString ("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace ();
                }
            }
        });
    }

    class Holder{
        ImageView iv_flea,iv_delete;
        TextView tv_date,tv_title,tv_content,tv_contact,tv_phone,tv_price;
    }
}
