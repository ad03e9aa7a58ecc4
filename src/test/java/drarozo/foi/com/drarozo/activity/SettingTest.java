/*
 * Opens settings from the Mine tab and checks the two toggles, light_id and move_id, against the
 * "isLight" and "isMove" keys in the "setting" preferences. A click writes the key at once, and
 * reopening the screen shows the stored state again.
 */
package drarozo.foi.com.drarozo.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ToggleButton;

import org.junit.Test;

import drarozo.foi.com.drarozo.AppTest;
import drarozo.foi.com.drarozo.R;

import static org.junit.Assert.assertEquals;

/** Settings from the Mine tab: the two switches are kept in the "setting" preferences and shown again. */
public class SettingTest extends AppTest {

    private static String switches(SettingAct setting) {
        return ((ToggleButton) setting.findViewById(R.id.light_id)).isChecked() + " " + ((ToggleButton) setting.findViewById(R.id.move_id)).isChecked();
    }

    @Test
    public void switchesAreKeptAndShownWhenTheScreenReopens() throws Exception {
        MainActivity main = logIn("13800000001", "123456");
        click(main, R.id.rl_foot_mine);
        click(main, R.id.ll_set);
        SettingAct setting = next(main, SettingAct.class);
        assertEquals("false false", switches(setting));
        click(setting, R.id.light_id);
        SharedPreferences kept = setting.getSharedPreferences("setting", Context.MODE_PRIVATE);
        // Read with false as the default, so isLight must really be stored as true.
        assertEquals("true false", kept.getBoolean("isLight", false) + " " + kept.getBoolean("isMove", false));
        click(setting, R.id.iv_head_back);

        click(main, R.id.ll_set);
        SettingAct again = next(main, SettingAct.class);
        assertEquals("true false", switches(again));
        click(again, R.id.light_id);
        click(again, R.id.move_id);
        // isLight is read with true as the default here, so only a stored false passes; a key that
        // went missing would fail.
        assertEquals("false true", kept.getBoolean("isLight", true) + " " + kept.getBoolean("isMove", false));
    }
}
