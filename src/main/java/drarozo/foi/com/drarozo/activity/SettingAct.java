/*
 * Settings screen with two on/off switches whose states are stored in the "setting" preferences
 * file under the keys isLight and isMove. onCreate loads both values, then initView shows them on
 * the toggles before attaching the change listener, so the initial setChecked calls write nothing.
 * Each later change flips the cached flag and commits its new value. A back control closes the
 * screen and the refresh row opens the device list screen.
 */
package drarozo.foi.com.drarozo.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import drarozo.foi.com.drarozo.R;

public class SettingAct extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * Name of the preferences file that holds the two switch states.
     */
    public static final String SHAREDPERSONSETTINGNAME = "setting";
    private SharedPreferences preferences;
    @Bind(R.id.light_id)
    ToggleButton lightId;
    @Bind(R.id.move_id)
    ToggleButton moveId;
    @Bind(R.id.iv_head_back)
    LinearLayout iv_head_back;
    @Bind(R.id.tv_head_title)
    TextView tv_head_title;

    @Bind(R.id.rl_refresh_bluetooth)
    RelativeLayout rl_refresh_bluetooth;

    private boolean isLight;
    private boolean isMove;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.setting);
        ButterKnife.bind(this);
        preferences = getSharedPreferences(SHAREDPERSONSETTINGNAME, MODE_PRIVATE);
        // Both switches read as off when no value has been stored.
        isLight = preferences.getBoolean("isLight", false);
        isMove = preferences.getBoolean("isMove", false);
        initView();
    }

    private void initView() {
        // Set before the listener is attached below, so restoring the stored states does not reach
        // onCheckedChanged.
        lightId.setChecked(isLight);
        moveId.setChecked(isMove);
        lightId.setOnCheckedChangeListener(this);
        moveId.setOnCheckedChangeListener(this);
        iv_head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_head_back.setVisibility(View.VISIBLE);
        tv_head_title.setText("设置");
        tv_head_title.setVisibility(View.VISIBLE);
        rl_refresh_bluetooth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingAct.this, DeviceListActivity.class));
            }
        });
    }

    /**
     * Stores the negation of the cached flag rather than reading isChecked, relying on the cache
     * matching the toggle; for example, with isLight false a tap stores true and isLight becomes
     * true.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferences.Editor editor = preferences.edit();
        switch (buttonView.getId()) {
            case R.id.light_id:
                if (isLight) {
                    editor.putBoolean("isLight", false);
                } else {
                    editor.putBoolean("isLight", true);
                }
                isLight = !isLight;
                break;
            case R.id.move_id:
                if (isMove) {
                    editor.putBoolean("isMove", false);
                } else {
                    editor.putBoolean("isMove", true);
                }
                isMove = !isMove;
                break;
        }
        // commit writes synchronously; for any other view id it commits an editor with no changes.
        editor.commit();
    }
}
