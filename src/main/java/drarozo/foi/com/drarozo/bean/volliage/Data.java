/*
 * Pairs a village id with its village name, both strings; each getter returns an empty string when
 * its field is null.
 */
package drarozo.foi.com.drarozo.bean.volliage;

public class Data {

    private String id;
    private String village_name;

    public String getid() {
        return (id == null) ? "" : id;
    }

    public void setid(String id) {
        this.id = id;
    }

    public String getvillage_name() {
        return (village_name == null) ? "" : village_name;
    }

    public void setvillage_name(String village_name) {
        this.village_name = village_name;
    }
}
