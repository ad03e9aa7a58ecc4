/*
 * Holds paging values for a category list. total is an int that defaults to 0; the getters for the
 * page and number strings return an empty string for null.
 */
package drarozo.foi.com.drarozo.bean.category;

public class Parameter {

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
        return page == null ? "" : page;
    }

    public void setpage(String page) {
        this.page = page;
    }

    public String getnumber() {
        return number == null ? "" : number;
    }

    public void setnumber(String number) {
        this.number = number;
    }
}
