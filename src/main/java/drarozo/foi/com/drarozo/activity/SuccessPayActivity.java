/*
 * Shows a payment-success screen built from a serialized order passed in the launching Intent. The
 * order's products fill a vertical RecyclerView through PaySuccessAdapter. The first entry of the
 * order's address list supplies the name, phone and address, and the order supplies the order
 * number. An int "type" extra chooses what the header's right-hand button does: 2 opens
 * ShopDetailsActivity with a shop id and active type read from SharedPreferences, 3 sets
 * CardFragment.isRefresh, and both then finish this screen. Any other value leaves the button with
 * no effect.
 */
package drarozo.foi.com.drarozo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.adapter.PaySuccessAdapter;
import drarozo.foi.com.drarozo.bean.SuccessOrder;
import drarozo.foi.com.drarozo.fragment.CardFragment;
import drarozo.foi.com.drarozo.utils.SharedPreferencesUtil;

public class SuccessPayActivity extends AppCompatActivity {
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    @Bind(R.id.tv_head_title)
    TextView tv_head_title;
    @Bind(R.id.salePerson)
    TextView salePerson;
    @Bind(R.id.salePhone)
    TextView salePhone;
    @Bind(R.id.saleAddress)
    TextView saleAddress;
    @Bind(R.id.saleOrder)
    TextView saleOrder;
    @Bind(R.id.ll_right)
    RelativeLayout ll_right;
    @Bind(R.id.tv_right)
    TextView tv_right;
    /**
     * Mode read from the "type" extra in onCreate and checked only by the confirm button's click
     * handler.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success_pay);
        // Binding must follow setContentView, because ids are looked up in the inflated layout.
        // Until it runs, every @Bind field is null.
        ButterKnife.bind(this);
        ll_right.setVisibility(View.VISIBLE);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("确定");
        tv_head_title.setText("支付成功");
        tv_head_title.setVisibility(View.VISIBLE);
        // The launching Intent must carry a SuccessOrder.DataBean under "order", because later
        // lines call methods on it directly.
        SuccessOrder.DataBean order = (SuccessOrder.DataBean) getIntent().getSerializableExtra("order");
        // When the extra is missing, -1 matches neither branch below, so tapping the button does
        // nothing.
        type = getIntent().getIntExtra("type", -1);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        // The product list goes straight to the adapter, and item_send_item is the layout used for
        // each row.
        PaySuccessAdapter adapter = new PaySuccessAdapter(SuccessPayActivity.this, R.layout.item_send_item, order.getProduct());
        recyclerview.setAdapter(adapter);
        // Only index 0 of the address list is shown, so the order must have at least one address.
        salePerson.setText(order.getAddress().get(0).getUsername());
        salePhone.setText(order.getAddress().get(0).getPhone());
        saleAddress.setText(order.getAddress().get(0).getAddress());
        saleOrder.setText(order.getOrdernum());
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // For example, type 2 starts ShopDetailsActivity and then closes this screen, so Back
            // does not return here.
            if (type==2){
                startActivity(new Intent(SuccessPayActivity.this, ShopDetailsActivity.class)
                        .putExtra("id", SharedPreferencesUtil.readSingleStr(SuccessPayActivity.this, "ShopId", "shop_id"))
                        .putExtra("active_type",  SharedPreferencesUtil.readSingleStr(SuccessPayActivity.this, "ActiveType", "active_type")));

                finish();
            }else if (type==3){
                // The static flag is set before finishing, and nothing is returned to the caller
                // as a result.
                CardFragment.isRefresh=true;
                finish();
            }
            }
        });
    }
}
