/*
 * Resets a seeded user's password from the login screen's link: a wrong SMS code is refused and
 * the screen stays open, the code the test server issued is accepted, and afterwards the old
 * password fails while the new one logs in.
 */
package drarozo.foi.com.drarozo.activity;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

import drarozo.foi.com.drarozo.AppTest;
import drarozo.foi.com.drarozo.R;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Password reset from the login screen's link: an SMS code, then the new password. */
public class ForgetPasswordTest extends AppTest {

    @Test
    public void resetPasswordSoOnlyTheNewOneLogsIn() throws Exception {
        String phone = "13800000002";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_login_forget_pass);
        ForgetPasswordActivity forget = next(login, ForgetPasswordActivity.class);
        ((EditText) forget.findViewById(R.id.et_phone)).setText(phone);
        click(forget, R.id.btn_code);
        waitForToast("已发送验证码至您的手机");
        ((EditText) forget.findViewById(R.id.et_new_pass)).setText("abc456");
        EditText code = (EditText) forget.findViewById(R.id.et_code);
        code.setText("000000");
        click(forget, R.id.btn_forget);
        waitForToast("验证码错误");
        assertFalse(forget.isFinishing());
        // server.smsCode returns the code the test server issued to this phone; "1" is passed
        // here, and "0" in registration.
        code.setText(server.smsCode("1", phone));
        click(forget, R.id.btn_forget);
        waitForToast("修改密码成功");
        assertTrue(forget.isFinishing());

        // A fresh login screen, so the old password is tried without anything left from the reset.
        LoginActivity old = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) old.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) old.findViewById(R.id.login_password)).setText("123456");
        click(old, R.id.login_btn_);
        waitForToast("账号或密码错误");
        // The new password must now get in.
        logIn(phone, "abc456");
    }
}
