package drarozo.foi.com.drarozo.bean.repair;

/**
 * Response root: {code, message, data}.
 */
public class RepairClass {

    private int code;
    private String message;
    private Data data;

    public Data getdata() {
        return data;
    }
}
