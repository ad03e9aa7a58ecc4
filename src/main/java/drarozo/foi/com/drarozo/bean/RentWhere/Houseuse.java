/*
 * One house-use option holding an id and a text label. The getters return "" for a null field.
 */
package drarozo.foi.com.drarozo.bean.RentWhere;

public class Houseuse
{
    private String id;

    private String text;

    /**
     * Returns the raw text and may return null, unlike gettext.
     */
    @Override
    public String toString() {
        return text;
    }
    public String getid(){
        return id == null ? "" :  id;
    }
    public void setid(String id){
        this.id = id;
    }
    public String gettext(){
        return text == null ? "" : text;
    }
    public void settext(String text){
        this.text = text;
    }
}
