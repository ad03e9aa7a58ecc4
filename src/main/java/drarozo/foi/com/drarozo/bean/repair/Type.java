/*
 * Pairs a repair category id with its name. The getters map null to "", but toString uses the raw
 * name.
 */
package drarozo.foi.com.drarozo.bean.repair;

/*
维修类别实体类
 */
public class Type {
    private String id;
    private String type_name;

    /**
     * Returns type_name directly, so anything that renders a Type through toString shows the
     * category name. It yields null, not "", when the name is unset.
     */
    @Override
    public String toString() {
        return type_name;
    }

    public String getid() {
        return id == null ? "" : id;
    }

    public void setid(String id) {
        this.id = id;
    }

    public String gettype_name() {
        return type_name == null ? "" : type_name;
    }

    public void settype_name(String type_name) {
        this.type_name = type_name;
    }
}
