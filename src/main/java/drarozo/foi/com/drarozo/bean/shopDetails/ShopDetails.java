package drarozo.foi.com.drarozo.bean.shopDetails;

/**
 * Response root: {code, message, data}.
 */
public class ShopDetails {

    private int code;
    private String message;
    private Data data;

    public Data getdata() {
        return data;
    }
}
