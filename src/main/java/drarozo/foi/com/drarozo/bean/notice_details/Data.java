/*
 * Holds one notice with id, title, content, time and a list of image links. The four String
 * getters return an empty string for null, while getnotice_img returns the stored list or null, so
 * a caller must check it before iterating.
 */
package drarozo.foi.com.drarozo.bean.notice_details;

import java.util.List;

public class Data {
    private String id;
    private String title;
    private String content;
    private String time;
    private List<String> notice_img;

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

    public String getcontent() {
        return content == null ? "" : content;
    }

    public void setcontent(String content) {
        this.content = content;
    }

    public String gettime() {
        return time == null ? "" : time;
    }

    public void settime(String time) {
        this.time = time;
    }

    /**
     * Returns the same list object that was set, so changes made through it show in this notice.
     */
    public List<String> getnotice_img() {
        return notice_img;
    }

    public void setnotice_img(List<String> notice_img) {
        this.notice_img = notice_img;
    }
}
