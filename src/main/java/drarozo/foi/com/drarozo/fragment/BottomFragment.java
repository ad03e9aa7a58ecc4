/*
 * Shows the footer menu: onCreateView inflates the footer layout and keeps its root, and
 * onActivityCreated binds the four footer items to it and makes this fragment their click
 * listener. Binding needs the view kept by onCreateView, and initView needs the fields that
 * binding sets.
 */
package drarozo.foi.com.drarozo.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import drarozo.foi.com.drarozo.R;

/**
 * @描述 底部菜单栏
 */
public class BottomFragment extends Fragment implements View.OnClickListener {

    @Bind(R.id.rl_foot_home)
    RelativeLayout rl_foot_home;
    @Bind(R.id.rl_foot_manager)
    RelativeLayout rl_foot_manager;
    @Bind(R.id.rl_foot_mine)
    RelativeLayout rl_foot_mine;
    @Bind(R.id.rl_foot_scan)
    RelativeLayout rl_foot_scan;

    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {

        // With a null parent, the layout parameters on the layout's root element are not applied
        // at inflation; the fragment manager attaches the returned view itself.
        view =
                inflater.inflate(R.layout.layout_footer, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ButterKnife.bind(this, view);

        initView();
    }

    private void initView() {

        rl_foot_home.setOnClickListener(this);
        rl_foot_manager.setOnClickListener(this);
        rl_foot_scan.setOnClickListener(this);
        rl_foot_mine.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
