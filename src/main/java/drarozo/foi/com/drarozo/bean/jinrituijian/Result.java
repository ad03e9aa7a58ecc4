/*
 * Describes one goods entry with its name, image, bought count, cost price, vip price, dispatch
 * fee and an active id, type and price. Each String getter turns null into an empty string. Prices
 * and counts are text, so sums or comparisons need parsing. Getter names mix a capitalised style
 * for the active and dispatch fields with a lowercase style for the rest.
 */
package drarozo.foi.com.drarozo.bean.jinrituijian;

public class Result {
    /**
     * Typed as Object, so it holds whatever value type is stored; getActive_price hands back an
     * empty String when it is null, so callers must check the runtime type before using it as a
     * number.
     */
    private Object active_price;
    private String active_type;
    private String active_id;
    /**
     * Reached only through getid and setid, which read and write this field; there is no accessor
     * named after goods_id.
     */
    private String goods_id;
    private String goods_name;
    private String buy_number;
    private String goods_img;
    private String cost_price;
    private String vip_price;

    private String dispatch_fee;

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

    public Object getActive_price() {
        return active_price == null ? "" : active_price;
    }

    public void setActive_price(Object active_price) {
        this.active_price = active_price;
    }

    public String getid() {
        return goods_id == null ? "" : goods_id;
    }

    public void setid(String id) {
        this.goods_id = id;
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
}
