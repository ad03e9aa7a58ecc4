/*
 * Holds a single lazily created NetCallback and declares the generic HelpCallback success-or-fail
 * interface.
 */
package drarozo.foi.com.drarozo.base;

import java.util.HashMap;

/**
 * 自定义网络请求回调
 */
public class NetCallback {

    private HashMap<String, String> hashMap;
    private NetCallback netCallback;

    private NetCallback(HashMap<String, String> hashMap) {
        this.hashMap = hashMap;
    }

    private NetCallback() {
    }

    /**
     * 自定义回调接口
     *
     * @param <T>
     */
    public interface HelpCallback<T> {
        void onSuccess(T data);

        void onFail();
    }

    private static class LazyHolder {
        private static final NetCallback INSTANCE = new NetCallback();
    }

    /**
     * LazyHolder is loaded on the first call, so the instance is created then and the same one is
     * returned afterwards.
     */
    public static final NetCallback getInstance() {
        return LazyHolder.INSTANCE;
    }
}
