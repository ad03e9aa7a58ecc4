/*
 * Root of the address answer; its data is a list of Datum entries.
 */
package drarozo.foi.com.drarozo.bean.address;

import java.util.List;

/**
 * Response root: {code, message, data}.
 */
public class AddressClass {

    private int code;
    private String message;
    private List<Datum> data;

    public List<Datum> getdata() {
        return data;
    }
}
