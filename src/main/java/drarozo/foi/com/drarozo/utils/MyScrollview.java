/*
 * Declares the home layout's ScrollView type; it adds nothing to the platform's scrolling.
 */
package drarozo.foi.com.drarozo.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The home screen's ScrollView.
 */
public class MyScrollview extends ScrollView {

    public MyScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
