/*
 * Carries the paging values for the rental list: number and page are kept as strings and read back
 * as an empty string when unset, while total is an int that defaults to 0.
 */
package drarozo.foi.com.drarozo.bean.rent;

/*
分页对象
 */
public class Parameter {
    private String number;
    private String page;
    private int total;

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

    public int gettotal() {
        return total;
    }

    public void settotal(int total) {
        this.total = total;
    }
}
