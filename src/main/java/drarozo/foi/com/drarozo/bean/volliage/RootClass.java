package drarozo.foi.com.drarozo.bean.volliage;

import java.util.List;

/**
 * Response root of get_village: {code, message, data: [village]}.
 */
public class RootClass {

    private int code;
    private String message;
    private List<Data> data;

    public int getcode() {
        return code;
    }

    public List<Data> getdata() {
        return data;
    }
}
