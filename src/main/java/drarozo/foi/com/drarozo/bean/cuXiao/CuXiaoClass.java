package drarozo.foi.com.drarozo.bean.cuXiao;

/**
 * Response root: {code, message, data}.
 */
public class CuXiaoClass {

    private int code;
    private String message;
    private Data data;

    public Data getdata() {
        return data;
    }
}
