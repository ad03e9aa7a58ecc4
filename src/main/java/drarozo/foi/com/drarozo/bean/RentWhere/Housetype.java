/*
 * One house-type option with an id and a type name. The getters return "" for a null field.
 */
package drarozo.foi.com.drarozo.bean.RentWhere;

public class Housetype
{
    private String id;

    private String type_name;

    /**
     * Returns the raw type_name, so it yields null when the name is unset, unlike gettype_name.
     */
    @Override
    public String toString() {
        return type_name;
    }
    public String getid(){
        return id == null ? "" :  id;
    }
    public void setid(String id){
        this.id = id;
    }
    public String gettype_name(){
        return type_name == null ? "" : type_name;
    }
    public void settype_name(String type_name){
        this.type_name = type_name;
    }
}
