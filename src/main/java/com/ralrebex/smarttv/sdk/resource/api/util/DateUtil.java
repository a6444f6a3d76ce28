/*
 * Date and time helpers built on SimpleDateFormat that convert between strings, Date objects and
 * millisecond values, and that derive the play state and progress of a scheduled item. Every
 * formatter is created inside the method that uses it, so no formatter state is shared between
 * calls. getColumnProgress depends on getColumnStatus, which depends on parse, and it measures
 * elapsed and total seconds with getTimeLength. Parse failures are caught and turned into a
 * fallback value such as null, an empty string or 0 rather than thrown.
 */
package com.ralrebex.smarttv.sdk.resource.api.util;

import com.ralrebex.smarttv.sdk.resource.api.debug.Console;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
    /**
     * Tag passed along with the null-input messages in both format methods.
     */
    private static final String TAG = "DateUtil";

    /**
     * Pattern strings for callers; getColumnStatus, getColumnProgress and parseDateToMillis spell
     * the full pattern out literally instead of using this constant.
     */
    public final static String PATTERN_YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss"; // 2016-05-05
                                                                                     // 11:11:11
    public final static String PATTERN_YYYY_MM_DD = "yyyy-MM-dd"; // 2016-05-05
    public final static String PATTERN_YYYY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm"; // 2016-05-05 11:11
    public final static String PATTERN_MM_DD = "MM-dd"; // 05-05
    public final static String PATTERN_HH_MM = "HH:mm"; // 11:11
       // 秒，分，时，天
    public final static  int TYPE_TIME_SECOND = 0;//秒
    public final static  int TYPE_TIME_MINUTE = 1;
    public final static  int TYPE_TIME_HOUR = 2;
    public final static  int TYPE_TIME_DAY = 3;


    /**
     * 将一个时间类型的字符串转成另外一个格式的时间字符串
     *
     * @param intputPattern：输入格式 格式对应的字符串说明：yyyy:年;MM:月份;dd:天数;HH:小时;mm:分钟;ss:秒
     * @param outputPattern：输出格式
     * @param input:输入字符串
     * @return 输出格式的字符串；input 为空时返回""，解析失败时返回 null
     */
    public static String format(String intputPattern, String outputPattern, String input) {
        if (input == null) {
            Console.d(TAG, "format input is null");
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat(intputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
        Date date = null;
        String dt = null;
        try {
            // DateFormat.parse reads from the start of the string and may ignore trailing text, so
            // "2016-05-05 11:11:11" parsed with yyyy-MM-dd succeeds; a real mismatch leaves dt
            // null, and null is returned.
            date = formatter.parse(input);
            dt = outputFormat.format(date);
        } catch (ParseException e) {

            e.printStackTrace();
        }

        return dt;

    }

    /**
     * yyyy:年;MM:月份;dd:天数;HH:小时;mm:分钟;ss:秒
     *
     * @param date
     * @param pattern
     * @return
     */
    public static String format(Date date, String pattern) {
        // A null date gives an empty string, while a failed parse in the three-argument format
        // gives null.
        if (date == null) {
            Console.d(TAG, "format date is null");
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        String dt = formatter.format(date);
        return dt;
    }

    /**
     * 将一个符合某一格式的字符串解析成DATE型数据
     *
     * @param dateString,pattern:格式 格式对应的字符串说明：yyyy:年;MM:月份;dd:天数;HH:小时;mm:分钟;ss:秒
     * @return
     */
    public static Date parse(String dateString, String pattern) {
        // Both a null string and a failed parse return null, so callers such as getColumnStatus
        // treat the two cases alike.
        if (dateString == null)
            return null;
        Date date = null;
        DateFormat df = new SimpleDateFormat(pattern);
        try {
            date = df.parse(dateString);
        } catch (ParseException e) {

            e.printStackTrace();
        }
        return date;
    }

    /**
     * 两个日期相减，按 type 返回相减的时间数（秒、分钟、小时或天），出错或 type 未知时返回 0
     *
     * @param startTime
     * @param endTime
     * @param pattern
     * @param type
     * @return startTime - endTime的时间数据
     */
    public static long getTimeLength(String startTime, String endTime,String pattern,int type) {
        long len = 0;
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            Date begin;
            begin = format.parse(startTime);
            Date end = format.parse(endTime);
            // The sign follows startTime minus endTime, so a start before the end gives a negative
            // count, and long division truncates toward zero: -90,500 ms in seconds is -90.
            long differms = begin.getTime() - end.getTime();
            // An unknown type matches no case and leaves len at 0, the same value returned when
            // either string fails to parse.
            switch (type){
                case TYPE_TIME_SECOND://秒
                    len = differms/1000;
                    break;
                case TYPE_TIME_MINUTE://分钟
                    len = differms/(1000*60);
                    break;
                case TYPE_TIME_HOUR://小时
                    len = differms/(1000*60*60);
                    break;
                case TYPE_TIME_DAY://天
                    len = differms/(1000*60*60*24);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return len;
    }

    /**
     * 根据字符串的开始时间，结束时间，当前时间，返回索引 0 表示未开始，1表示已开始，2 表示已结束
     *
     * @param startTimeStr
     * @param endTimeStr
     * @param currentCompareDate
     * @return
     */
    public static int getColumnStatus(String startTimeStr, String endTimeStr, String currentCompareDate) {
        final String pattern = "yyyy-MM-dd HH:mm:ss";
        Date startTime = DateUtil.parse(startTimeStr, pattern);
        Date endTime = DateUtil.parse(endTimeStr, pattern);
        Date currentTime = DateUtil.parse(currentCompareDate, pattern);
        // An unparsable current, start or end time counts as "not started".
        if (currentTime == null || startTime == null || endTime == null) {
            return Constants.STATUS_COLUMN_UNPLAY;
        }
        // Boundaries count as playing: a current time equal to the start is not before it, and one
        // equal to the end is not after it.
        if (currentTime.before(startTime)) {
            return Constants.STATUS_COLUMN_UNPLAY;
        } else if (currentTime.after(endTime)) {
            return Constants.STATUS_COLUMN_PLAYED;
        }
        return Constants.STATUS_COLUMN_PLAYING;

    }

    /**
     * 根据字符串的开始时间，结束时间，当前时间，返回 频道的播出的进度，即百分比 如果当前时间的小于开始时间，返回0；如果当前时间大于结束时间
     * 返回100；否则返回(开始时间-当前时间)*100/(开始时间-结束时间)
     *
     * @param startTime
     * @param endTime
     * @param currentCompareDate
     * @return
     */
    public static int getColumnProgress(String startTime, String endTime, String currentCompareDate) {
        int progress;
        int status = getColumnStatus(startTime, endTime, currentCompareDate);
        if (status == Constants.STATUS_COLUMN_UNPLAY) {
            progress = 0;
        } else if (Constants.STATUS_COLUMN_PLAYED == status) {
            progress = 100;
        } else {
            // Both calls subtract a later time from startTime, so total and current are both
            // negative or zero and their quotient comes out positive.
            long total = getTimeLength(startTime, endTime,"yyyy-MM-dd HH:mm:ss",TYPE_TIME_SECOND);
            long current = getTimeLength(startTime, currentCompareDate,"yyyy-MM-dd HH:mm:ss",TYPE_TIME_SECOND);
            // Seconds elapsed times 100 over total seconds, truncated. With start 10:00:00, end
            // 11:00:00 and current 10:15:00, this is 900*100/3600 = 25.
            // A zero-length slot that has started is over.
            progress = total == 0 ? 100 : (int) ((current * 100) / total);

        }
        return progress;
    }

    /*
     * 取当前星期输出
     */
    public static String getWeek(int dayNumOfWeek) {
        String week = null;
        // Values follow Calendar.DAY_OF_WEEK, where Sunday is 1 and Saturday is 7; 7 % 7 is 0,
        // which is why case 0 maps to Saturday. A negative argument leaves a negative remainder,
        // matches no case and returns null.
        switch (dayNumOfWeek % 7) {
            case 0:
                week = "星期六";
                break;
            case 1:
                week = "星期日";
                break;
            case 2:
                week = "星期一";
                break;
            case 3:
                week = "星期二";
                break;
            case 4:
                week = "星期三";
                break;
            case 5:
                week = "星期四";
                break;
            case 6:
                week = "星期五";
                break;
            default:
                break;
        }
        return week;
    }

    @SuppressWarnings("static-access")
    public static int getHour(Date date) {
        if (date == null) {
            return 0;
        }
        // The default time zone applies, so the result is the local hour of day; a null date
        // yields 0.
        SimpleDateFormat formatter = new SimpleDateFormat();
        // formatting sets the formatter's calendar to the given date
        formatter.format(date);
        return formatter.getCalendar().get(Calendar.HOUR_OF_DAY);
    }

    @SuppressWarnings("static-access")
    public static int getMinInHour(Date date) {
        if (date == null) {
            return 0;
        }
        SimpleDateFormat formatter = new SimpleDateFormat();
        // Same approach as getHour, reading the minute field from the calendar that the format
        // call has just set.
        formatter.format(date);
        return formatter.getCalendar().get(Calendar.MINUTE);
    }

    public static String getDate(Date date, int span, String patten) {
        if (date == null) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int day = c.get(Calendar.DATE);
        // Calendar is lenient by default, so a day below 1 rolls back into the previous month:
        // 2016-05-05 with span 10 sets DATE to -5 and gives 2016-04-25, and a negative span moves
        // the date forward.
        c.set(Calendar.DATE, day - span);

        SimpleDateFormat defaultFrame = new SimpleDateFormat(patten);

        return defaultFrame.format(c.getTime());
    }

    public static long parseDateToMillis(String date) {

        long millis = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // A string that fails to parse leaves millis at 0, so 0 also stands for an unparsable
            // date.
            millis = sdf.parse(date).getTime();
        } catch (ParseException e1) {
        }
        return millis;

    }

    public static long getDelayTimeByRetryCount(int retryCount, long intervalTime) {
        // Clamps retryCount to 1..1000 and intervalTime to 2..10, then takes 2 * retryCount *
        // intervalTime, capped at Constants.MAX_DELAY_TIME, times 1000. Retry 3 with interval 5
        // gives 30, so 30000 when 30 is under the cap. The clamps keep the product at no more than
        // 20000 before the cap.
        if (retryCount < 1) {
            retryCount = 1;
        }
        if (retryCount >= 1000) {
            retryCount = 1000;
        }

        if (intervalTime < 2) {
            intervalTime = 2;
        }
        if (intervalTime >= 10) {
            intervalTime = 10;
        }

        return (((2 * retryCount * intervalTime > Constants.MAX_DELAY_TIME) ? Constants.MAX_DELAY_TIME : 2 * retryCount * intervalTime) * 1000);

    }
    public static String getTVTime(String planeTime){
        String time="";
        try {
            // For "2016-05-05 11:11:11" this keeps "11:11:11" and then drops the seconds to give
            // "11:11". Without a space the index lookup throws and "" is returned. If the time
            // part has no colon, substring throws after time was already set, so the time part
            // comes back unchanged.
            time=planeTime.split(" ")[1];
            time=time.substring(0,time.lastIndexOf(":"));
        }catch (Exception e){
            Console.d("dev:","节目时间有问题");

        }
        return time;
    }
}
