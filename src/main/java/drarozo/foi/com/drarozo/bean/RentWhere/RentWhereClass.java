package drarozo.foi.com.drarozo.bean.RentWhere;

/**
 * Response root: {code, message, data}.
 */
public class RentWhereClass {

    private int code;
    private String message;
    private Data data;

    public Data getdata() {
        return data;
    }
}
