package drarozo.foi.com.drarozo.bean.jinrituijian;

/**
 * Response root: {code, message, data}.
 */
public class GoodsRoot {

    private int code;
    private String message;
    private Data data;

    public Data getdata() {
        return data;
    }
}
