/*
 * Reads the display width from the context's resources, for sizing layouts.
 */
package drarozo.foi.com.drarozo.utils;

import android.content.Context;

public class GetWindowHWUtils {

    /** Screen width in pixels. */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
