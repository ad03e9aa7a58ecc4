/*
 * Hosts a rent page and a sale page in one container and switches between them with two header
 * buttons; there is also a back control and a publish link. onCreate shows the rent fragment
 * first. After that, each button restyles both buttons and calls switchContent, which hides the
 * page on screen and shows or adds the chosen one. currentFragment tracks the visible page and
 * must match what the fragment manager shows. The publish link opens HousePublishActivity for a
 * result with request code 112.
 */
package drarozo.foi.com.drarozo.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.fragment.RentFragment;
import drarozo.foi.com.drarozo.fragment.SaleFragment;

public class HouseRentalActivity extends Activity {
    @Bind(R.id.house_rent_btn)
    Button house_rent_tv;

    @Bind(R.id.house_sale_btn)
    Button house_sale_tv;

    @Bind(R.id.iv_head_back)
    LinearLayout iv_head_back;

    @Bind(R.id.tv_publish)
    TextView tv_publish;

    private RentFragment rentFragment = new RentFragment();
    private SaleFragment saleFragment = new SaleFragment();
    /**
     * Starts as the rent page because setDefaultFragment puts rentFragment into the container
     * first.
     */
    private Fragment currentFragment = rentFragment;
    private FragmentManager fm = getFragmentManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_rental);
        ButterKnife.bind(this);

        //默认是显示租房窗口
        setDefaultFragment();

        house_rent_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rentFragment == null) {
                    rentFragment = new RentFragment();
                }
                setSelectButtonStyle("rent");
                switchContent(currentFragment, rentFragment);
                currentFragment = rentFragment;
            }
        });

        house_sale_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (saleFragment == null) {
                    saleFragment = new SaleFragment();
                }
                setSelectButtonStyle("sale");
                switchContent(currentFragment, saleFragment);
                currentFragment = saleFragment;
            }
        });

        iv_head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(HouseRentalActivity.this, HousePublishActivity.class), 112);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * 更换选择的租、售按钮样式
     */
    public void setSelectButtonStyle(String select) {
        // With "sale", the rent button gets the green selected drawable and white text, and the
        // sale button gets the green unselected drawable and green text. Any other string,
        // including "rent", applies the other drawable pair with the colours swapped.
        if (select.equals("sale")) {
            house_rent_tv.setBackground(getResources().getDrawable(R.drawable.my_bg_house_select_green));
            house_rent_tv.setTextColor(getResources().getColor(R.color.white));
            house_sale_tv.setBackground(getResources().getDrawable(R.drawable.my_bg_house_no_selec_greent));
            house_sale_tv.setTextColor(getResources().getColor(R.color.main_color_green));

        } else {
            house_rent_tv.setBackground(getResources().getDrawable(R.drawable.my_bg_house_select));
            house_rent_tv.setTextColor(getResources().getColor(R.color.main_color_green));
            house_sale_tv.setBackground(getResources().getDrawable(R.drawable.my_bg_house_no_select));
            house_sale_tv.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * 设置默认显示的Fragment
     */
    public void setDefaultFragment() {
        FragmentManager fm = this.getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace clears whatever is in the container, so rentFragment becomes the only added
        // fragment. Later switches can then hide and show it instead of recreating it.
        ft.replace(R.id.fl_house, rentFragment);
        ft.commit();
    }

    /**
     * 切换租、售fragment
     * @param from    当前对象
     * @param to      预切换对象
     */
    public void switchContent(Fragment from, Fragment to) {
        // Example: after start, tapping sale finds sale not added, so it adds sale while hiding
        // rent. Tapping rent then only hides sale and shows rent. Tapping rent again does nothing
        // because it is already current.
        if (currentFragment != to) {
            currentFragment = to;

            FragmentTransaction ft = fm.beginTransaction();
            if (!to.isAdded()) {
                ft.hide(from).add(R.id.fl_house, to).commit();
            } else {
                ft.hide(from).show(to).commit();
            }
        }
    }


}
