/*
 * Holds paging values for a collection list. total is an int defaulting to 0, while the getters
 * for the number and page strings give an empty string for null.
 */
package drarozo.foi.com.drarozo.bean.collection;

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
