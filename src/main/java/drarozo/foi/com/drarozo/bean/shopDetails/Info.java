/*
 * Holds one key/value pair from a product's info list. Both getters return "" for an unset field,
 * and the class is Serializable so the product Data can serialize its list of these.
 */
package drarozo.foi.com.drarozo.bean.shopDetails;

import java.io.Serializable;

/*
嵌套对象
 */
public class Info implements Serializable{
    private String key;
    private String value;

    public String getkey() {
        return key == null ? "" : key;
    }

    public void setkey(String key) {
        this.key = key;
    }

    public String getvalue() {
        return value == null ? "" : value;
    }

    public void setvalue(String value) {
        this.value = value;
    }
}
