/*
 * Draws the image inside a rounded rectangle the size of the view: each onDraw rebuilds the clip
 * path, clips the canvas, lets ImageView draw, then restores the canvas.
 */
package drarozo.foi.com.drarozo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView with rounded corners.
 */
public class RoundImage extends ImageView {

    private final Path clip = new Path();
    private final RectF bounds = new RectF();

    public RoundImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is 8 dp in pixels, so at density 2 the corners have a radius of 16 px.
        float radius = 8 * getResources().getDisplayMetrics().density;
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
