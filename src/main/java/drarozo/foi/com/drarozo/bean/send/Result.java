/*
 * Describes one takeout delivery order: id and order number, totals for balance and delivery fee,
 * the user id, the courier's name and phone, the ordered Good items, and the order status. It is
 * Serializable. Serializing it also writes the goods list, which works because Good is
 * Serializable and as long as the list object itself is serializable.
 */
package drarozo.foi.com.drarozo.bean.send;

import java.io.Serializable;
import java.util.List;

/*
外卖服务的结果对象
 */
public class Result implements Serializable{
    private String id;//ID
    private String ordernum;//订单号
    /**
     * Both totals are strings, so the caller must parse them for arithmetic. Their getters return
     * "" when unset.
     */
    private String balance;//总计（余额）
    private String dispatch_fee;//总计（运费）
    private String staff_id;//用户ID
    private String staff;//配送人员
    private String phone;//配送人员联系方式
    private List<Good> goods;//商品列表
    /**
     * Read back raw through getOrder_status, so it is null when unset. The other string getters in
     * this class return "" instead.
     */
    private String order_status;//订单状态

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getid() {
        return id == null ? "" : id;
    }

    public void setid(String id) {
        this.id = id;
    }

    public String getordernum() {
        return ordernum == null ? "" : ordernum;
    }

    public void setordernum(String ordernum) {
        this.ordernum = ordernum;
    }

    public String getbalance() {
        return balance == null ? "" : balance;
    }

    public void setbalance(String balance) {
        this.balance = balance;
    }

    public String getdispatch_fee() {
        return dispatch_fee == null ? "" : dispatch_fee;
    }

    public void setdispatch_fee(String dispatch_fee) {
        this.dispatch_fee = dispatch_fee;
    }

    public String getstaff_id() {
        return staff_id == null ? "" : staff_id;
    }

    public void setstaff_id(String staff_id) {
        this.staff_id = staff_id;
    }

    public String getstaff() {
        return staff == null ? "" : staff;
    }

    public void setstaff(String staff) {
        this.staff = staff;
    }

    public String getphone() {
        return phone == null ? "" : phone;
    }

    public void setphone(String phone) {
        this.phone = phone;
    }

    /**
     * Returns the stored list, null if setgoods was never called. Unlike Good.images, there is no
     * empty default.
     */
    public List<Good> getgoods() {
        return goods;
    }

    public void setgoods(List<Good> goods) {
        this.goods = goods;
    }
}
