package drarozo.foi.com.drarozo.bean.rent;

/**
 * Response root: {code, message, data}.
 */
public class RentRoot {

    private int code;
    private String message;
    private Data data;

    public Data getdata() {
        return data;
    }
}
