/*
 * One rent option with an id, a rent label and a type string. Each getter returns "" for a null
 * field.
 */
package drarozo.foi.com.drarozo.bean.RentWhere;

public class Rent
{
    private String id;

    private String rent;

    private String type;

    /**
     * Only the rent field is returned, so two options that differ only in type produce the same
     * text, and an unset rent yields null.
     */
    @Override
    public String toString() {
        return rent;
    }
    public String getid(){
        return id == null ? "" :  id;
    }
    public void setid(String id){
        this.id = id;
    }
    public String getrent(){
        return rent == null ? "" : rent;
    }
    public void setrent(String rent){
        this.rent = rent;
    }
    public String gettype(){
        return type == null ? "" : type;
    }
    public void settype(String type){
        this.type = type;
    }
}
