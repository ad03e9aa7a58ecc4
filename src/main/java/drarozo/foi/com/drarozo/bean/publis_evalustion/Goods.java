/*
 * Carries the rating of one goods item inside an evaluation: its goods id, a feel score, a message
 * and comment image links. Both ids and the feel score are ints and read 0 until set. getmessage
 * returns an empty string for null, but getComment_img returns null when no list was set.
 */
package drarozo.foi.com.drarozo.bean.publis_evalustion;

import java.io.Serializable;
import java.util.List;

public class Goods implements Serializable{

        private int goods_id;
        private List<String> comment_img;
        private int goods_feel;
        private String message;

    /**
     * getGoods_id and getgoods_id read the same goods_id field, as do both setters, so either name
     * reaches one value.
     */
    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public List<String> getComment_img() {
        return comment_img;
    }

    public void setComment_img(List<String> comment_img) {
        this.comment_img = comment_img;
    }

    public int getgoods_id() {
        return goods_id;
    }

    public void setgoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public String getmessage() {
        return message == null ? "" : message;
    }

    public void setmessage(String message) {
        this.message = message;
    }

    public int getgoods_feel() {
        return goods_feel;
    }

    public void setgoods_feel(int goods_feel) {
        this.goods_feel = goods_feel;
    }
}
