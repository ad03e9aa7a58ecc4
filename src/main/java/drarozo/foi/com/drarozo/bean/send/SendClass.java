package drarozo.foi.com.drarozo.bean.send;

/**
 * Response root: {code, message, data}.
 */
public class SendClass {

    private int code;
    private String message;
    private Data data;

    public Data getdata() {
        return data;
    }
}
