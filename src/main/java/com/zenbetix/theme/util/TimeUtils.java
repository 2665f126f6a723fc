package com.zenbetix.theme.util;

import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class TimeUtils {
    public static final TimeUtils INSTANCE = new TimeUtils();

    private TimeUtils() {
    }

    /**
     * Sign is dropped and sub-second remainders are truncated. Leading zero units are omitted, but
     * once a larger unit is shown every smaller one follows even when zero: 90061000 gives
     * "1天1时1分1秒", 86400000 gives "1天0时0分0秒", 61000 gives "1分1秒".
     */
    private final String formatDuration(long j2) {
        long abs = Math.abs(j2);
        long j3 = 86400000;
        long j4 = 3600000;
        long j5 = 60000;
        long j6 = abs / j3;
        long j7 = abs % j3;

        long j8 = j7 / j4;
        long j9 = abs % j4 / j5;
        long j10 = abs % j5 / 1000;
        if (j6 > 0) {
            return j6 + "天" + j8 + "时" + j9 + "分" + j10 + "秒";
        }
        if (j8 > 0) {
            return j8 + "时" + j9 + "分" + j10 + "秒";
        } else if (j9 > 0) {
            return j9 + "分" + j10 + "秒";
        } else {
            return j10 + "秒";
        }
    }

    /**
     * Pads single digits to two characters, e.g. 7 gives "07". Values above 9 pass through
     * unchanged, so a day count of 123 stays "123".
     */
    private final String padZero(long j2) {
        if (j2 > 9) {
            return String.valueOf(j2) + "";
        }
        return '0' + String.valueOf(j2);
    }

    private final String getChineseWeekday(Date date) {
        String str = "";
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Field 7 is Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday.
        if (c.get(7) == 1) {
            str = str + "星期天";
        }
        if (c.get(7) == 2) {
            str = str + "星期一";
        }
        if (c.get(7) == 3) {
            str = str + "星期二";
        }
        if (c.get(7) == 4) {
            str = str + "星期三";
        }
        if (c.get(7) == 5) {
            str = str + "星期四";
        }
        if (c.get(7) == 6) {
            str = str + "星期五";
        }
        if (c.get(7) == 7) {
            return str + "星期六";
        }
        return str;
    }

    /**
     * A timestamp equal to the current millisecond counts as past.
     */
    public final boolean isPast(long j2) {
        Calendar c = Calendar.getInstance();
        return c.getTime().getTime() - j2 >= 0;
    }

    // Unit: 1 = days, 2 = hours, 3 = minutes, anything else = seconds; the unit suffix is drawn smaller.
    public final SpannableStringBuilder formatSpannedDuration(long j2, int i2) {
        // Hours, minutes and seconds are remainders within a day, so they wrap; days are not
        // capped. For 90061000 ms, unit 2 gives "01时" and unit 3 gives "01分".
        long abs = Math.abs(j2);
        long j3 = 86400000;
        long abs2 = abs % j3;
        long j4 = abs2 / 3600000;
        long j5 = abs2 % 3600000;
        long j6 = j5 / 60000;
        long j7 = j5 % 60000 / 1000;
        String str = "";
        if (i2 != 1) {
            if (i2 != 2) {
                if (i2 != 3) {
                    str = padZero(j7) + "秒";
                } else {
                    str = padZero(j6) + "分";
                }
            } else {
                str = padZero(j4) + "时";
            }
        } else {
            str = padZero(abs / j3) + "天";
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
        // The span covers only the final character, the unit suffix. Flag 33 is
        // SPAN_EXCLUSIVE_EXCLUSIVE, so text appended later is not shrunk.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(0.3f), str.length() - 1, str.length(), 33);
        return spannableStringBuilder;
    }

    public final SpannableStringBuilder formatSpannedSince(long j2, int i2) {
        Calendar c = Calendar.getInstance();
        // Future timestamps format the same as past ones because the sign is dropped downstream.
        return formatSpannedDuration(c.getTime().getTime() - j2, i2);
    }

    public final String formatSince(long j2) {
        Calendar c = Calendar.getInstance();
        return formatDuration(c.getTime().getTime() - j2);
    }

    public final String formatCurrentDateTime() {
        SimpleDateFormat sdr = new SimpleDateFormat("MM月dd日");

        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        Date curDate = Calendar.getInstance().getTime();
        return sdr.format(curDate) + " " + getChineseWeekday(curDate) + " " + timeFormat.format(curDate);
    }
}
