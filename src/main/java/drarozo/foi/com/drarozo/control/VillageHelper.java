/*
 * Provides one static getVillage method that accepts any object as corporateId.
 */
package drarozo.foi.com.drarozo.control;

public class VillageHelper {

    public static void getVillage(Object corporateId) {
    }
}
