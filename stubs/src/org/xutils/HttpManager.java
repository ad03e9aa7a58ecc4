package org.xutils;

import android.os.Handler;
import android.os.Looper;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Stand-in for xUtils3's HttpManager: a form POST through okhttp3 (default proxy selection, so the JVM's
 * http.proxyHost/http.proxyPort apply); onSuccess or onError, then onFinished, on the main thread.
 * A non-2xx status is an error.
 */
public class HttpManager {
    private final OkHttpClient client = new OkHttpClient();

    public void post(RequestParams params, final Callback.CommonCallback<String> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        client.newCall(params.toRequest()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(e, false);
                        callback.onFinished();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("response status error, code = " + response.code());
                    }
                    final String body = response.body().string();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(body);
                            callback.onFinished();
                        }
                    });
                } catch (IOException e) {
                    onFailure(call, e);
                } finally {
                    response.close();
                }
            }
        });
    }
}
