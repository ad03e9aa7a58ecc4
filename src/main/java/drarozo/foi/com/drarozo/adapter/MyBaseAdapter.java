/*
 * Lists staff members with photo, name, job, like count and reward total, and handles three row
 * taps: details, like and reward. Details and reward both save the clicked worker to shared
 * preferences before starting their activity. Each tap that is acted on records its row in the
 * static selPosition. A like is sent to the server through addLike while the row is updated
 * locally at once, marked as liked with its count raised by one, and then redrawn.
 */
package drarozo.foi.com.drarozo.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.List;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.activity.EmployeeDetailActivity;
import drarozo.foi.com.drarozo.activity.RewardActivity;
import drarozo.foi.com.drarozo.base.MyNetUtils;
import drarozo.foi.com.drarozo.bean.Worker;
import drarozo.foi.com.drarozo.utils.DecimalFormatUtils;
import drarozo.foi.com.drarozo.utils.DialogUtil;
import drarozo.foi.com.drarozo.utils.ImageLoaderUtil;
import drarozo.foi.com.drarozo.utils.SharedPreferencesUtil;
import drarozo.foi.com.drarozo.utils.ToastUtil;
import drarozo.foi.com.drarozo.view.RoundImage;

public class MyBaseAdapter extends BaseAdapter {
    private List<Worker> employee_infos;

    private Activity context;
    private LayoutInflater inflater;
    /**
     * Static, so every instance shares it and it outlives the adapter. It stays -1 until a row is
     * tapped.
     */
    public static int selPosition = -1;
    private int mCount = 0;
    private String TAG = "MyBaseAdapter";

    public MyBaseAdapter(List<Worker> employee_infos, Activity context){
        this.employee_infos = employee_infos;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return employee_infos.size();
    }

    @Override
    public Object getItem(int i) {
        return employee_infos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View converView, ViewGroup viewGroup) {
        EHolder eHolder;
        if (converView == null){
            eHolder = new EHolder();
            converView = inflater.inflate(R.layout.employee_item,null);
            eHolder.iv_employee = converView.findViewById(R.id.iv_employee);
            eHolder.tv_staff= converView.findViewById(R.id.tv_staff);
            eHolder.tv_name = converView.findViewById(R.id.tv_name);
            eHolder.tv_play_num = converView.findViewById(R.id.tv_play_num);
            eHolder.tv_praise = converView.findViewById(R.id.tv_praise);
            eHolder.rl_employee_info_btn = converView.findViewById(R.id.rl_employee_info_btn);
            eHolder.iv_play_tour = converView.findViewById(R.id.iv_play_tour);
            eHolder.iv_praise = converView.findViewById(R.id.iv_praise);
            eHolder.rl_employee_thumb = converView.findViewById(R.id.rl_employee_thumb);
            eHolder.rl_employee_money = converView.findViewById(R.id.rl_employee_money);
            converView.setTag(eHolder);
        } else {
            eHolder = (EHolder) converView.getTag();
        }
        // Every field is rebound on each call, so recycled rows show the current worker.
        ImageLoaderUtil.setUrlImage(employee_infos.get(position).getUser_img(),eHolder.iv_employee);
        eHolder.tv_name.setText(employee_infos.get(position).getUsername());
        eHolder.tv_staff.setText(employee_infos.get(position).getJob());
        // The like count is held as a string and set directly.
        eHolder.tv_play_num.setText(employee_infos.get(position).getLike());
        // The reward total goes through FormatTwo before display.
        eHolder.tv_praise.setText(DecimalFormatUtils.FormatTwo(employee_infos.get(position).getReward()));

        Log.e("EmployeeActivity", "getView: "+position+"-"+employee_infos.get(position).getUser_img() );
        // Like flag 0 shows the plain icon and text colour, and 1 shows the liked icon and green
        // colour. Any other value keeps the recycled row's look.
        if (employee_infos.get(position).getIs_like() == 0) {
            eHolder.iv_play_tour.setImageResource(R.mipmap.praise_1);
            eHolder.tv_play_num.setTextColor(context.getResources().getColor(R.color.text_color));
        } else if (employee_infos.get(position).getIs_like() == 1){
            eHolder.iv_play_tour.setImageResource(R.mipmap.praise);
            eHolder.tv_play_num.setTextColor(context.getResources().getColor(R.color.main_color_green));
        }

        eHolder.rl_employee_info_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, EmployeeDetailActivity.class);
                // The worker is stored under name "worker" and key "Worker" before the activity
                // starts, instead of being put in the intent.
                SharedPreferencesUtil.saveObject(context,employee_infos.get(position),"worker","Worker");
                context.startActivity(intent);
                selPosition = position;
            }
        });
        eHolder.rl_employee_thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // Only an unliked row can be liked from here; a liked row just gets the toast.
                    if (employee_infos.get(position).getIs_like() == 0){
                        // The request is sent but not awaited: the flag and count change locally
                        // at once, and the callbacks in addLike do not undo them on failure.
                        addLike(employee_infos.get(position).getId());
                        employee_infos.get(position).setIs_like(1);
                        // The count string is parsed, raised by one and stored back; for example,
                        // "12" becomes "13". A non-numeric count makes parseInt throw.
                        employee_infos.get(position).setLike(""+(Integer.parseInt(employee_infos.get(position).getLike())+1));
                        // Redraws the list so the liked icon and green count appear.
                        setDataSetChanged();
                        selPosition = position;
                    } else {
                        ToastUtil.showToast(context,"24小时内无法重复点赞");
                    }
            }
        });
        eHolder.rl_employee_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, RewardActivity.class);
                SharedPreferencesUtil.saveObject(context,employee_infos.get(position),"worker","Worker");
                // type 1 is passed to the reward screen.
                intent.putExtra("type",1);
                context.startActivity(intent);
                selPosition = position;
            }
        });
        return converView;
    }

    class EHolder {
        RoundImage iv_employee;
        TextView tv_name,tv_praise,tv_play_num,tv_staff;
        RelativeLayout rl_employee_info_btn,rl_employee_thumb,rl_employee_money;
        ImageView iv_play_tour,iv_praise;
    }

    /**
     * Logs, then notifies the list so every visible row is rebound.
     */
    public void setDataSetChanged() {
        Log.i("em","setnoti:刷新 ");
        notifyDataSetChanged();
    }

    /**
     * Posts staff_id, with the token in the query string, through MyNetUtils, which is handed the
     * loading dialog and TAG. The three callbacks only show a toast.
     */
    public void addLike(String staff_id) {
        String url = "http://203.0.113.10/wuye/home/personal/like?token=" + SharedPreferencesUtil.getTOken(context);
        HashMap<String,String> params = new HashMap<>();
        params.put("staff_id",staff_id);
        Dialog dialog = DialogUtil.createLoadingDialog(context,"");
        dialog.show();
        MyNetUtils.myHttpUtilst(context, url, params, TAG, dialog, new MyNetUtils.NetCall() {
            @Override
            public void success(String s) {
                Toast.makeText(context,"点赞+1",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void failed(String msg) {
                ToastUtil.showToast(context,msg);
            }

            @Override
            public void error() {
                Toast.makeText(context,"点赞失败",Toast.LENGTH_SHORT).show();
            }
        });
    }
}
