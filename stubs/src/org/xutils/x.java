package org.xutils;

/**
 * Stand-in for the xUtils3 library, which no registry serves: only x.http(), whose POSTs go out for real through
 * okhttp3.
 */
public final class x {
    private static final HttpManager HTTP = new HttpManager();

    public static HttpManager http() {
        return HTTP;
    }
}
