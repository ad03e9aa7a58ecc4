/*
 * Root of the repair type answer; getdata returns its list of Type entries.
 */
package drarozo.foi.com.drarozo.bean.repair;

import java.util.List;

/**
 * Response root: {code, message, data}.
 */
public class RepairTypeClass {

    private int code;
    private String message;
    private List<Type> data;

    public List<Type> getdata() {
        return data;
    }
}
