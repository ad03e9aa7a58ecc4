/*
 * Holds one entry of a cuXiao list, keeping goods identity, stock and sales counts, prices and
 * active values all as strings. Most getters replace a null field with an empty string, but
 * getVip_price does not and may return null. id and goods_id are stored separately, each with its
 * own accessors.
 */
package drarozo.foi.com.drarozo.bean.cuXiao;

public class Result {

    private String id;

    private String goods_id;

    /**
     * Stored as text. getpromotion_stock and getsell_number return the strings unparsed, so
     * comparing stock against sales as numbers requires parsing them first.
     */
    private String promotion_stock;

    private String sell_number;

    private String goods_name;

    private String goods_img;

    private String active_type;

    private String cost_price;

    private String vip_price;

    private String active_id;

    private String dispatch_fee;

    private String active_price;

    /**
     * Returns vip_price as stored, so it is null when never set. By contrast, the cost_price
     * getter gives an empty string.
     */
    public String getVip_price() {
        return vip_price;
    }

    public void setVip_price(String vip_price) {
        this.vip_price = vip_price;
    }

    public String getActive_type() {
        return active_type == null ? "" : active_type;
    }

    public void setActive_type(String active_type) {
        this.active_type = active_type;
    }

    public String getActive_id() {
        return active_id == null ? "" : active_id;
    }

    public void setActive_id(String active_id) {
        this.active_id = active_id;
    }

    public String getDispatch_fee() {
        return dispatch_fee == null ? "" : dispatch_fee;
    }

    public void setDispatch_fee(String dispatch_fee) {
        this.dispatch_fee = dispatch_fee;
    }

    public String getActive_price() {
        return active_price == null ? "" : active_price;
    }

    public void setActive_price(String active_price) {
        this.active_price = active_price;
    }

    /**
     * Reads id, which is separate from goods_id. For example, setid("3") leaves getgoods_id()
     * unchanged.
     */
    public String getid() {
        return id == null ? "" : id;
    }

    public void setid(String id) {
        this.id = id;
    }

    public String getgoods_id() {
        return goods_id == null ? "" : goods_id;
    }

    public void setgoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getpromotion_stock() {
        return promotion_stock == null ? "" : promotion_stock;
    }

    public void setpromotion_stock(String promotion_stock) {
        this.promotion_stock = promotion_stock;
    }

    public String getsell_number() {
        return sell_number == null ? "" : sell_number;
    }

    public void setsell_number(String sell_number) {
        this.sell_number = sell_number;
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

    public String getcost_price() {
        return cost_price == null ? "" : cost_price;
    }

    public void setcost_price(String cost_price) {
        this.cost_price = cost_price;
    }
}
