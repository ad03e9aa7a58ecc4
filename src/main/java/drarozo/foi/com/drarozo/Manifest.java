/*
 * Holds the app's custom permission name as a string constant inside a nested permission class.
 */
package drarozo.foi.com.drarozo;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "drarozo.foi.com.drarozo.permission.JPUSH_MESSAGE";

        public permission() {
        }
    }
}
