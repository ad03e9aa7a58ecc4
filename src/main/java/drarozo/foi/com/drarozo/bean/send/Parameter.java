/*
 * Paging values for the delivery order list: total is an int defaulting to 0, while number and
 * page are strings read back as "" when unset.
 */
package drarozo.foi.com.drarozo.bean.send;

/*
参数实体类
 */
public class Parameter {
    private int total;
    private String number;
    private String page;

    public int gettotal() {
        return total;
    }

    public void settotal(int total) {
        this.total = total;
    }

    public String getnumber() {
        return number == null ? "" : number;
    }

    public void setnumber(String number) {
        this.number = number;
    }

    public String getpage() {
        return page == null ? "" : page;
    }

    public void setpage(String page) {
        this.page = page;
    }
}
