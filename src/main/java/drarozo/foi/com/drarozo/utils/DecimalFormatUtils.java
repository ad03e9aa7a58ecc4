package drarozo.foi.com.drarozo.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money with two decimals, as plain text ("12.50": no grouping, a '.' point) that BigDecimal reads back.
 */
public class DecimalFormatUtils {

    public static String FormatTwo(double value) {
        return FormatTwo(BigDecimal.valueOf(value));
    }

    /** A number, or a number's text (prices come from the server as strings). */
    public static String FormatTwo(Object value) {
        BigDecimal number = value instanceof BigDecimal ? (BigDecimal) value : new BigDecimal(String.valueOf(value).trim());
        return number.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
