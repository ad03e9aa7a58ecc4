package drarozo.foi.com.drarozo.utils;

public class ExampleUtil {

    /** What JPush accepts as an alias or tag: letters, digits, Chinese characters and _!@#$&*+=.| */
    public static boolean isValidTagAndAlias(String s) {
        return s.matches("[\\u4E00-\\u9FA50-9a-zA-Z_!@#$&*+=.|]+");
    }
}
