package org.xutils;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

import okhttp3.Call;

/**
 * Stand-in for xUtils3's HttpManager: a form POST through okhttputils' stand-in RequestCall (okhttp3, so the JVM's
 * http.proxyHost/http.proxyPort apply); onSuccess or onError, then onFinished, on the main thread.
 * A non-2xx status is an error.
 */
public class HttpManager {

    public void post(RequestParams params, final Callback.CommonCallback<String> callback) {
        new RequestCall(params.toRequest()).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError(e, false);
                callback.onFinished();
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response);
                callback.onFinished();
            }
        });
    }
}
