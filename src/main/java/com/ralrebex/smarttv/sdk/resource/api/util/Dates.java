/*
 * Helpers that turn "yyyy-MM-dd HH:mm:ss" strings and the current clock into shorter date and time
 * strings, day differences and a relative "time ago" label written into a TextView. The
 * short-format methods parse through strToDateLong, which returns null instead of throwing, and
 * each of them turns that null into an empty string. Formatters are created per call, apart from
 * the static FORMAT field.
 */
package com.ralrebex.smarttv.sdk.resource.api.util;

import android.widget.TextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Dates {
	  public static final DateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public static  int getHour(int seconds){
		
		// Whole hours by integer division: 7199 seconds gives 1.
		return seconds/3600;
	}

	public static void setTimeType(TextView textView, String time, String spec) {
		Date date = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		try {
			date = sdf.parse(time);
		} catch (ParseException e) {
			// No relative time for a string in another form: the view is left as it is.
			return;
		}
		// The absolute difference is used, so a time in the future is labelled by its distance in
		// the same way as a past one.
		long between = Math.abs((System.currentTimeMillis() - date.getTime()) / 1000); // 秒
		// Months count as 30 days and years as 360 days, and the largest unit that reaches 1 wins:
		// 90,061 seconds gives days 1 and "1天前".
		long years = between / (12 * 30 * 24 * 60 * 60); // 年
		long months = between / (30 * 24 * 60 * 60); // 月
		long days = between / (24 * 60 * 60); // 天
		long hour = (between % (24 * 60 * 60)) / (60 * 60); // 天之后剩下的小时数
		long minute = (between % (60 * 60)) / 60; // 小时之后剩下的分钟数

		String timeType = null;
		if (years >= 1)
			timeType = years + "年前";
		else if (months >= 1)
			timeType = months + "月前";
		else if (days >= 1)
			timeType = days + "天前";
		else if (hour >= 1)
			timeType = hour + "小时前";
		else if (minute >= 1)
			timeType = minute + "分钟前";
		else
			timeType = between + "秒前";
		// A non-empty spec is appended after a space, and the tag receives the same text as the
		// label.
		if (null != spec && !"".equals(spec))
			spec = timeType + " " + spec;
		else
			spec = timeType;
		textView.setText(spec);
		textView.setTag(spec);
	}

	/**
	 * 将长时间格式字符串转换为时间 yyyy-MM-dd HH:mm:ss
	 * 
	 * @param strDate
	 * @return
	 */
	public static Date strToDateLong(String strDate) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		ParsePosition pos = new ParsePosition(0);
		// The ParsePosition form returns null on failure instead of throwing, and it stops where
		// the pattern ends, ignoring any trailing text.
		Date strtodate = formatter.parse(strDate, pos);
		return strtodate;
	}

	public static String getStringDateShort(String strDate) {
		String strKey = "";
		try {
			// Any exception raised while parsing or formatting gives an empty string.
			Date date = strToDateLong(strDate);
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			strKey = formatter.format(date);
		} catch (Exception e) {
			strKey = "";
		}
		return strKey;
	}

	public static String getStringDateShortTime(String strDate) {
		// An unparsable string gives "", as in getStringDateShort.
		Date date = strToDateLong(strDate);
		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");
		return date == null ? "" : formatter.format(date);
	}


	/**
	 * 获取现在时间
	 * 
	 * @return返回字符串格式 yyyy-MM-dd HH:mm:ss
	 */
	public static String getStringCurrentDate() {
		Date currentTime = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateString = formatter.format(currentTime);
		return dateString;
	}

	/**
	 * 获取时间字符串中的时分
	 *
	 * @return返回字符串格式 HH:mm
	 */
	public static String getTimeShort(String date) {
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		Date parsed = strToDateLong(date);
		String dateString = parsed == null ? "" : formatter.format(parsed);
		return dateString;
	}

    /**
     * 获取现在时间
     *
     * @return返回字符串格式 yyyy-MM-dd
     */
    public static String getStringDate() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = formatter.format(currentTime);
        return dateString;
    }
	/**
	 * 获取两个时间相差天数
	 * 
	 * @return返回字符串格式，出错时返回""
	 */
	public static String getTwoDay(String sj1, String sj2) {
		long day = 0;
		SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		Date mydate = null;
		try {
			date = myFormatter.parse(sj1);
			mydate = myFormatter.parse(sj2);
			// The difference is sj1 minus sj2 in whole days, truncated toward zero: "2016-05-05"
			// and "2016-05-01" give "4", and reversed they give "-4".
			day = (date.getTime() - mydate.getTime()) / (24 * 60 * 60 * 1000);
		} catch (Exception e) {
			return "";
		}
		return day + "";
	}

	/**
	 * 获得当前时间
	 * 
	 * @return 当前时间字符串
	 */
	public static String getTimeNow() {
		Date now = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return dateFormat.format(now);
	}

	/**
	 * 获得当前年月日和时间起始位置
	 * 
	 * @return 当前年月日年月日 起始位为0，并且时间起始为空格，如"2014-02-15 11:12:12"
	 */
	public static String[] getDate() {
		String time = getTimeNow();
		// getTimeNow uses a fixed pattern with a space between date and time, so the split yields,
		// for example, {"2014-02-15", "11:12:12"}.
		int pos = time.indexOf(" ");
		if (-1 == pos) {
			return null;
		}
		String year = time.substring(0, pos);
		String hourAndMinAndSecond = time.substring(pos + 1, time.length());
		String[] date = { year, hourAndMinAndSecond };
		return date;
	}

}
