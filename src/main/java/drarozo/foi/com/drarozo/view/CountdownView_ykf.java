package drarozo.foi.com.drarozo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

import drarozo.foi.com.drarozo.bean.xianShi.DataTime;
import drarozo.foi.com.drarozo.bean.xianShi.Result;

/**
 * The time left in a flash sale, counting down each second once run() is called.
 */
public class CountdownView_ykf extends TextView {

    private long seconds;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (seconds > 0) {
                seconds--;
            }
            show();
            if (seconds > 0) {
                postDelayed(this, 1000);
            } else {
                running = false;
            }
        }
    };

    public CountdownView_ykf(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The time left, and the text size in sp. */
    public void setTimeOne(DataTime time, int textSize) {
        setTextSize(textSize);
        setTime(time);
    }

    /** The time left in the sale at position (its DataTime, set by the adapter). */
    public void setTimes(List<Result> list, int position) {
        setTime(list.get(position).getDt());
    }

    private void setTime(DataTime time) {
        seconds = ((time.getDay() * 24 + time.getHour()) * 60 + time.getMinute()) * 60 + time.getSecond();
        show();
    }

    public boolean isRun() {
        return running;
    }

    public void run() {
        running = true;
        removeCallbacks(tick);
        postDelayed(tick, 1000);
    }

    private void show() {
        long day = seconds / 86400;
        String clock = String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600 % 24, seconds / 60 % 60, seconds % 60);
        setText(day > 0 ? day + "天" + clock : clock);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        running = false;
        super.onDetachedFromWindow();
    }
}
