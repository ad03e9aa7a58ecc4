/*
 * Login answer root; being Serializable, it serializes only if its Data is Serializable too.
 */
package drarozo.foi.com.drarozo.bean.login;

import java.io.Serializable;

/**
 * Response root: {code, message, data}.
 */
public class LoginRoot implements Serializable {

    private int code;
    private String message;
    private Data data;

    public Data getdata() {
        return data;
    }
}
