/*
 * Groups four option lists, one each of Housetype, Rent, Position and Houseuse items, into a
 * single object with lowercase getters and setters.
 */
package drarozo.foi.com.drarozo.bean.RentWhere;

import java.util.List;

public class Data
{
    private List<Housetype> housetype;

    private List<Rent> rent;

    private List<Position> position;

    private List<Houseuse> houseuse;

    /**
     * Each getter returns the stored list itself, which is null if never set. This differs from
     * the item classes, whose getters replace null with "".
     */
    public List<Housetype> gethousetype(){
        return this.housetype;
    }
    public void sethousetype(List<Housetype> housetype){
        this.housetype = housetype;
    }
    public List<Rent> getrent(){
        return this.rent;
    }
    public void setrent(List<Rent> rent){
        this.rent = rent;
    }
    public List<Position> getposition(){
        return this.position;
    }
    public void setposition(List<Position> position){
        this.position = position;
    }
    public List<Houseuse> gethouseuse(){
        return this.houseuse;
    }
    public void sethouseuse(List<Houseuse> houseuse){
        this.houseuse = houseuse;
    }
}
