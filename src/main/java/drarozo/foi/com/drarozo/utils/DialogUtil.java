/*
 * Builds dialogs in code for callers to show: a titleless loading box holding a spinner and
 * optional text, and an alert builder that already has a cancel button.
 */
package drarozo.foi.com.drarozo.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class DialogUtil {

    /** A spinner with an optional message; the caller shows and dismisses it. */
    public static Dialog createLoadingDialog(Context context, String msg) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Turns 20 dp into pixels, e.g. 40 px on a screen of density 2.0.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        // A null or empty msg leaves only the spinner, so no blank text line takes space.
        if (msg != null && msg.length() > 0) {
            TextView text = new TextView(context);
            text.setText(msg);
            layout.addView(text);
        }
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // Touches outside the box do not close it, but the back key still cancels it by default.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /** A question with a cancel button; the caller adds the positive button and shows it. */
    public static AlertDialog.Builder createAlertDialog(Context context, String msg) {
        // A null listener on the negative button means a tap only dismisses the dialog.
        return new AlertDialog.Builder(context).setMessage(msg).setNegativeButton("取消", null);
    }
}
