/*
 * Holds a goods id, an active id and an active type as strings, set together by the constructor
 * and read or replaced one at a time; nothing is checked, so any value, null included, is kept as
 * given.
 */
package drarozo.foi.com.drarozo.netBean;

public class AddCard {
    private String goods_id;
    private String active_id;
    private String active_type;

    public AddCard(String goods_id, String active_id, String active_type) {
        this.goods_id = goods_id;
        this.active_id = active_id;
        this.active_type = active_type;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getActive_id() {
        return active_id;
    }

    public void setActive_id(String active_id) {
        this.active_id = active_id;
    }

    public String getActive_type() {
        return active_type;
    }

    public void setActive_type(String active_type) {
        this.active_type = active_type;
    }
}
