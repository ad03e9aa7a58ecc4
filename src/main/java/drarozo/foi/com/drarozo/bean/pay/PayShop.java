package drarozo.foi.com.drarozo.bean.pay;

import java.io.Serializable;

/**
 * One goods line of a payment, sent as JSON in the "parameter" field; id is the cart row id.
 */
public class PayShop implements Serializable {

    private String id;
    private String goods_id;
    private String active_id;
    private String active_type;
    private String number;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setActive_id(String active_id) {
        this.active_id = active_id;
    }

    public void setActive_type(String active_type) {
        this.active_type = active_type;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
