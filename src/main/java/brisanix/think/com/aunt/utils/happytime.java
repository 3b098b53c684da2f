/*
 * Turns a publish time in epoch seconds into a Chinese label saying how long ago it was, or a
 * date.
 */
package brisanix.think.com.aunt.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * How long ago something was published, from its time in seconds.
 */
public class happytime {

    public static String getTimeSpanByNow(long seconds) {
        long span = System.currentTimeMillis() / 1000 - seconds;
        // A future time gives a negative span and lands here too.
        if (span < 60) {
            return "刚刚发表";
        } else if (span < 3600) {
            return span / 60 + "分钟前发表";
        } else if (span < 86400) {
            return span / 3600 + "小时前发表";
        } else if (span < 86400 * 30) {
            return span / 86400 + "天前发表";
        }
        // From thirty days on, the date is shown; seconds times 1000 gives the milliseconds Date
        // expects.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(seconds * 1000)) + "发表";
    }
}
