package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.PostFormBuilder;

/**
 * Stand-in for the okhttputils library (com.zhy:okhttputils), which no registry serves: the entry point for the
 * form POSTs the app makes, sent for real through okhttp3.
 */
public class OkHttpUtils {

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }
}
