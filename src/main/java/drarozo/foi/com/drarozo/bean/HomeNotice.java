package drarozo.foi.com.drarozo.bean;

import java.util.List;

/**
 * Home banner answer: {code, message, data: [image url], push}; push "0" means no fee notice.
 */
public class HomeNotice {

    private int code;
    private String message;
    private List<String> data;
    private String push;

    public List<String> getData() {
        return data;
    }

    public String getPush() {
        return push;
    }
}
