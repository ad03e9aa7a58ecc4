/*
 * Feeds every touch into a GestureDetector. A confirmed single tap calls the listener, and a
 * double tap toggles the view's scale between 1 and 2 around its pivot.
 */
package drarozo.foi.com.drarozo.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A full-screen picture of the gallery: a tap closes the gallery, a double tap zooms in or out.
 */
public class MatrixImageView extends ImageView {

    public interface OnSingleTapListener {
        void onSingleTap();
    }

    private OnSingleTapListener onSingleTapListener;
    private final GestureDetector detector;

    public MatrixImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down makes the detector receive the rest of the gesture;
                // without it no tap would be recognised.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onSingleTapListener != null) {
                    onSingleTapListener.onSingleTap();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Scales the whole view, not an image matrix, e.g. a scale of 1 becomes 2 and 2
                // becomes 1.
                float scale = getScaleX() > 1 ? 1 : 2;
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    public void setOnSingleTapListener(OnSingleTapListener onSingleTapListener) {
        this.onSingleTapListener = onSingleTapListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
