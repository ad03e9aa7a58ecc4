package drarozo.foi.com.drarozo.utils;

import android.graphics.Bitmap;

public class BitmapUtils {

    /**
     * A blurred copy: shrunk by about radius/2 and stretched back with filtering. The input bitmap is
     * never changed, so canReuseInBitmap makes no difference.
     */
    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        int width = sentBitmap.getWidth();
        int height = sentBitmap.getHeight();
        int factor = Math.max(1, radius / 2);
        Bitmap small = Bitmap.createScaledBitmap(sentBitmap, Math.max(1, width / factor), Math.max(1, height / factor), true);
        return Bitmap.createScaledBitmap(small, width, height, true);
    }
}
