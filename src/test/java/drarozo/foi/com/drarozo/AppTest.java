package drarozo.foi.com.drarozo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.dh.zenrolio.pub.ZenroLioPub;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import cn.jpush.android.api.JPushInterface;
import drarozo.foi.com.drarozo.activity.LoginActivity;
import drarozo.foi.com.drarozo.activity.MainActivity;
import drarozo.foi.com.drarozo.activity.PhotoActivity;
import drarozo.foi.com.drarozo.utils.SharedPreferencesUtil;
import io.rong.imkit.RongIM;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.WuyeServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * Base of the app's tests: a stand-in server of its own for each test class (or the one given by -Dwuye.port),
 * reached through the JVM proxy setting as every URL of the app names a fixed address.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static WuyeServer server;
    private static final OkHttpClient HTTP = new OkHttpClient();

    @BeforeClass
    public static void startServer() throws Exception {
        String port = System.getProperty("wuye.port");
        if (port == null) {
            server = WuyeServer.start(0);
            port = String.valueOf(server.port());
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** The stand-ins keep what happened in static fields, a system property and the server's down switch: each test starts without it and leaves none. */
    @Before
    @After
    public void resetStandIns() {
        ZenroLioPub.OPENS.clear();
        System.clearProperty(ZenroLioPub.LOCKS_PROPERTY);
        RongIM.connectedUserId = null;
        RongIM.lastPrivateChatTargetId = null;
        JPushInterface.alias = null;
        if (server != null) {
            server.setDown(false);
        }
    }

    /** Runs the main looper until the condition holds, as replies arrive on other threads. */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    protected static void waitForToast(final String text) throws Exception {
        waitFor("toast " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    /** The activity that the given one starts next, built and shown as Android would. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        return nextController(from, type).get();
    }

    /** The controller of the activity that the given one starts next, built and shown as Android would. */
    protected static <T extends Activity> ActivityController<T> nextController(final Activity from, Class<T> type) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(type.getSimpleName() + " to start", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // a permission request (MainActivity asks for location on each resume) opens no screen of the app
                do {
                    started[0] = shadowOf(from).getNextStartedActivity();
                } while (started[0] != null && started[0].getComponent() == null);
                return started[0] != null;
            }
        });
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup();
    }

    /** Hands the caller the result the finished screen set, as Android does. */
    protected static void back(Activity caller, final Activity finished) throws Exception {
        waitFor("screen to close", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return finished.isFinishing();
            }
        });
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Logs in on the login screen as a user would and returns the main screen it opens. */
    protected static MainActivity logIn(String phone, String password) throws Exception {
        // as after a logout: no saved password, so the login screen waits for one
        SharedPreferencesUtil.saveSingleStr(RuntimeEnvironment.getApplication(), "Password", "password", "");
        return logInOn(Robolectric.buildActivity(LoginActivity.class).setup().get(), phone, password);
    }

    /** Fills the login screen's form, presses login and returns the main screen it opens. */
    protected static MainActivity logInOn(LoginActivity login, String phone, String password) throws Exception {
        ((EditText) login.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        click(login, R.id.login_btn_);
        return next(login, MainActivity.class);
    }

    /** Pulls a pull-to-refresh view with a finger, once its last result has gone: down (dy > 0) refreshes, up loads more. */
    protected static void pull(View view, float dy) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 100 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 100 + dy, 0));
    }

    /** Pulls a pull-to-refresh view up while the server cannot be reached, and waits until its foot says the load failed. */
    protected static void failLoadingMore(View refreshView) throws Exception {
        final TextView state = (TextView) ((ViewGroup) refreshView.findViewById(R.id.loadmore_view)).getChildAt(0);
        server.setDown(true);
        pull(refreshView, -400);
        waitFor("the failed load", () -> state.getText().toString().equals("加载失败"));
        server.setDown(false);
    }

    /** Pulls a pull-to-refresh view down and waits until its head says the refresh is done. */
    protected static void refresh(View refreshView) throws Exception {
        final TextView state = (TextView) ((ViewGroup) refreshView.findViewById(R.id.head_view)).getChildAt(0);
        pull(refreshView, 400);
        waitFor("the refresh", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return state.getText().toString().equals("刷新成功");
            }
        });
    }

    /** Takes a picture on the PhotoActivity that the screen opens with the given button, and hands it back. */
    protected static void pickPhoto(Activity activity, int id) {
        click(activity, id);
        Intent photo = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PhotoActivity.class.getName(), photo.getComponent().getClassName());
        Intent head = shadowOf(activity).peekNextStartedActivity();
        if (head != null && head.filterEquals(photo)) {
            shadowOf(activity).getNextStartedActivity(); // the same start, in the list of plain starts too
        }
        shadowOf(activity).receiveResult(photo, 1, new Intent().putExtra("bitmap", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
        shadowOf(getMainLooper()).idle();
    }

    /** Sends a form to the server as the logged-in user: what other screens would have entered. */
    protected static String post(String path, String... keysAndValues) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.add(keysAndValues[i], keysAndValues[i + 1]);
        }
        String url = "http://127.0.0.1:" + System.getProperty("http.proxyPort") + "/wuye/home/" + path + "?token="
                + SharedPreferencesUtil.getTOken(RuntimeEnvironment.getApplication());
        try (Response response = HTTP.newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
            return response.body().string();
        }
    }

    /** The list with that id once it shows rows. */
    protected static AdapterView<?> rows(Activity activity, int id) throws Exception {
        final AdapterView<?> list = (AdapterView<?>) activity.findViewById(id);
        waitFor("rows of " + id, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        });
        return list;
    }

    /** The view the list's adapter makes for that row. */
    protected static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    protected static void clickRow(AdapterView<?> list, int position) {
        list.performItemClick(row(list, position), position, position);
    }

    /** The texts the list's rows show in the views with these ids (those shown and not empty), each row's joined by spaces. */
    protected static List<String> rowTexts(AdapterView<?> list, int... ids) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = row(list, i);
            StringBuilder text = new StringBuilder();
            for (int id : ids) {
                TextView view = (TextView) row.findViewById(id);
                if (view.getVisibility() == View.VISIBLE && view.getText().length() > 0) {
                    text.append(text.length() > 0 ? " " : "").append(view.getText());
                }
            }
            out.add(text.toString());
        }
        return out;
    }

    /** The balance the Mine tab shows once pulled down, as the server has it. */
    protected static String balance(MainActivity main) throws Exception {
        click(main, R.id.rl_foot_mine);
        refresh(main.findViewById(R.id.refresh_view));
        return textOf(main, R.id.tv_money);
    }

    /** The text a view of the screen shows. */
    protected static String textOf(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text a view inside a list row shows. */
    protected static String textOf(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Clicks a view inside a list row. */
    protected static void click(View row, int id) {
        row.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("view " + id + " shown", view != null);
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }
}
