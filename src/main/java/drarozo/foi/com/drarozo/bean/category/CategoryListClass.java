package drarozo.foi.com.drarozo.bean.category;

/**
 * Response root: {code, message, data}.
 */
public class CategoryListClass {

    private int code;
    private String message;
    private Data data;

    public Data getdata() {
        return data;
    }
}
