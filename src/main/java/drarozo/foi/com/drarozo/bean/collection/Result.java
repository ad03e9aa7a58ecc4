/*
 * Holds one entry of a collection list along with a selection flag. Only the goods_id, goods_name
 * and goods_img getters replace null with an empty string. The capitalised getters return fields
 * as stored, so they may yield null. id and goods_id are separate fields, each with its own
 * accessors.
 */
package drarozo.foi.com.drarozo.bean.collection;

public class Result {

    private String id;

    private String goods_name;

    private String buy_number;

    private String goods_img;

    private String active_type;

    private String dispatch_fee;

    private String goods_price;

    private String active_price;

    private String active_id;

    private String goods_id;

    /**
     * Selection flag that starts false and changes only through setCheck.
     */
    private boolean isCheck = false;

    /**
     * Returns null if setId was never called, so callers that format the value need a null check.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBuy_number() {
        return buy_number;
    }

    public void setBuy_number(String buy_number) {
        this.buy_number = buy_number;
    }

    public String getActive_type() {
        return active_type;
    }

    public void setActive_type(String active_type) {
        this.active_type = active_type;
    }

    public String getDispatch_fee() {
        return dispatch_fee;
    }

    public void setDispatch_fee(String dispatch_fee) {
        this.dispatch_fee = dispatch_fee;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getActive_price() {
        return active_price;
    }

    public void setActive_price(String active_price) {
        this.active_price = active_price;
    }

    public String getActive_id() {
        return active_id;
    }

    public void setActive_id(String active_id) {
        this.active_id = active_id;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * Reads goods_id, not id. A null goods_id reads as an empty string.
     */
    public String getgoods_id() {
        return goods_id == null ? "" : goods_id;
    }

    public void setgoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getgoods_name() {
        return goods_name == null ? "" : goods_name;
    }

    public void setgoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getgoods_img() {
        return goods_img == null ? "" : goods_img;
    }

    public void setgoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

}
