package drarozo.foi.com.drarozo.bean.notice_details;

/**
 * Response root: {code, message, data}.
 */
public class NoticeDetials {

    private int code;
    private String message;
    private Data data;

    public Data getdata() {
        return data;
    }
}
