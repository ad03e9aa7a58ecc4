package drarozo.foi.com.drarozo.bean.collection;

/**
 * Response root: {code, message, data}.
 */
public class CollectionClass {

    private int code;
    private String message;
    private Data data;

    public Data getdata() {
        return data;
    }
}
