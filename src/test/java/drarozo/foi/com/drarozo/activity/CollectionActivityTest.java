/*
 * Tests the favourites screen from the Mine tab. It lists three items with a count of 3. In edit
 * mode the ticks are checked against the edit toggle and the select-all box, and then the two
 * ticked rows are deleted. The count drops to 1, and reopening the screen shows only the apple
 * item.
 */
package drarozo.foi.com.drarozo.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

import drarozo.foi.com.drarozo.AppTest;
import drarozo.foi.com.drarozo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The favourites from the Mine tab: the list, and deleting the ticked ones in edit mode. */
public class CollectionActivityTest extends AppTest {

    @Test
    public void deletesOnlyTheTickedFavouritesAfterSelectAll() throws Exception {
        MainActivity main = logIn("13800000001", "123456");
        click(main, R.id.rl_foot_mine);
        click(main, R.id.ll_mine_collection);
        final CollectionActivity favourites = next(main, CollectionActivity.class);
        final AdapterView<?> list = rows(favourites, R.id.lv_collection_shop);
        assertEquals(Arrays.asList("红富士苹果 5斤装 ￥25.90", "抽纸 24包 ￥35.90", "调和油 5L ￥55.00"),
                rowTexts(list, R.id.tv_collection_title, R.id.tv_collection_price));
        assertEquals("3", textOf(favourites, R.id.tv_collection_number));

        click(favourites, R.id.tv_editor);
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.rl_option).getVisibility());
        row(list, 0).findViewById(R.id.cb_select).performClick(); // a tick left with 取消 is no longer to delete
        // Leaves edit mode and enters it again, so the delete button is then pressed with nothing
        // ticked and only shows a toast.
        click(favourites, R.id.tv_editor);
        click(favourites, R.id.tv_editor);
        click(favourites, R.id.tv_dele_card);
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        click(favourites, R.id.cb_all);
        click(favourites, R.id.cb_all); // all ticked and unticked again: nothing left to delete
        row(list, 0).findViewById(R.id.cb_select).performClick();
        // After one row was ticked by hand, select-all still ticks every row, as the loop below
        // checks for all three.
        click(favourites, R.id.cb_all);
        for (int i = 0; i < 3; i++) {
            assertTrue(((CheckBox) row(list, i).findViewById(R.id.cb_select)).isChecked());
        }
        row(list, 0).findViewById(R.id.cb_select).performClick(); // keeps the apples
        click(favourites, R.id.tv_dele_card);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits for the adapter to shrink to one row, because the reply to the deletion arrives on
        // another thread.
        waitFor("the deletion", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 1;
            }
        });
        assertEquals(Collections.singletonList("红富士苹果 5斤装 ￥25.90"), rowTexts(list, R.id.tv_collection_title, R.id.tv_collection_price));
        assertEquals("1", textOf(favourites, R.id.tv_collection_number));

        // The main screen still shows the Mine tab, so the favourites entry is clicked directly,
        // and the new screen reloads the list showing only the kept item.
        click(main, R.id.ll_mine_collection);
        CollectionActivity again = next(main, CollectionActivity.class);
        assertEquals(Collections.singletonList("红富士苹果 5斤装"), rowTexts(rows(again, R.id.lv_collection_shop), R.id.tv_collection_title));
    }
}
