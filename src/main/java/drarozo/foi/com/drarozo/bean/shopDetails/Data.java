/*
 * Holds the full detail of one product: its name and description, buyer count, promotion type, id
 * and price, cost and VIP prices, delivery fee, stock, create and end times, a collection flag,
 * integral, two image lists, and a list of Info key/value pairs. It is Serializable, and Info is
 * too, so the nested info list can be serialized with it. Most getters map null to "", but those
 * for integral, stock, the two times and all three lists return fields raw.
 */
package drarozo.foi.com.drarozo.bean.shopDetails;

import java.io.Serializable;
import java.util.List;

public class Data implements Serializable{
    /**
     * There is no getter or setter named after goods_id; getid and setid read and write this
     * field.
     */
    private String goods_id;//商品ID
    private String goods_name;//商品名称
    private String describe;//商品描述
    private String buy_number;//购买人数
    private String active_type;//促销类型
    /**
     * Null until setgoods_img is called, and getgoods_img does not substitute an empty list.
     */
    private List<String> goods_img;//商品图片
    /**
     * Cost, VIP, promotion price and delivery fee are strings that read back as "" when unset, so
     * check them before parsing.
     */
    private String cost_price;//成本
    private String vip_price;//vip价格
    /**
     * Key/value pairs held as Info objects. Null until setinfo is called, and getinfo returns it
     * as stored.
     */
    private List<Info> info;//嵌套对象
    private String active_price;//促销价格
    private String dispatch_fee;
    private String active_id;
    /**
     * Stock, create_time, end_time and integral come back raw from their getters, so callers must
     * handle null before parsing or displaying them.
     */
    private String stock;
    private String create_time;
    private String end_time;
    /**
     * A string flag. getis_collection maps null to "", and this class assigns no meaning to its
     * values.
     */
    private String is_collection;
    /**
     * A second image list, separate from goods_img, also null until set and returned as stored.
     */
    private List<String> info_img;
    private String integral;

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public List<String> getInfo_img() {
        return info_img;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setInfo_img(List<String> info_img) {
        this.info_img = info_img;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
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

    /**
     * Reads goods_id, so an unset id comes back as "".
     */
    public String getid() {
        return goods_id == null ? "" : goods_id;
    }

    public String getis_collection() {
        return is_collection == null ? "" : is_collection;
    }

    public void setis_collection(String is_collection) {
        this.is_collection = is_collection;
    }

    /**
     * Writes goods_id; the class has no separate id field.
     */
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

    public String getdescribe() {
        return describe == null ? "" : describe;
    }

    public void setdescribe(String describe) {
        this.describe = describe;
    }

    public String getactive_type() {
        return active_type == null ? "" : active_type;
    }

    public void setactive_type(String active_type) {
        this.active_type = active_type;
    }

    public List<String> getgoods_img() {
        return goods_img;
    }

    public void setgoods_img(List<String> goods_img) {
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

    public List<Info> getinfo() {
        return info;
    }

    public void setinfo(List<Info> info) {
        this.info = info;
    }

    public String getactive_price() {
        return active_price == null ? "" : active_price;
    }

    public void setactive_price(String active_price) {
        this.active_price = active_price;
    }
}
