/*
 * Edits the resident's profile through UpdatePersonInfoActivity opened from the Mine tab, and
 * checks that the tab's name and avatar views follow what was saved. The first test saves a
 * nickname alone, then an avatar and a nickname, then blanks the tab and pulls it so both must
 * come back from the server. The second test clears the locally saved user before editing, and the
 * save must still succeed and reach the server. The shared state is the "user" entry in
 * SharedPreferences and the server profile read back through post.
 */
package drarozo.foi.com.drarozo.activity;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import drarozo.foi.com.drarozo.AppTest;
import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.fragment.MineFragment;
import drarozo.foi.com.drarozo.utils.SharedPreferencesUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Editing the profile from the Mine tab's right header button: the nickname alone, then avatar and nickname; and before the profile has arrived. */
public class UpdatePersonInfoTest extends AppTest {

    /** The picture the avatar view shows is the 40 px one PhotoActivity handed back (the seed's are 16 px). */
    private static boolean showsPickedPicture(ImageView avatar) {
        // The instanceof check comes first, because a cleared or non-bitmap drawable has no bitmap
        // to measure.
        return avatar.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 40;
    }

    @Test
    public void newNicknameAloneThenNewAvatarAndNickname() throws Exception {
        MainActivity main = logIn("13800000001", "123456");
        click(main, R.id.rl_foot_mine);
        // The tab's views are looked up once and kept. Every later wait reads these same objects,
        // so the tab must not be rebuilt while the edit screens are on top.
        View tab = ((MineFragment) main.getSupportFragmentManager().findFragmentById(R.id.framelayout)).getView();
        TextView name = (TextView) tab.findViewById(R.id.tv_name);
        ImageView avatar = (ImageView) tab.findViewById(R.id.user_head_img);
        waitFor("the profile", () -> name.getText().toString().equals("王小明"));

        click(main, R.id.ll_right);
        UpdatePersonInfoActivity edit = next(main, UpdatePersonInfoActivity.class);
        EditText nick = (EditText) edit.findViewById(R.id.et_nike);
        assertEquals("王小明", nick.getText().toString());
        // A lone space is treated as no change: the save expects the "not modified" toast and the
        // screen stays open.
        nick.setText(" ");
        click(edit, R.id.btn_perfect_user_info);
        // The toast is read at once, without waiting, so the blank case must be rejected without a
        // server round trip.
        assertEquals("未修改信息", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        nick.setText("王大明");
        click(edit, R.id.btn_perfect_user_info);
        waitForToast("修改成功");
        waitFor("the new name on the Mine tab", () -> name.getText().toString().equals("王大明"));
        // The screen finishes only after a successful save.
        assertTrue(edit.isFinishing());

        click(main, R.id.ll_right);
        UpdatePersonInfoActivity again = next(main, UpdatePersonInfoActivity.class);
        // The picked picture is the 40 px one that showsPickedPicture looks for on the tab.
        pickPhoto(again, R.id.iv_select);
        ((EditText) again.findViewById(R.id.et_nike)).setText("王二明");
        click(again, R.id.btn_perfect_user_info);
        waitFor("the new name and avatar on the Mine tab", () -> name.getText().toString().equals("王二明") && showsPickedPicture(avatar));
        assertTrue(again.isFinishing());

        // my_info returns both: blank the tab, pull it down
        name.setText("");
        avatar.setImageDrawable(null);
        pull(tab, 400);
        waitFor("name and avatar from my_info", () -> name.getText().toString().equals("王二明") && showsPickedPicture(avatar));
    }

    @Test
    public void newNicknameBeforeTheProfileHasArrived() throws Exception {
        MainActivity main = logIn("13800000003", "123456");
        // Waits until my_info has stored the profile before clearing it. Otherwise a late response
        // could write it back after the clear.
        waitFor("the profile", () -> SharedPreferencesUtil.readObject(main, "user", "User") != null);
        SharedPreferencesUtil.saveSingleStr(main, "user", "User", null); // as while my_info has not answered yet
        click(main, R.id.rl_foot_mine);
        click(main, R.id.ll_right);
        UpdatePersonInfoActivity edit = next(main, UpdatePersonInfoActivity.class);
        ((EditText) edit.findViewById(R.id.et_nike)).setText("新名字");
        click(edit, R.id.btn_perfect_user_info);
        waitForToast("修改成功");
        assertTrue(edit.isFinishing());
        // The server's my_info carries the new name, so the save went through without the local
        // profile.
        assertTrue(post("personal/my_info").contains("\"username\":\"新名字\""));
    }
}
