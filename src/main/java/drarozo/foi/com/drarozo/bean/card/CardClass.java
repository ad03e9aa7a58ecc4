/*
 * Root of the card answer; data holds a list of Datum entries, returned by getdata.
 */
package drarozo.foi.com.drarozo.bean.card;

import java.util.List;

/**
 * Response root: {code, message, data}.
 */
public class CardClass {

    private int code;
    private String message;
    private List<Datum> data;

    public List<Datum> getdata() {
        return data;
    }
}
