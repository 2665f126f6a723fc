/*
 * Formats elapsed times and the current moment as Chinese text. formatSince and formatSpannedSince
 * measure the distance from now to a millisecond timestamp and pass it to formatDuration or
 * formatSpannedDuration. Both of those work on the absolute value, so a future time formats the
 * same as a past one equally far away. formatCurrentDateTime joins two date formats with the
 * weekday from getChineseWeekday.
 */
package com.zenbetix.theme.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class TimeUtils {
    public static final TimeUtils INSTANCE = new TimeUtils();

    private TimeUtils() {
    }

    /**
     * Splits the absolute millisecond count into days, hours, minutes and seconds and drops
     * leading zero units, so 90061000 ms gives 1天1时1分1秒. Once a larger unit is shown, smaller ones
     * stay even when zero: 86400000 ms gives 1天0时0分0秒. Milliseconds below a second are truncated.
     */
    private final String formatDuration(long millis) {
        long abs = Math.abs(millis);
        long dayMillis = 86400000;
        long hourMillis = 3600000;
        long minuteMillis = 60000;
        long days = abs / dayMillis;
        long dayRest = abs % dayMillis;

        long hours = dayRest / hourMillis;
        long minutes = abs % hourMillis / minuteMillis;
        long seconds = abs % minuteMillis / 1000;
        if (days > 0) {
            return days + "天" + hours + "时" + minutes + "分" + seconds + "秒";
        }
        if (hours > 0) {
            return hours + "时" + minutes + "分" + seconds + "秒";
        } else if (minutes > 0) {
            return minutes + "分" + seconds + "秒";
        } else {
            return seconds + "秒";
        }
    }

    /**
     * Values 0 to 9 get a leading zero, so 5 gives 05 and 12 stays 12.
     */
    private final String padZero(long value) {
        if (value > 9) {
            return String.valueOf(value) + "";
        }
        return '0' + String.valueOf(value);
    }

    /**
     * Exactly one comparison matches a valid DAY_OF_WEEK, so the result is a single weekday name.
     */
    private final String getChineseWeekday(Date date) {
        String str = "";
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Calendar.DAY_OF_WEEK counts from 1 for Sunday to 7 for Saturday.
        if (c.get(Calendar.DAY_OF_WEEK) == 1) {
            str = str + "星期天";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 2) {
            str = str + "星期一";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 3) {
            str = str + "星期二";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 4) {
            str = str + "星期三";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 5) {
            str = str + "星期四";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 6) {
            str = str + "星期五";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 7) {
            return str + "星期六";
        }
        return str;
    }

    /**
     * True when time, in epoch milliseconds, is at or before now; a timestamp equal to now counts
     * as past.
     */
    public final boolean isPast(long time) {
        Calendar c = Calendar.getInstance();
        return c.getTime().getTime() - time >= 0;
    }

    // Unit: 1 = days, 2 = hours, 3 = minutes, anything else = seconds; the unit suffix is drawn smaller.
    public final SpannableStringBuilder formatSpannedDuration(long millis, int unit) {
        // Days are a total, but hours, minutes and seconds are each the remainder within the next
        // larger unit. So 90061000 ms gives 01天 for unit 1 and 01时 for unit 2, while 3 days and 5
        // hours gives 05时, not 77.
        long abs = Math.abs(millis);
        long dayMillis = 86400000;
        long dayRest = abs % dayMillis;
        long hours = dayRest / 3600000;
        long hourRest = dayRest % 3600000;
        long minutes = hourRest / 60000;
        long seconds = hourRest % 60000 / 1000;
        String str = "";
        if (unit != 1) {
            if (unit != 2) {
                if (unit != 3) {
                    str = padZero(seconds) + "秒";
                } else {
                    str = padZero(minutes) + "分";
                }
            } else {
                str = padZero(hours) + "时";
            }
        } else {
            str = padZero(abs / dayMillis) + "天";
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
        // The span covers only the final character, the unit suffix. SPAN_EXCLUSIVE_EXCLUSIVE
        // keeps text appended later from being shrunk.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(0.3f), str.length() - 1, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    public final SpannableStringBuilder formatSpannedSince(long time, int unit) {
        Calendar c = Calendar.getInstance();
        return formatSpannedDuration(c.getTime().getTime() - time, unit);
    }

    public final String formatSince(long time) {
        Calendar c = Calendar.getInstance();
        return formatDuration(c.getTime().getTime() - time);
    }

    /**
     * New SimpleDateFormat instances are made on each call, use the default locale and time zone,
     * and share no state between threads. The result reads as two-digit month and day, then the
     * weekday, then 24-hour time.
     */
    public final String formatCurrentDateTime() {
        SimpleDateFormat sdr = new SimpleDateFormat("MM月dd日");

        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        Date curDate = Calendar.getInstance().getTime();
        return sdr.format(curDate) + " " + getChineseWeekday(curDate) + " " + timeFormat.format(curDate);
    }
}
