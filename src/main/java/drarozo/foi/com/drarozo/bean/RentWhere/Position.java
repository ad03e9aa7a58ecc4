/*
 * One position option with an id and a position label. The getters return "" in place of null.
 */
package drarozo.foi.com.drarozo.bean.RentWhere;

public class Position
{
    private String id;

    private String position;

    /**
     * Returns the raw position field, so it is null when the field is unset, unlike getposition.
     */
    @Override
    public String toString() {
        return position;
    }
    public String getid(){
        return id == null ? "" :  id;
    }
    public void setid(String id){
        this.id = id;
    }
    public String getposition(){
        return position == null ? "" : position;
    }
    public void setposition(String position){
        this.position = position;
    }
}
