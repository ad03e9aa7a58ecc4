/*
 * Carries paging values: total is an int that reads 0 until set, while page and number are kept as
 * text and read back as an empty string when unset.
 */
package drarozo.foi.com.drarozo.bean.jinrituijian;

public class Parameter {
    private String page;
    private String number;
    private int total;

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
