/*
 * Describes one fault repair request: its id, title and description, the requester's id, name and
 * phone, the creation time, an order status, and whether it has been commented on. All values are
 * strings.
 */
package drarozo.foi.com.drarozo.bean.repair;

/*
结果对象（故障报修）
 */
public class Result {
    private String id;//id
    private String title;//标题
    private String describe;//描述
    private String staff_id;//请求人id
    private String phone;//请求人电话
    private String create_time;//创建时间
    /**
     * The status is an opaque string; this class gives it no allowed set or meaning, and its
     * getter turns null into "".
     */
    private String order_status;//状态
    private String staff;//请求人姓名
    /**
     * is_commond is the one field here read back raw. getIs_commond returns null when it is unset,
     * while every other getter in this class returns an empty string.
     */
    private String is_commond;//是否已经评论

    public String getid() {
        return id == null ? "" : id;
    }

    /**
     * Check for null before comparing the result, since there is no empty-string default here.
     */
    public String getIs_commond() {
        return is_commond;
    }

    public void setIs_commond(String is_commond) {
        this.is_commond = is_commond;
    }

    public void setid(String id) {
        this.id = id;
    }

    public String gettitle() {
        return title == null ? "" : title;
    }

    public void settitle(String title) {
        this.title = title;
    }

    public String getdescribe() {
        return describe == null ? "" : describe;
    }

    public void setdescribe(String describe) {
        this.describe = describe;
    }

    public String getstaff_id() {
        return staff_id == null ? "" : staff_id;
    }

    public void setstaff_id(String staff_id) {
        this.staff_id = staff_id;
    }

    public String getphone() {
        return phone == null ? "" : phone;
    }

    public void setphone(String phone) {
        this.phone = phone;
    }

    public String getcreate_time() {
        return create_time == null ? "" : create_time;
    }

    public void setcreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getorder_status() {
        return order_status == null ? "" : order_status;
    }

    public void setorder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getstaff() {
        return staff == null ? "" : staff;
    }

    public void setstaff(String staff) {
        this.staff = staff;
    }
}
