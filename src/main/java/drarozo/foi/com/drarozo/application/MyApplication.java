package drarozo.foi.com.drarozo.application;

import android.app.Application;

import com.dh.zenrolio.object.LEDevice;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The app's Application: sets up Universal Image Loader and keeps the door lock last opened
 * (device and password), which the screen-on receivers and services open again.
 */
public class MyApplication extends Application {

    private static MyApplication instance;
    private LEDevice device;
    private String psw;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public LEDevice getDevice() {
        return device;
    }

    public void setDevice(LEDevice device) {
        this.device = device;
    }

    public String getPsw() {
        return psw;
    }

    public void setPsw(String psw) {
        this.psw = psw;
    }
}
