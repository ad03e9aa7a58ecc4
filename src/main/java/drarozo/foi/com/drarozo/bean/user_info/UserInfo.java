/*
 * User info answer root; Java serialization of it succeeds only when its Data is Serializable too.
 */
package drarozo.foi.com.drarozo.bean.user_info;

import java.io.Serializable;

/**
 * Response root: {code, message, data}.
 */
public class UserInfo implements Serializable {

    private int code;
    private String message;
    private Data data;

    public Data getdata() {
        return data;
    }
}
