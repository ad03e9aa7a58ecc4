/*
 * Holds one goods entry in a category list, with every value kept as a string. Most getters map a
 * null field to an empty string, but getCommondnum returns its field as stored. Two accessor pairs
 * are named differently from the fields they touch, so anyone renaming fields must follow the
 * accessor bodies, not their names.
 */
package drarozo.foi.com.drarozo.bean.category;

public class Result {

    private String goods_name;

    private String buy_number;

    private String active_type;

    private String goods_img;

    private String goods_id;

    private String dispatch_fee;

    private String cost_price;

    private String vip_price;

    private String commondnum;

    private String active_id;

    private String active_price;

    /**
     * Returns null when commondnum was never set, unlike the other getters here.
     */
    public String getCommondnum() {
        return commondnum;
    }

    public void setCommondnum(String commondnum) {
        this.commondnum = commondnum;
    }

    public String getActive_id() {
        return active_id == null ? "" : active_id;
    }

    public void setActive_id(String active_id) {
        this.active_id = active_id;
    }

    public String getActive_price() {
        return active_price == null ? "" : active_price;
    }

    public void setActive_price(String active_price) {
        this.active_price = active_price;
    }

    /**
     * Reads and writes goods_id, since there is no separate id field. For example, setid("7")
     * stores "7" in goods_id, and getid() then returns "7".
     */
    public String getid() {
        return goods_id == null ? "" : goods_id;
    }

    public void setid(String id) {
        goods_id = id;
    }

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

    public String getcost_price() {
        return cost_price == null ? "" : cost_price;
    }

    public void setcost_price(String cost_price) {
        this.cost_price = cost_price;
    }

    public String getvip_price() {
        return vip_price == null ? "" : vip_price;
    }

    public void setvip_price(String vip_price) {
        this.vip_price = vip_price;
    }

    /**
     * Reads dispatch_fee. setowner_fee writes that same field, so this pair is the only way to
     * reach the fee.
     */
    public String getowner_fee() {
        return dispatch_fee == null ? "" : dispatch_fee;
    }

    public void setowner_fee(String owner_fee) {
        dispatch_fee = owner_fee;
    }
}
