/*
 * Describes one product line within a delivery order: id, name, image, unit price, ordered
 * quantity and delivery fee, plus a star rating, review text, promotion type and extra images. It
 * implements Serializable, which lets a send Result holding a list of Goods be serialized along
 * with them. The snake-case getters return "" for unset fields; the capitalised ones return fields
 * raw.
 */
package drarozo.foi.com.drarozo.bean.send;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*
商品对象
 */
public class Good implements Serializable{
    private String goods_id;//商品ID
    private String goods_name;//商品名称
    private String goods_img;//商品图片
    private String goods_price;//商品单价
    /**
     * Quantity, unit price and fee are strings, so the caller must parse any arithmetic. An unset
     * one reads back as "", which Integer.parseInt or Float.parseFloat would reject with
     * NumberFormatException.
     */
    private String number;//商品订购数量
    private String dispatch_fee;//快递费
    /**
     * A boxed Float, so it is null until setRating is called. Unboxing it to a float before then
     * throws NullPointerException.
     */
    private Float rating;//商品评价星级
    private String evalustion;//商品评价
    private String active_type;//促销类型
    /**
     * Starts as an empty ArrayList, so getImages returns an empty list rather than null unless
     * setImages is given null.
     */
    private List<String> images = new ArrayList<>();

    /**
     * The promotion type, review and rating getters return their fields as stored and can be null,
     * unlike the snake-case getters below.
     */
    public String getActive_type() {
        return active_type;
    }

    public void setActive_type(String active_type) {
        this.active_type = active_type;
    }

    public String getEvalustion() {
        return evalustion;
    }

    public void setEvalustion(String evalustion) {
        this.evalustion = evalustion;
    }

    public Float getRating() {
        return rating;
    }

    public void setRating(Float rating) {
        this.rating = rating;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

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

    public String getgoods_price() {
        return goods_price == null ? "" : goods_price;
    }

    public void setgoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getnumber() {
        return number == null ? "" : number;
    }

    public void setnumber(String number) {
        this.number = number;
    }

    public String getdispatch_fee() {
        return dispatch_fee == null ? "" : dispatch_fee;
    }

    public void setdispatch_fee(String dispatch_fee) {
        this.dispatch_fee = dispatch_fee;
    }
}
