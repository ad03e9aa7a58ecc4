/*
 * Plain data holder for one advertisement entry, with string fields for its id, type, image and
 * goods id. Each getter turns an unset or null field into an empty string, so callers can read any
 * value without a null check.
 */
package drarozo.foi.com.drarozo.bean.superMarket;

public class Advertisement {
    /**
     * id : 2
     * type : 1
     * goods_id : 0
     */

    private String id;
    private String type;
    private String image;
    private String goods_id;

    public String getid() {
        return (id == null) ? "" : id;
    }

    public void setid(String id) {
        this.id = id;
    }

    public String gettype() {
        return (type == null) ? "" : type;
    }

    public void settype(String type) {
        this.type = type;
    }

    public String getimage() {
        return (image == null) ? "" : image;
    }

    public void setimage(String image) {
        this.image = image;
    }

    public String getgoods_id() {
        return (goods_id == null) ? "" : goods_id;
    }

    public void setgoods_id(String goods_id) {
        this.goods_id = goods_id;
    }
}
