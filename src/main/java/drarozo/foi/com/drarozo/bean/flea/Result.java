/*
 * Describes one item offered for exchange, with the poster's user id, linkman, phone, title,
 * description, price, status, time, village id and image links. Every String getter turns a null
 * field into an empty string, so callers can show or compare the text without null checks. The
 * image list getter is the one exception and returns null when unset. Price and time are kept as
 * text, so any arithmetic or date handling needs parsing first.
 */
package drarozo.foi.com.drarozo.bean.flea;

import java.io.Serializable;
import java.util.ArrayList;

public class Result implements Serializable{
    private String linkman;
    /**
     * Ids are strings, so two items are compared with equals on the text, and an unset id reads as
     * an empty string rather than null.
     */
    private String user_id;//"user_id": "用户ID",
    private String id;//"id": "闲置交换物品ID",
    private String describe;//"describe": "描述",
    private String status;
    /**
     * getflea_img returns the same list object that was set, so changes made through it show up in
     * this item.
     */
    private ArrayList<String> flea_img;//"flea_img": ["图片链接","图片链接"],
    private String title;//"title": "名称",
    private String price;//"price": "价格",
    private String time;//"time": "发布时间"
    private String phone;
    private String village_id;//"village_id": "小区id",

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

    public String getlinkman() {
        return linkman == null ? "" : linkman;
    }

    public void setlinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getphone() {
        return phone == null ? "" : phone;
    }

    public void setphone(String phone) {
        this.phone = phone;
    }

    public String getprice() {
        return price == null ? "" : price;
    }

    public void setprice(String price) {
        this.price = price;
    }

    public ArrayList<String> getflea_img() {
        return flea_img;
    }

    public void setflea_img(ArrayList<String> flea_img) {
        this.flea_img = flea_img;
    }

    public String gettime() {
        return time == null ? "" : time;
    }

    public void settime(String time) {
        this.time = time;
    }

    public String getstatus() {
        return status == null ? "" : status;
    }

    public void setstatus(String status) {
        this.status = status;
    }

    public String getuser_id() {
        return user_id == null ? "" : user_id;
    }

    public void setuser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getvillage_id() {
        return village_id == null ? "" : village_id;
    }

    public void setvillage_id(String village_id) {
        this.village_id = village_id;
    }

    public String getdescribe() {
        return describe == null ? "" : describe;
    }

    public void setdescribe(String describe) {
        this.describe = describe;
    }
}
