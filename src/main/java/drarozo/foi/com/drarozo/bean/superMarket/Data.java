/*
 * Groups a phone string with the list of categories and the list of advertisements. Unlike the
 * item classes, these getters return the fields exactly as stored, so the phone and either list
 * may be null when never set.
 */
package drarozo.foi.com.drarozo.bean.superMarket;

import java.util.List;

public class Data {
    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    private List<Classify> classify;
    private List<Advertisement> advertisement;

    public List<Advertisement> getadvertisement() {
        return advertisement;
    }

    public void setadvertisement(List<Advertisement> advertisement) {
        this.advertisement = advertisement;
    }

    public List<Classify> getclassify() {
        return classify;
    }

    public void setclassify(List<Classify> classify) {
        this.classify = classify;
    }

}
