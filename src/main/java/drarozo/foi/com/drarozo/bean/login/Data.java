/*
 * Bundles a token with an Owner, a list of Ble entries and a list of Version entries. Only
 * gettoken shields null with an empty string; the owner and both lists come back null when unset,
 * so callers check them first.
 */
package drarozo.foi.com.drarozo.bean.login;

import java.io.Serializable;
import java.util.List;

public class Data implements Serializable{

    private List<Version> version;
    private String token;
    private List<Ble> ble;
    private Owner owner;

    public String gettoken() {
        return token == null ? "" : token;
    }

    public void settoken(String token) {
        this.token = token;
    }

    public Owner getowner() {
        return owner;
    }

    public void setowner(Owner owner) {
        this.owner = owner;
    }

    public List<Ble> getble() {
        return ble;
    }

    public void setble(List<Ble> ble) {
        this.ble = ble;
    }

    public List<Version> getversion() {
        return version;
    }

    public void setversion(List<Version> version) {
        this.version = version;
    }
}
