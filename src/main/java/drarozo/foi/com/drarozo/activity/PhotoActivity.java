/*
 * Lets the user pick a gallery image or take a camera photo, and returns it to the caller. Each
 * button launches an outside activity under its own request code. onActivityResult matches that
 * code, then either copies a gallery image into the cache through copyToCache or takes the camera
 * thumbnail, sets the result and finishes.
 */
package drarozo.foi.com.drarozo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import drarozo.foi.com.drarozo.R;

/**
 * 选择图片：相册或拍照。
 * 相册返回 resultCode 0 + "url"（图片复制到缓存目录后的文件路径），拍照返回 resultCode 1 + "bitmap"；
 * 取消时不带数据返回。
 */
public class PhotoActivity extends Activity implements View.OnClickListener {
    /**
     * These request codes tell the two launched activities' answers apart in onActivityResult; any
     * other code falls through both branches.
     */
    private static final int FROM_ALBUM = 10;
    private static final int FROM_CAMERA = 11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        findViewById(R.id.btn_photo_album).setOnClickListener(this);
        findViewById(R.id.btn_photo_camera).setOnClickListener(this);
        findViewById(R.id.btn_photo_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_photo_album:
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), FROM_ALBUM);
                break;
            case R.id.btn_photo_camera:
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), FROM_CAMERA);
                break;
            default:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On a cancel or a missing intent the method returns before finish(), so this screen stays
        // open for another choice.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == FROM_ALBUM && data.getData() != null) {
            String path = copyToCache(data);
            if (path != null) {
                // Result code 0 has the same value as RESULT_CANCELED, so a caller recognises a
                // gallery pick by the "url" extra.
                setResult(0, new Intent().putExtra("url", path));
            }
        } else if (requestCode == FROM_CAMERA && data.getExtras() != null) {
            // With no output URI in the capture intent, the camera app puts a small thumbnail
            // Bitmap under "data", and it travels back as a Parcelable extra.
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            if (bitmap != null) {
                setResult(1, new Intent().putExtra("bitmap", bitmap));
            }
        }
        // Also reached when the copy failed or no thumbnail came; then no result was set, and the
        // caller gets RESULT_CANCELED with no data.
        finish();
    }

    private String copyToCache(Intent data) {
        File file = new File(getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        try {
            InputStream in = getContentResolver().openInputStream(data.getData());
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.close();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
