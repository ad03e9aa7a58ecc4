/*
 * Holds one goods entry as a mutable data holder. Text values are kept as strings, the two active
 * values as ints, and a selection flag starts false. Most string getters turn a null field into an
 * empty string, so callers can read them without null checks. getNumber is the exception and may
 * return null.
 */
package drarozo.foi.com.drarozo.bean.card;

public class Datum {

    private String goods_name;

    private String buy_number;

    private String active_type;

    private String goods_img;

    private String goods_id;

    private String dispatch_fee;

    private String goods_price;

    private int active_price;

    private int active_id;

    private String id;

    private String number;

    /**
     * Selection flag that stays false until setCkeck is called. No other field reads or changes
     * it.
     */
    private boolean isCkeck = false;

    /**
     * Unlike the other string getters, this returns the field as stored, so it yields null when
     * number was never set.
     */
    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public boolean isCkeck() {
        return isCkeck;
    }

    public void setCkeck(boolean ckeck) {
        isCkeck = ckeck;
    }

    /**
     * Here and in the other lower-case string getters, null becomes an empty string. Storing null
     * and storing an empty string therefore read back the same.
     */
    public String getgoods_name() {
        return goods_name == null ? "" : goods_name;
    }

    public void setgoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getbuy_number() {
        return buy_number == null ? "" : buy_number;
    }

    public void setbuy_number(String buy_number) {
        this.buy_number = buy_number;
    }

    public String getactive_type() {
        return active_type == null ? "" : active_type;
    }

    public void setactive_type(String active_type) {
        this.active_type = active_type;
    }

    public String getgoods_img() {
        return goods_img == null ? "" : goods_img;
    }

    public void setgoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getgoods_id() {
        return goods_id == null ? "" : goods_id;
    }

    public void setgoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getdispatch_fee() {
        return dispatch_fee == null ? "" : dispatch_fee;
    }

    public void setdispatch_fee(String dispatch_fee) {
        this.dispatch_fee = dispatch_fee;
    }

    public String getgoods_price() {
        return goods_price == null ? "" : goods_price;
    }

    public void setgoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    /**
     * Int fields default to 0, so an entry whose active price was never set reads 0 rather than an
     * empty string.
     */
    public int getactive_price() {
        return active_price;
    }

    public void setactive_price(int active_price) {
        this.active_price = active_price;
    }

    public int getactive_id() {
        return active_id;
    }

    public void setactive_id(int active_id) {
        this.active_id = active_id;
    }

    public String getid() {
        return id == null ? "" : id;
    }

    public void setid(String id) {
        this.id = id;
    }
}
