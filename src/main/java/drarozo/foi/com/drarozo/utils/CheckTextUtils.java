package drarozo.foi.com.drarozo.utils;

public class CheckTextUtils {

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isMobileNO(String mobile) {
        return mobile.matches("1[3-9]\\d{9}");
    }

    /** A password of 6 to 16 letters and digits. */
    public static boolean isPasseNO(String password) {
        return password.matches("[a-zA-Z0-9]{6,16}");
    }
}
