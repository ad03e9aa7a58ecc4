/*
 * Shows house listings in a list view: each row has a title, description, price, address, a date
 * and up to three pictures. The constructor's type picks the price unit and badge for every row.
 * That type is also passed on, with the listing id, when a row's detail area is tapped to open the
 * detail screen. A shared list of the three picture views is rebuilt on every bind so that picture
 * i of a listing lands in slot i.
 */
package drarozo.foi.com.drarozo.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.activity.HouseDetailActivity;
import drarozo.foi.com.drarozo.bean.rent.Result;
import drarozo.foi.com.drarozo.utils.ImageLoaderUtil;
import drarozo.foi.com.drarozo.utils.TimeToDate;
import drarozo.foi.com.drarozo.view.RoundImage;

public class HouseAdapter extends BaseAdapter {
    private List<Result> houseList;
    /**
     * Scratch list refilled with the current row's three picture views on each getView. It keeps
     * nothing between rows.
     */
    private List<ImageView> images = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * 0 selects the per-month unit and one badge. Any other value selects the 万 unit and the other
     * badge.
     */
    private int type;
    public HouseAdapter(List<Result> houseList, Context context, int type){
        this.context = context;
        this.type = type;
        this.houseList= houseList;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return houseList.size();
    }

    @Override
    public Object getItem(int i) {
        return houseList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View converView, ViewGroup viewGroup) {
        // Row views are looked up once at inflation and cached in the tag for recycled rows.
        HouseHolder houseHolder;
        if (converView == null){
            houseHolder = new HouseHolder();
            converView = inflater.inflate(R.layout.layout_house_item,null);
            houseHolder.tv_house_title = converView.findViewById(R.id.tv_house_title);
            houseHolder.tv_house_data = converView.findViewById(R.id.tv_house_data);
            houseHolder.tv_house_description = converView.findViewById(R.id.tv_house_description);
            houseHolder.tv_house_price = converView.findViewById(R.id.tv_house_price);
            houseHolder.tv_house_address = converView.findViewById(R.id.tv_house_address);
            houseHolder.iv_house_img1 = converView.findViewById(R.id.iv_house_img1);
            houseHolder.iv_house_img2 = converView.findViewById(R.id.iv_house_img2);
            houseHolder.iv_house_img3 = converView.findViewById(R.id.iv_house_img3);
            houseHolder.ll_house_detail = converView.findViewById(R.id.ll_house_detail);
            houseHolder.ll_house_image = converView.findViewById(R.id.ll_house_image);
            houseHolder.tv_unit = converView.findViewById(R.id.tv_unit);
            houseHolder.iv_type = converView.findViewById(R.id.iv_type);
            converView.setTag(houseHolder);
        } else {
            houseHolder = (HouseHolder) converView.getTag();
        }
        houseHolder.tv_house_title.setText(houseList.get(position).gettitle());
        houseHolder.tv_house_description.setText(houseList.get(position).getdescribe());
        houseHolder.tv_house_price.setText(houseList.get(position).getprice());
        houseHolder.tv_house_address.setText(houseList.get(position).getaddress());
        // Cleared first because it is filled again below. Without this, it would grow by three
        // views per bind and index 0 to 2 would keep pointing at the first row's views.
        images.clear();

        images.add(houseHolder.iv_house_img1);
        images.add(houseHolder.iv_house_img2);
        images.add(houseHolder.iv_house_img3);
        if (type == 0) {
            houseHolder.tv_unit.setText("元/月");
            houseHolder.iv_type.setImageResource(R.mipmap.zu);
        } else {
            houseHolder.tv_unit.setText("万");
            houseHolder.iv_type.setImageResource(R.mipmap.shou);
        }
        // An empty time string shows a fixed placeholder date instead of going through the
        // converter.
        if (houseList.get(position).gettime().equals("")) {
            houseHolder.tv_house_data.setText("2019-09-09");
        } else {
            houseHolder.tv_house_data.setText(TimeToDate.timeToDa(houseList.get(position).gettime()));
        }
        Log.e("pic", "getView: "+houseList.get(position).getimage().size() );
        // All three slots are hidden before new ones are shown, since a recycled row may still
        // display pictures from its previous listing.
        houseHolder.iv_house_img1.setVisibility(View.INVISIBLE);
        houseHolder.iv_house_img2.setVisibility(View.INVISIBLE);
        houseHolder.iv_house_img3.setVisibility(View.INVISIBLE);
        // With no pictures, the container's visibility is not touched here.
        if (houseList.get(position).getimage().size()>0){
            houseHolder.ll_house_image.setVisibility(View.VISIBLE);
            // only as many pictures as there are image slots
            for (int i=0;i<houseList.get(position).getimage().size() && i<images.size();i++) {
                // For example, with five pictures the loop stops at i = 3 and shows the first
                // three. With two pictures, slots 1 and 2 show and slot 3 stays hidden.
                images.get(i).setVisibility(View.VISIBLE);
                ImageLoaderUtil.setUrlImage(houseList.get(position).getimage().get(i),images.get(i));
            }
        }
            // Re-registered on each bind to capture this row's position. The detail screen
            // receives the listing id under "id" and the adapter type under "type".
            houseHolder.ll_house_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context,HouseDetailActivity.class).putExtra("id", houseList.get(position).getid()).putExtra("type",type));
                }
            });
        return converView;
    }

    /**
     * Cached child views of one row.
     */
    class HouseHolder {
        RoundImage iv_house_img1,iv_house_img2,iv_house_img3;
        TextView tv_house_title,tv_house_price,tv_house_description,tv_house_data,tv_unit;
        TextView tv_house_address;
        LinearLayout ll_house_detail,ll_house_image;
        ImageView iv_type;
    }
}
