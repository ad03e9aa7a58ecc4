package drarozo.foi.com.drarozo.bean.flea;

/**
 * Response root: {code, message, data}.
 */
public class FleaRoot {

    private int code;
    private String message;
    private Data data;

    public Data getdata() {
        return data;
    }
}
