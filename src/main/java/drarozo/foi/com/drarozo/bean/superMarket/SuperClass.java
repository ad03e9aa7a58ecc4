package drarozo.foi.com.drarozo.bean.superMarket;

/**
 * Response root: {code, message, data}.
 */
public class SuperClass {

    private int code;
    private String message;
    private Data data;

    public Data getdata() {
        return data;
    }
}
