package drarozo.foi.com.drarozo.bean.xianShi;

/**
 * Time left of a flash sale, split into days, hours, minutes and seconds (client side only).
 */
public class DataTime {

    private long day;
    private long hour;
    private long minute;
    private long second;

    public long getDay() {
        return day;
    }

    public void setDay(long day) {
        this.day = day;
    }

    public long getHour() {
        return hour;
    }

    public void setHour(long hour) {
        this.hour = hour;
    }

    public long getMinute() {
        return minute;
    }

    public void setMinute(long minute) {
        this.minute = minute;
    }

    public long getSecond() {
        return second;
    }

    public void setSecond(long second) {
        this.second = second;
    }
}
