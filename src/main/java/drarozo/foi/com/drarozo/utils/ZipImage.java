package drarozo.foi.com.drarozo.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import drarozo.foi.com.drarozo.application.MyApplication;

/**
 * Decoding, shrinking and saving the pictures the user picks before they are shown or uploaded.
 */
public class ZipImage {

    private static final int MAX_SIDE = 1280;

    /** Decodes a picture file (a local path), sampled down so that neither side is much above 1280 px. */
    public static Bitmap getBitmapFromUrlPath(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (options.outWidth / options.inSampleSize > MAX_SIDE || options.outHeight / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap decodeImage(String path) {
        return getBitmapFromUrlPath(path);
    }

    /** Scales the bitmap down to width x height (keeping its proportions if isAdjust); never up. */
    public static Bitmap reduce(Bitmap bitmap, int width, int height, boolean isAdjust) {
        if (bitmap.getWidth() <= width && bitmap.getHeight() <= height) {
            return bitmap;
        }
        float sx = (float) width / bitmap.getWidth();
        float sy = (float) height / bitmap.getHeight();
        if (isAdjust) {
            sx = Math.min(sx, sy);
            sy = sx;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(sx, sy);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Re-encodes the bitmap as a JPEG of at most about 100 KB and decodes that again. */
    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > 100 * 1024 && quality > 10) {
            out.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] bytes = out.toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** Writes the bitmap to a new PNG file in the app's cache folder (a new file on every call). */
    public static File getFileFromBitmap(Bitmap bitmap) {
        try {
            File file = File.createTempFile("img", ".png", MyApplication.getInstance().getCacheDir());
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            return file;
        } catch (IOException e) {
            throw new IllegalStateException("cannot write the picture", e);
        }
    }
}
