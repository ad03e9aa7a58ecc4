/*
 * Describes one rental listing: id, title, description, price, address, creation time and a list
 * of image strings. Every string getter maps a null field to an empty string, so callers can
 * display or compare values without null checks. The image list has no such guard.
 */
package drarozo.foi.com.drarozo.bean.rent;

import java.util.List;

/*
租房实体类
 */
public class Result {
    private String id;//ID
    private String title;//标题
    private String describe;//描述
    /**
     * Price and time are kept as text, so any numeric or date handling falls to the caller. An
     * unset value comes back as "", which would fail to parse as a number.
     */
    private String price;//价格
    private String address;//地址
    private String time;//创建时间
    /**
     * Stays null until setimage is called; getimage passes that null straight through, unlike the
     * string getters.
     */
    private List<String> image;//图片集合

    public String getid() {
        return id == null ? "" : id;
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

    public String getprice() {
        return price == null ? "" : price;
    }

    public void setprice(String price) {
        this.price = price;
    }

    public String getaddress() {
        return address == null ? "" : address;
    }

    public void setaddress(String address) {
        this.address = address;
    }

    public String gettime() {
        return time == null ? "" : time;
    }

    public void settime(String time) {
        this.time = time;
    }

    public List<String> getimage() {
        return image;
    }

    public void setimage(List<String> image) {
        this.image = image;
    }
}
