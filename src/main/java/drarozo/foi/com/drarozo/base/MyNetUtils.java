/*
 * Sends a form POST through OkHttpUtils and turns the reply into one of the NetCall outcomes,
 * closing the optional progress dialog on every path. A reply whose JSON code is 200 goes to
 * success, and a code of 500 or more logs the user out to LoginActivity. Any other code goes to
 * failed with the server message, and transport or JSON errors go to error after a toast.
 */
package drarozo.foi.com.drarozo.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import drarozo.foi.com.drarozo.activity.LoginActivity;
import drarozo.foi.com.drarozo.utils.SharedPreferencesUtil;
import drarozo.foi.com.drarozo.utils.ToastUtil;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MyNetUtils {

    /**
     * 普通风格网络请求
     */
    public static void myHttpUtilst(final Activity context, final String url, HashMap<String, String> parmas, final String TAG, final Dialog dialog, final NetCall callback) {
        PostFormBuilder postFormBuilder = OkHttpUtils
                .post()
                .url(url);

        // The connection timeout is 10000 ms; the callbacks below run when the request completes.
        postFormBuilder.params(parmas)
                .build()
                .connTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e(TAG, "onError: " + e.toString());
                        ToastUtil.showToast(context, "网络异常");
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        callback.error();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Log.e(TAG, "onResponse: " + response);
                            JSONObject obj = new JSONObject(response);
                            // getInt throws when code is missing or not numeric, which lands in
                            // the catch block and ends in error().
                            int code = obj.getInt("code");
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            if (code == 200) {

                                callback.success(response);
                            } else if (code >= 500) {
                                // 登录失效，清除登录标记并跳转登录页
                                Log.e(TAG, "onResponse: " +obj.getString("message")+"请重新登录");
                                // Blanking the stored password and finishing the calling activity
                                // sends the user back to login; no NetCall method is called on
                                // this path, so the caller gets no callback.
                                SharedPreferencesUtil.saveSingleStr(context, "Password", "password", "");
                                context.startActivity(new Intent(context,LoginActivity.class));
                                context.finish();

                            } else {
                                // A missing message field throws here, so the reply is then
                                // reported through error() instead.
                                callback.failed( obj.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, "网络异常");
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            callback.error();
                        }
                    }
                });
    }


    public interface NetCall {
        void success(String response);

        void failed(String response);

        void error();
    }

}
