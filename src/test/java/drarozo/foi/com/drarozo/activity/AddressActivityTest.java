/*
 * Tests the address book opened from the Mine tab against the server. Choosing a row makes it the
 * default, and the add form rejects a blank field and then adds a third row. The edit form changes
 * a row in place. Deleting the first row leaves two, the first of them the default. The list is
 * read through its child views, so the waits count children rather than adapter rows.
 */
package drarozo.foi.com.drarozo.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import drarozo.foi.com.drarozo.AppTest;
import drarozo.foi.com.drarozo.R;

import static org.junit.Assert.assertEquals;

/** The address book from the Mine tab: list, add, edit, delete and the default address. */
public class AddressActivityTest extends AppTest {

    /**
     * Opens the address screen from the main screen's Mine tab and waits until the list shows the
     * given number of child views. The controller comes out through the one-element array so that
     * the test can pause and resume the screen later.
     */
    private static ListView addresses(MainActivity main, ActivityController<AddressActivity>[] screen, int rows) throws Exception {
        click(main, R.id.rl_foot_mine);
        click(main, R.id.ll_address);
        screen[0] = nextController(main, AddressActivity.class);
        ListView list = (ListView) screen[0].get().findViewById(R.id.lv_address);
        waitFor(rows + " addresses", () -> list.getChildCount() == rows);
        return list;
    }

    /**
     * Gives one digit per shown row, 1 where the default label is visible: "10" means only the
     * first of two rows is the default.
     */
    private static String defaults(ListView list) {
        String shown = "";
        for (int i = 0; i < list.getChildCount(); i++) {
            shown += list.getChildAt(i).findViewById(R.id.tv_default_address).getVisibility() == View.VISIBLE ? "1" : "0";
        }
        return shown;
    }

    /**
     * Types the three fields and presses save; with any field empty the form stays open and only
     * shows a toast.
     */
    private static void fill(AddAddressActivity form, String name, String address, String phone) {
        ((EditText) form.findViewById(R.id.et_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_details_address)).setText(address);
        ((EditText) form.findViewById(R.id.et_phone)).setText(phone);
        click(form, R.id.btn_add_address);
    }

    @Test
    public void addressesAddEditDeleteAndTakeTheDefault() throws Exception {
        MainActivity main = logIn("13800000001", "123456");
        @SuppressWarnings("unchecked")
        ActivityController<AddressActivity>[] screen = new ActivityController[1];
        ListView list = addresses(main, screen, 2);
        AddressActivity book = screen[0].get();
        assertEquals("10", defaults(list));
        // Clicking the second row moves the default there, so the labels go from "10" to "01" once
        // the server replies.
        list.performItemClick(list.getChildAt(1), 1, 1);
        waitFor("the new default", () -> defaults(list).equals("01"));

        click(book, R.id.ll_right);
        AddAddressActivity add = next(book, AddAddressActivity.class);
        assertEquals("新增地址", textOf(add, R.id.tv_head_title));
        fill(add, "", "阳光花园5栋101", "13900001111");
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        fill(add, "李四", "阳光花园5栋101", "13900001111");
        // back hands the form's result to the book, after which the list is expected to grow to
        // three rows.
        back(book, add);
        waitFor("the added address", () -> list.getChildCount() == 3);

        click(list.getChildAt(2), R.id.iv_editor);
        AddAddressActivity edit = next(book, AddAddressActivity.class);
        // Unlike the add, the edit is not handed back as a result. The book is paused while the
        // form is open and resumed after it finishes, and the list is then expected to show the
        // new text.
        screen[0].pause();
        assertEquals("阳光花园5栋101", textOf(edit, R.id.et_details_address));
        fill(edit, "李四", "阳光花园5栋102", "13900001111");
        waitFor("the form to close", edit::isFinishing);
        screen[0].resume();
        waitFor("the edited address", () -> rowTexts(list, R.id.tv_address).contains("地址：阳光花园5栋102"));

        click(list.getChildAt(0), R.id.iv_remove);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForToast("删除成功");
        // Reopening the screen builds a fresh list, so the two rows and the default label reflect
        // what the server kept.
        ListView again = addresses(main, screen, 2);
        assertEquals(Arrays.asList("地址：阳光花园物业服务中心", "地址：阳光花园5栋102"), rowTexts(again, R.id.tv_address));
        assertEquals("10", defaults(again));
    }
}
