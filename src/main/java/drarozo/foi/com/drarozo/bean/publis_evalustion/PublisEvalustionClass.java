/*
 * Carries one evaluation of an order: its order id, int ratings for dispatch and service, and a
 * Goods entry for each item rated. The int ratings read 0 until set, and getorder_id and getgoods
 * return null when unset, unlike most String getters in these beans.
 */
package drarozo.foi.com.drarozo.bean.publis_evalustion;

import java.io.Serializable;
import java.util.List;

/**
 * 评价接口
 */
public class PublisEvalustionClass implements Serializable{
	
    private String order_id;//订单id
    private int dispatch_feel;//配送星级
    private int service_feel;//服务星级
    /**
     * Goods implements Serializable, so the list can be serialized with this object as long as the
     * list class itself is serializable.
     */
    private List<Goods> goods;

    public String getorder_id() {
        return order_id;
    }

    public void setorder_id(String order_id) {
        this.order_id = order_id;
    }

    public int getdispatch_feel() {
        return dispatch_feel;
    }

    public void setdispatch_feel(int dispatch_feel) {
        this.dispatch_feel = dispatch_feel;
    }

    public int getservice_feel() {
        return service_feel;
    }

    public void setservice_feel(int service_feel) {
        this.service_feel = service_feel;
    }

    public List<Goods> getgoods() {
        return goods;
    }

    public void setgoods(List<Goods> goods) {
        this.goods = goods;
    }
}
