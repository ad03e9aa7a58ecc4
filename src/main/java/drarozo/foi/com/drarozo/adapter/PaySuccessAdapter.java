/*
 * Binds the products of a successful order to a recycler list through the base adapter, showing
 * name, price, quantity and the first product image.
 */
package drarozo.foi.com.drarozo.adapter;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.bean.SuccessOrder;
import drarozo.foi.com.drarozo.utils.ImageLoaderUtil;

public class PaySuccessAdapter extends BaseRecycleAdapter<SuccessOrder.DataBean.ProductBean> {
    public PaySuccessAdapter(Context context, int layoutId, List<SuccessOrder.DataBean.ProductBean> data) {
        super(context, layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SuccessOrder.DataBean.ProductBean productBean) {
        holder.setText(R.id.tv_collection_title,productBean.getGoods_name());
        holder.setText(R.id.tv_collection_price,"￥"+productBean.getPrice());
        holder.setText(R.id.tv_number,"X"+productBean.getBuy_number());
        // Only the first image is used, so each product needs at least one. Its path is appended
        // to the server's base path to form the URL.
        ImageLoaderUtil.setUrlImage("http://203.0.113.10/wuye/"+ productBean.getImg().get(0).getGoods_img(), (ImageView) holder.getView(R.id.iv_collection));
    }
}
