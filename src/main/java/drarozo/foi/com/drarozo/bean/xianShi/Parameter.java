/*
 * Carries the paging values for a result list: total as an int, and page and number as strings. If
 * never set, total reads as 0, while page and number read as an empty string instead of null.
 */
package drarozo.foi.com.drarozo.bean.xianShi;

public class Parameter {
    /**
     * total : 5
     * page : 1
     * number : 10
     */

    private int total;
    private String page;
    private String number;

    public int gettotal() {
        return total;
    }

    public void settotal(int total) {
        this.total = total;
    }

    public String getpage() {
        return (page == null) ? "" : page;
    }

    public void setpage(String page) {
        this.page = page;
    }

    public String getnumber() {
        return (number == null) ? "" : number;
    }

    public void setnumber(String number) {
        this.number = number;
    }
}
