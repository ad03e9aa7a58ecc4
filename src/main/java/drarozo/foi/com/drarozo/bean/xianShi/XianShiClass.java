package drarozo.foi.com.drarozo.bean.xianShi;

/**
 * Response root: {code, message, data}.
 */
public class XianShiClass {

    private int code;
    private String message;
    private Data data;

    public Data getdata() {
        return data;
    }
}
