/*
 * Describes one timed offer for a goods item: ids, stock, prices, count sold, creation, end and
 * current times, name, image, a fee, the offer type and id, plus a DataTime object. Times and
 * prices are kept as strings, so the caller must parse them before any comparison or arithmetic.
 * Most getters replace null with an empty string, but getVip_price and getDt return their fields
 * as stored.
 */
package drarozo.foi.com.drarozo.bean.xianShi;

public class Result {
    /**
     * id : 12
     * merchants_id : 0
     * goods_id : 5
     * goods_number_id : 0
     * active_price : 5.00
     * sell_number : 1
     * create_time : 1493347373
     * end_time : 1493344773
     * goods_name : 紫薯
     * cost_price : 0.00
     * owner_fee : 0.00
     */

    private String id;
    private String goods_id;
    private String grab_stock;
    private String active_price;
    private String sell_number;
    private String create_time;
    private String end_time;




    /**
     * Like create_time and end_time, current_time is text, so times must be parsed as numbers
     * before they are compared. Plain string order gets digit strings of different lengths wrong:
     * "999" sorts after "1000".
     */
    private String current_time;
    private String goods_name;
    private String goods_img;
    private String cost_price;
    private String vip_price;

    /**
     * Returns vip_price without mapping null to an empty string, so callers must handle null here.
     */
    public String getVip_price() {
        return vip_price;
    }

    public void setVip_price(String vip_price) {
        this.vip_price = vip_price;
    }
    private String dispatch_fee;
    private String active_type;
    private String active_id;

    /**
     * The offer type and id getters follow the null-to-empty rule, so an offer with no type set
     * yields an empty string.
     */
    public String getActive_type() {
        return (active_type == null) ? "" : active_type;
    }

    public void setActive_type(String active_type) {
        this.active_type = active_type;
    }

    public String getActive_id() {
        return (active_id == null) ? "" : active_id;
    }

    public void setActive_id(String active_id) {
        this.active_id = active_id;
    }
    public DataTime getDt() {
        return dt;
    }

    public void setDt(DataTime dt) {
        this.dt = dt;
    }

    private  DataTime dt;
    public String getcurrent_time() {
        return (current_time == null) ? "" : current_time;
    }

    public void setcurrent_time(String current_time) {
        this.current_time = current_time;
    }

    public String getid() {
        return (id == null) ? "" : id;
    }

    public void setid(String id) {
        this.id = id;
    }

    public String getgoods_id() {
        return (goods_id == null) ? "" : goods_id;
    }

    public void setgoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    /**
     * grab_stock is also a string, and an unset value reads as an empty string, which a numeric
     * parse rejects.
     */
    public String getgrab_stock() {
        return (grab_stock == null) ? "" : grab_stock;
    }

    public void setgrab_stock(String grab_stock) {
        this.grab_stock = grab_stock;
    }

    public String getactive_price() {
        return (active_price == null) ? "" : active_price;
    }

    public void setactive_price(String active_price) {
        this.active_price = active_price;
    }

    public String getsell_number() {
        return (sell_number == null) ? "" : sell_number;
    }

    public void setsell_number(String sell_number) {
        this.sell_number = sell_number;
    }

    public String getcreate_time() {
        return (create_time == null) ? "" : create_time;
    }

    public void setcreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getend_time() {
        return (end_time == null) ? "" : end_time;
    }

    public void setend_time(String end_time) {
        this.end_time = end_time;
    }

    public String getgoods_name() {
        return (goods_name == null) ? "" : goods_name;
    }

    public void setgoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getgoods_img() {
        return (goods_img == null) ? "" : goods_img;
    }

    public void setgoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getcost_price() {
        return (cost_price == null) ? "" : cost_price;
    }

    public void setcost_price(String cost_price) {
        this.cost_price = cost_price;
    }

    /**
     * getowner_fee and setowner_fee read and write the dispatch_fee field, since there is no
     * owner_fee field. A value stored through setowner_fee is therefore the one returned here.
     */
    public String getowner_fee() {
        return (dispatch_fee == null) ? "" : dispatch_fee;
    }

    public void setowner_fee(String owner_fee) {
        this.dispatch_fee = owner_fee;
    }
}
