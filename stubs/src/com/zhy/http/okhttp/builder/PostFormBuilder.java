package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Stand-in for okhttputils' PostFormBuilder: collects the URL (query string kept as given), the form fields and the
 * files; the body is url-encoded without files and multipart with them.
 */
public class PostFormBuilder {
    private String url;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final List<MultipartBody.Part> files = new ArrayList<>();

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    /** A null map means an empty form, a null value an empty field. */
    public PostFormBuilder params(Map<String, String> params) {
        // Entries merge into the form here, and a null value becomes empty; okhttputils'
        // params(Map) replaces its map instead.
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                this.params.put(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        return this;
    }

    public PostFormBuilder addFile(String name, String filename, File file) {
        // Every file is sent as application/octet-stream here, while okhttputils guesses the type
        // from the file name.
        files.add(MultipartBody.Part.createFormData(name, filename,
                RequestBody.create(MediaType.parse("application/octet-stream"), file)));
        return this;
    }

    public RequestCall build() {
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.entrySet()) {
                multipart.addFormDataPart(e.getKey(), e.getValue());
            }
            for (MultipartBody.Part f : files) {
                multipart.addPart(f);
            }
            body = multipart.build();
        }
        return new RequestCall(new Request.Builder().url(url).post(body).build());
    }
}
