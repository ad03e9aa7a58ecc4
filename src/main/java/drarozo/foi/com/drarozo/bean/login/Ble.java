/*
 * Holds one ble entry with id, number, password and power, all as strings. Each getter returns an
 * empty string in place of null, and the class is Serializable, so entries can be passed on whole
 * inside a login Data.
 */
package drarozo.foi.com.drarozo.bean.login;

import java.io.Serializable;

public class Ble implements Serializable{
    private String id;
    private String ble_number;
    private String ble_password;
    /**
     * Power is text, so any numeric use needs parsing by the caller.
     */
    private String ble_power;

    public String getid() {
        return id == null ? "" : id;
    }

    public void setid(String id) {
        this.id = id;
    }

    public String getble_number() {
        return ble_number == null ? "" : ble_number;
    }

    public void setble_number(String ble_number) {
        this.ble_number = ble_number;
    }

    public String getble_password() {
        return ble_password == null ? "" : ble_password;
    }

    public void setble_password(String ble_password) {
        this.ble_password = ble_password;
    }

    public String getble_power() {
        return ble_power == null ? "" : ble_power;
    }

    public void setble_power(String ble_power) {
        this.ble_power = ble_power;
    }
}
