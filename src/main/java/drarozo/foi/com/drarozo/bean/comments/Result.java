/*
 * Holds one comment: its id, time and message, the author's id, image and name, and a list of
 * image strings. Every string getter turns null into an empty string.
 */
package drarozo.foi.com.drarozo.bean.comments;

import java.util.List;

public class Result {

    private String id;

    private String time;

    private String message;

    private String user_id;

    private String user_img;

    private String username;

    private List<String> comment_img;

    public String getid() {
        return id == null ? "" : id;
    }

    public void setid(String id) {
        this.id = id;
    }

    public String gettime() {
        return time == null ? "" : time;
    }

    public void settime(String time) {
        this.time = time;
    }

    public String getmessage() {
        return message == null ? "" : message;
    }

    public void setmessage(String message) {
        this.message = message;
    }

    public String getuser_id() {
        return user_id == null ? "" : user_id;
    }

    public void setuser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getuser_img() {
        return user_img == null ? "" : user_img;
    }

    public void setuser_img(String user_img) {
        this.user_img = user_img;
    }

    public String getusername() {
        return username == null ? "" : username;
    }

    public void setusername(String username) {
        this.username = username;
    }

    /**
     * Unlike the string getters, this returns the list as stored, so it is null when never set.
     * Callers that iterate it need a null check.
     */
    public List<String> getcomment_img() {
        return comment_img;
    }

    public void setcomment_img(List<String> comment_img) {
        this.comment_img = comment_img;
    }
}
