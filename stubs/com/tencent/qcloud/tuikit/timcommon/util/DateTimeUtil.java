// Stand-in for TUIKit's DateTimeUtil: formats times and durations for lists.
package com.tencent.qcloud.tuikit.timcommon.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtil {
    private static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private DateTimeUtil() {}

    /**
     * A "yyyy-MM-dd HH:mm:ss" time as a list shows it: "HH:mm" today, "昨天 HH:mm" yesterday,
     * "MM-dd HH:mm" this year, "yyyy-MM-dd" before. Text in another form comes back unchanged.
     */
    public static String getDateFromString(String time) {
        if (time == null) {
            return "";
        }
        Date date;
        try {
            date = new SimpleDateFormat(SERVER_FORMAT, Locale.getDefault()).parse(time);
        } catch (ParseException e) {
            return time;
        }
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar now = Calendar.getInstance();
        String pattern;
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd";
        } else if (now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "HH:mm";
        } else if (now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR) == 1) {
            pattern = "昨天 HH:mm";
        } else {
            pattern = "MM-dd HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** Seconds as "mm:ss", or "h:mm:ss" from an hour up; e.g. 65 gives "01:05". */
    public static String formatSecondsTo00(int seconds) {
        int s = Math.max(seconds, 0);
        int hours = s / 3600;
        int minutes = s % 3600 / 60;
        int rest = s % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, rest);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, rest);
    }
}
