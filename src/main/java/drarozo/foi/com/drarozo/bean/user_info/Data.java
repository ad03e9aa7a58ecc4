/*
 * Holds one user's profile as strings: id, name, image, balance, integral, village ids,
 * authentication flag, village, phone, sex and an Android field. It implements Serializable, so an
 * instance can be written to a byte stream, for example as a Serializable extra in an Android
 * Intent or Bundle. Most getters map null to an empty string, but getAndroid does not.
 */
package drarozo.foi.com.drarozo.bean.user_info;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class shape. Adding or
 * removing fields changes that value, and instances serialized before the change then fail to read
 * back.
 */
public class Data implements Serializable{
    /**
     * id : 3
     * user_img : 1460440504-844256300.png
     * balance : 300.00
     * integral : 300
     * village_id : 0
     * village_info_id : 0
     * is_authentication : 1
     */

    private String id;
    private String username;
    private String user_img;
    private String balance;
    private String integral;
    private String village_id;
    private String village_info_id;
    private String is_authentication;
    private String village;
    private String phone;

    /**
     * Returns the Android field as stored, without the null-to-empty mapping the other getters
     * use, so this may return null.
     */
    public String getAndroid() {
        return Android;
    }

    public void setAndroid(String android) {
        Android = android;
    }

    private String Android;
    public String getid() {
        return (id == null) ? "" : id;
    }

    public String getsex() {
        return (sex == null) ? "" : sex;
    }
    public String getphone() {
        return (phone == null) ? "" : phone;
    }
    private String sex;

    public void setsex(String sex) {
        this.sex = sex;
    }
    public void setid(String id) {
        this.id = id;
    }
    public void setphone(String phone) {
        this.phone = phone;
    }

    public String getusername() {
        return (username == null) ? "" : username;
    }

    public void setusername(String username) {
        this.username = username;
    }

    public String getuser_img() {
        return (user_img == null) ? "" : user_img;
    }

    public void setuser_img(String user_img) {
        this.user_img = user_img;
    }

    /**
     * The balance stays text, so a numeric parse such as BigDecimal or Double fails on the empty
     * string returned when no balance is set.
     */
    public String getbalance() {
        return (balance == null) ? "" : balance;
    }

    public void setbalance(String balance) {
        this.balance = balance;
    }

    public String getintegral() {
        return (integral == null) ? "" : integral;
    }

    public void setintegral(String integral) {
        this.integral = integral;
    }

    public String getvillage_id() {
        return (village_id == null) ? "" : village_id;
    }

    public void setvillage_id(String village_id) {
        this.village_id = village_id;
    }

    public String getvillage_info_id() {
        return (village_info_id == null) ? "" : village_info_id;
    }

    public void setvillage_info_id(String village_info_id) {
        this.village_info_id = village_info_id;
    }

    public String getis_authentication() {
        return (is_authentication == null) ? "" : is_authentication;
    }

    public void setis_authentication(String is_authentication) {
        this.is_authentication = is_authentication;
    }

    public String getvillage() {
        return (village == null) ? "" : village;
    }

    public void setvillage(String village) {
        this.village = village;
    }
}
