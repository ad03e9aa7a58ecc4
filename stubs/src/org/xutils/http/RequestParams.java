package org.xutils.http;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * Stand-in for xUtils3's RequestParams: the URL and the url-encoded form fields of a POST.
 */
public class RequestParams {
    private final String uri;
    private final FormBody.Builder form = new FormBody.Builder();

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public void addBodyParameter(String name, String value) {
        form.add(name, value == null ? "" : value);
    }

    public Request toRequest() {
        return new Request.Builder().url(uri).post(form.build()).build();
    }
}
