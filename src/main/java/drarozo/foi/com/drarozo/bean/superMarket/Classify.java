/*
 * Plain data holder for one product category, with its id, category name, image and village id all
 * kept as strings. Every getter returns an empty string in place of null, so reading a field that
 * was never set gives an empty string rather than null.
 */
package drarozo.foi.com.drarozo.bean.superMarket;

public class Classify {
    /**
     * id : 1
     * classify : 水果蔬菜
     * village_id : 0
     */

    private String id;
    private String classify;
    private String image;
    private String village_id;

    public String getid() {
        return (id == null) ? "" : id;
    }

    public void setid(String id) {
        this.id = id;
    }

    public String getclassify() {
        return (classify == null) ? "" : classify;
    }

    public void setclassify(String classify) {
        this.classify = classify;
    }

    public String getimage() {
        return (image == null) ? "" : image;
    }

    public void setimage(String image) {
        this.image = image;
    }

    public String getvillage_id() {
        return (village_id == null) ? "" : village_id;
    }

    public void setvillage_id(String village_id) {
        this.village_id = village_id;
    }
}
