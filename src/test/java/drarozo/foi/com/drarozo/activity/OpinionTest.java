/*
 * Submits feedback from the Mine tab: an empty submit is refused, then a typed message, the second
 * feedback type and one picked photo are sent, and the test server's stored feedback is parsed
 * with Gson to check that it holds exactly one entry with that message, type 1 and one uploaded
 * picture URL.
 */
package drarozo.foi.com.drarozo.activity;

import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import drarozo.foi.com.drarozo.AppTest;
import drarozo.foi.com.drarozo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Feedback from the Mine tab: text and a picture, uploaded and then published. */
public class OpinionTest extends AppTest {

    @Test
    public void feedbackGoesUpWithItsPicture() throws Exception {
        MainActivity main = logIn("13800000001", "123456");
        click(main, R.id.rl_foot_mine);
        click(main, R.id.ll_opinion);
        OpinionActivity opinion = next(main, OpinionActivity.class);
        click(opinion, R.id.btn_submit);
        waitForToast("请填写意见");

        ((Spinner) opinion.findViewById(R.id.opinion_spinner)).setSelection(1, false);
        ((EditText) opinion.findViewById(R.id.et_opionin)).setText("楼下路灯晚上不亮");
        pickPhoto(opinion, R.id.add_image);
        // The picture is uploaded first and its URL is then published with the message.
        click(opinion, R.id.btn_submit);
        waitForToast("提交成功，感谢您的反馈");
        assertTrue(opinion.isFinishing());

        JsonArray all = JsonParser.parseString(server.feedback()).getAsJsonArray();
        assertEquals(1, all.size());
        JsonObject feedback = all.get(0).getAsJsonObject();
        // Spinner position 1 chosen above is stored as type 1.
        assertEquals("楼下路灯晚上不亮 1", feedback.get("message").getAsString() + " " + feedback.get("type").getAsString());
        JsonArray pictures = feedback.getAsJsonArray("feedback_img");
        // The picture must be a URL the server gave to the upload, under /wuye/uploads/ with a
        // u-and-digits name; the array's text is the failure message.
        assertTrue(pictures.toString(), pictures.size() == 1 && pictures.get(0).getAsString().matches("http://.+/wuye/uploads/u\\d+\\.png"));
    }
}
