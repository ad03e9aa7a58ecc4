package drarozo.foi.com.drarozo.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates: the server sends and takes times as Unix seconds.
 */
public class TimeToDate {

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static Date seconds(String seconds) {
        return new Date(Long.parseLong(seconds.trim()) * 1000L);
    }

    /** Unix seconds to "yyyy-MM-dd". */
    public static String timeToDa(String seconds) {
        return format("yyyy-MM-dd", seconds(seconds));
    }

    /** Unix seconds to "yyyy-MM-dd HH:mm:ss". */
    public static String timeToData(String seconds) {
        return format("yyyy-MM-dd HH:mm:ss", seconds(seconds));
    }

    /** Unix seconds to "MM-dd", compared with getNowMonthData(). */
    public static String timeMillisToMonthDate(String seconds) {
        return format("MM-dd", seconds(seconds));
    }

    /** Milliseconds to "yyyy-MM-dd". */
    public static String timeMillisToDate(String millis) {
        return format("yyyy-MM-dd", new Date(Long.parseLong(millis)));
    }

    /** A date "yyyy-M-d" to Unix seconds; "" when it is no date. */
    public static String getTime(String date) {
        try {
            return String.valueOf(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date).getTime() / 1000L);
        } catch (ParseException e) {
            return "";
        }
    }

    public static String getNowTime() {
        return format("yyyy-MM-dd HH:mm:ss", new Date());
    }

    public static String getNowData() {
        return format("yyyy-MM-dd", new Date());
    }

    public static String getNowMonthData() {
        return format("MM-dd", new Date());
    }

    /** A file name stem from the current time. */
    public static String DataName() {
        return format("yyyyMMddHHmmssSSS", new Date());
    }

    /** Compares two "yyyy-MM-dd" dates: 1 if the first is later, -1 if earlier, 0 if the same day. */
    public static int compare_date(String date1, String date2) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            return Integer.signum(df.parse(date1).compareTo(df.parse(date2)));
        } catch (ParseException e) {
            return -1;
        }
    }
}
