package drarozo.foi.com.drarozo.bean.comments;

/**
 * Response root: {code, message, data}.
 */
public class CommentsClass {

    private int code;
    private String message;
    private Data data;

    public Data getdata() {
        return data;
    }
}
