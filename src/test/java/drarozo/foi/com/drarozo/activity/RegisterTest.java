/*
 * Registers a new phone through the three screens and logs in with it, then separately checks each
 * screen's refusals. The first test reads the SMS code from the test server, picks the second
 * village, sets a birthday through the date dialog and adds an avatar, then expects a visitor's
 * login: the village's name on the home screen, the uploaded avatar saved with the login, and the
 * manager tab refused. The second test builds the screens directly and covers a phone already
 * registered, an empty code, a wrong code, a server that does not answer and a two-character
 * password.
 */
package drarozo.foi.com.drarozo.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import drarozo.foi.com.drarozo.AppTest;
import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.bean.login.LoginRoot;
import drarozo.foi.com.drarozo.utils.SharedPreferencesUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registration in three steps: phone and SMS code, password, profile; then the new visitor logs in. */
public class RegisterTest extends AppTest {

    @Test
    public void registersInThreeStepsAndLogsInAsAVisitor() throws Exception {
        String phone = "13900000001";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_login_register);
        RegisterActivity register = next(login, RegisterActivity.class);
        ((EditText) register.findViewById(R.id.register_phone)).setText(phone);
        click(register, R.id.btn_code);
        waitForToast("已发送验证码至您的手机");
        String countdown = textOf(register, R.id.btn_code);
        // Read right after the toast, the countdown shows 60 or 59 seconds, depending on whether a
        // tick has passed.
        assertTrue(countdown, countdown.matches("(60|59)s后重发")); // the server's 60 seconds
        ((EditText) register.findViewById(R.id.register_code)).setText(server.smsCode("0", phone));
        // The code comes from server.smsCode with "0", which gives the code the test server issued
        // to this phone for registration.
        click(register, R.id.register_next);

        PasswordActivity password = next(register, PasswordActivity.class);
        ((EditText) password.findViewById(R.id.et_password)).setText("abc123");
        click(password, R.id.password_next);

        PerfectActivity perfect = next(password, PerfectActivity.class);
        GridView villages = (GridView) perfect.findViewById(R.id.gd_village);
        // The village grid fills in after its request returns; two children are the two villages.
        waitFor("villages", () -> villages.getChildCount() == 2);
        // Position 1 chooses the second village, whose name the home screen shows after login.
        villages.performItemClick(villages.getChildAt(1), 1, 1);
        ((EditText) perfect.findViewById(R.id.et_user_nike)).setText("新住户");
        click(perfect, R.id.et_user_birthday);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months count from 0 in updateDate, so month 4 is May, and the field shows 1990-5-3
        // without zero padding.
        date.updateDate(1990, 4, 3);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper so the dialog's listener has written the field before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1990-5-3", ((EditText) perfect.findViewById(R.id.et_user_birthday)).getText().toString());
        click(perfect, R.id.btn_perfect_user_info);
        waitForToast("请填写完整信息"); // no avatar yet
        pickPhoto(perfect, R.id.iv_user_header);
        click(perfect, R.id.btn_perfect_user_info);
        waitForToast("注册成功");

        // A successful registration returns to a login screen with the phone already filled in.
        LoginActivity again = next(perfect, LoginActivity.class);
        assertEquals(phone, ((EditText) again.findViewById(R.id.login_phone)).getText().toString());
        ((EditText) again.findViewById(R.id.login_password)).setText("abc123");
        click(again, R.id.login_btn_);
        MainActivity main = next(again, MainActivity.class);
        assertEquals("绿城小区", textOf(main, R.id.tv_village));
        // The login is stored as a LoginRoot under "login"/"Login"; its owner's avatar is the URL
        // of the uploaded picture.
        LoginRoot saved = (LoginRoot) SharedPreferencesUtil.readObject(main, "login", "Login");
        assertTrue(saved.getdata().getowner().getUser_img().contains("/wuye/uploads/u"));
        click(main, R.id.rl_foot_manager);
        // A freshly registered user is a visitor, so the manager tab is refused.
        waitForToast("抱歉，游客不能使用此功能");
    }

    @Test
    public void refusesARegisteredPhoneAnEmptyFieldAWrongCodeAndABadPassword() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        EditText phone = (EditText) register.findViewById(R.id.register_phone);
        // This phone belongs to a seeded user, so asking for a code is refused.
        phone.setText("13800000001");
        click(register, R.id.btn_code);
        waitForToast("该手机号已注册");
        phone.setText("13900000002");
        click(register, R.id.btn_code);
        waitForToast("已发送验证码至您的手机");
        // Next with no code entered is refused.
        click(register, R.id.register_next);
        waitForToast("请填写信息");
        ((EditText) register.findViewById(R.id.register_code)).setText("000000");
        click(register, R.id.register_next);
        waitForToast("验证码错误");
        // A wrong code must not open the password screen.
        assertNull(shadowOf(register).getNextStartedActivity());
        server.setDown(true); // no answer from the server: the wait ends with the failure
        click(register, R.id.register_next);
        waitForToast("请求失败");
        // The progress dialog must be closed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        server.setDown(false);

        // Built directly with a phone extra instead of going through registration.
        PasswordActivity password = Robolectric.buildActivity(PasswordActivity.class,
                new Intent().putExtra("phone", "13900000002")).setup().get();
        ((EditText) password.findViewById(R.id.et_password)).setText("12");
        // A two-character password is refused, and the screen opens nothing.
        click(password, R.id.password_next);
        waitForToast("密码不合法");
        assertNull(shadowOf(password).getNextStartedActivity());
    }
}
