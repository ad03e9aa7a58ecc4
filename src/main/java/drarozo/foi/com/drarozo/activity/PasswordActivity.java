/*
 * Collects a new password as one step of a signup flow and passes it on to PerfectActivity.
 * onCreate binds the views, fills the header, then wires three click handlers: the next button
 * checks the input, the back area closes the screen, and the eye area toggles between masked and
 * plain text. The phone and code extras this screen received are forwarded unchanged along with
 * the password.
 */
package drarozo.foi.com.drarozo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.utils.CheckTextUtils;

/**
 * desc:设置密码页面
 **/

public class PasswordActivity extends AppCompatActivity {
    @Bind(R.id.et_password)
    EditText et_password;
    @Bind(R.id.iv_show_pass)
    ImageView iv_show_pass;
    @Bind(R.id.ll_show_pass)
    LinearLayout ll_show_pass;
    @Bind(R.id.iv_head_back)
    LinearLayout iv_head_back;
    @Bind(R.id.tv_head_title)
    TextView tv_head_title;
    @Bind(R.id.tv_head_page)
    TextView tv_head_page;

    private Button password_next;
    /**
     * Whether the password is currently shown as plain text. It starts false, so the first tap on
     * the eye reveals it.
     */
    private boolean passwordShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);

        ButterKnife.bind(this);
        initView();

        // password_next is not a @Bind field, so it is looked up by hand after setContentView.
        password_next = (Button) findViewById(R.id.password_next);
        password_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order on the trimmed text. Empty input, or input rejected by
                // CheckTextUtils.isPasseNO, shows a toast and stops; only text that passes both
                // starts PerfectActivity. Leading and trailing spaces are also dropped from the
                // value sent on.
                if (et_password.getText().toString().trim().length() == 0) {
                    Toast.makeText(PasswordActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!CheckTextUtils.isPasseNO(et_password.getText().toString().trim())) {
                    Toast.makeText(PasswordActivity.this, "密码不合法", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    Intent intent = new Intent(PasswordActivity.this, PerfectActivity.class);
                    intent.putExtra("pass",et_password.getText().toString().trim());
                    // Reads these extras from the intent that started this screen. If they were
                    // absent, null is put, and getStringExtra returns null in PerfectActivity too.
                    intent.putExtra("phone",getIntent().getStringExtra("phone"));
                    intent.putExtra("code",getIntent().getStringExtra("code"));
                    startActivity(intent);
                }
            }
        });

        iv_head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_show_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!passwordShown) {
                    iv_show_pass.setImageResource(R.mipmap.browse1);
                    // setInputType replaces the whole type, so plain TYPE_CLASS_TEXT drops the
                    // password variation and shows the characters. The selection call then puts
                    // the cursor at the end of the text.
                    et_password.setInputType(InputType.TYPE_CLASS_TEXT);
                    et_password.setSelection(et_password.getText().length());
                    passwordShown = true;
                } else {
                    iv_show_pass.setImageResource(R.mipmap.browse);
                    // Adding TYPE_TEXT_VARIATION_PASSWORD back masks the characters again.
                    et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    et_password.setSelection(et_password.getText().length());
                    passwordShown = false;
                }
            }
        });
    }

    /**
     * Uses the bound header views, so it must run after ButterKnife.bind. The page label marks
     * this screen as step 2 of 3.
     */
    private void initView() {
        tv_head_title.setVisibility(View.VISIBLE);
        tv_head_title.setText("设置密码");

        tv_head_page.setVisibility(View.VISIBLE);
        tv_head_page.setText("2/3");
        tv_head_page.setVisibility(View.VISIBLE);
    }
}
