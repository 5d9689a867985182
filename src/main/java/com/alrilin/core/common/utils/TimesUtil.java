/*
 * Turns timestamps into relative Chinese labels such as minutes, hours or days ago, or into fixed
 * date patterns. gettime and getPosttime take seconds, onGetTimeAgo and isTheSameDay take
 * milliseconds, and getReplytime takes a "yyyy-MM-dd HH:mm:ss" string. The string-based methods
 * get elapsed minutes from getCompareDate, and all use the default time zone.
 */
package com.alrilin.core.common.utils;

import com.welrozo.android.util.HPDateUtil;
import com.welrozo.android.util.HPStrUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimesUtil {
	/**
	 * 回复时间
	 * @param data 秒级时间戳
	 */
	public static String gettime(String data, boolean isShowYesterday) {
		if(HPStrUtil.isEmpty(data) || "null".equals(data)) {
			return "";
		}
		String sReturn="";
		String str=data;
		Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(HPDateUtil.dateFormatYMDHMS);
        String times = sdf.format(date);
        try {
        	// data must be numeric seconds; non-numeric text throws NumberFormatException, which
        	// the ParseException catch does not handle.
        	String str1 = sdf.format(new Date(Long.valueOf(str)*1000));
        	long re_mm =getCompareDate(str1,times);
        	// Zero or negative minutes, including future times, read as 1 minute ago; 150 minutes
        	// gives 150/60 = 2 hours ago.
        	if (re_mm<=0) {
				sReturn="1分钟前";
			}
        	if (re_mm>0&&re_mm<60) {
				sReturn=String.valueOf(re_mm)+"分钟前";
			}
        	
        	if (re_mm<24*60&&re_mm>=60) {
				sReturn=String.valueOf(re_mm/60)+"小时前";
			}
        	// Yesterday here means 1440 to 2879 elapsed minutes, not the previous calendar day.
        	// Without the flag, or from 2880 minutes on, the month-day date is shown.
        	if (isShowYesterday && re_mm >=24*60&&re_mm < 24*60*2) {
				sReturn="昨日";
			} else if(re_mm >= 24 * 60){
				sReturn = getPosttime(Long.valueOf(str));
			}
        } catch (ParseException e) {
        	e.printStackTrace();
        }
		return sReturn;
	}
	/**
	 * 获取发帖时间字符串
	 */
	public static String getPosttime(long data) {
		  Calendar mCalendar = Calendar.getInstance();
		  mCalendar.setTimeInMillis(data * 1000);
		  return new SimpleDateFormat("MM月dd日 HH:mm").format(mCalendar.getTime());
	}
	/**
	 * 获取发帖时间字符串
	 */
	public static String getPosttime(long data, String dateFormat) {
		  Calendar mCalendar = Calendar.getInstance();
		  mCalendar.setTimeInMillis(data * 1000);
		  // An invalid dateFormat pattern makes SimpleDateFormat throw IllegalArgumentException.
		  return new SimpleDateFormat(dateFormat).format(mCalendar.getTime());

	}
	
	
	/**
	 * 回复时间
	 */
	public static String getReplytime(String data) {
		String sReturn="";
		String str=data;
		Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String times = sdf.format(date);
        try {
        	String str1 = str;
        	// Input that does not match the pattern throws ParseException, leaving the empty
        	// result.
        	long re_mm =getCompareDate(str1,times);
        	if (re_mm<=0) {
				sReturn="1分钟前";
			}
        	if (re_mm>0&&re_mm<60) {
				sReturn=String.valueOf(re_mm)+"分钟前";
			}
        	
        	if (re_mm<24*60&&re_mm>=60) {
				sReturn=String.valueOf(re_mm/60)+"小时前";
			}
        	
        	// 3000 minutes gives 3000/1440 = 2 days ago; from seven days on, the input string is
        	// returned unchanged.
        	if (re_mm>=24*60&&re_mm<24*7*60) {
				sReturn=String.valueOf(re_mm/(24*60))+"天前";
			}
        	
        	if (re_mm>=24*7*60) {
				sReturn=data;
			}
        	
        	
        } catch (ParseException e) {
        	e.printStackTrace();
        }
		return sReturn;
	}
	
	/**
	 * 计算时间差（分钟）
	 * @throws ParseException
	 */
	public static long getCompareDate(String startDate, String endDate)
			throws ParseException {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date1 = formatter.parse(startDate);
		Date date2 = formatter.parse(endDate);
		// Division truncates toward zero, so 10:00:00 to 10:02:59 gives 2, and a start after the
		// end gives a negative value.
		long d = (date2.getTime() - date1.getTime()) / (60 * 1000);

		return d;
	}
	
	  public static String onGetTimeAgo(long time) {
			// Months count as 30 days and years as 365. For example, 45 days is 64800 minutes, and
			// 64800/43200 = 1 month ago; 20 days gives 28800/10080 = 2 weeks ago.
			long re_mm =(System.currentTimeMillis()-time)/(60 * 1000);
			String sReturn = "刚刚";
			if (re_mm<=0) {
				sReturn="刚刚";
			}
			if (re_mm>0&&re_mm<60) {
				sReturn=String.valueOf(re_mm)+"分钟前";
			}
			
			if (re_mm<24*60&&re_mm>=60) {
				sReturn=String.valueOf(re_mm/60)+"小时前";
			}
			
			if (re_mm>=24*60&&re_mm<24*7*60) {
				sReturn=String.valueOf(re_mm/(24*60))+"天前";
			}
			
			if (re_mm>=24*7*60&&re_mm < 24*30*60) {
				sReturn=String.valueOf(re_mm/(24*7*60))+"周前";
			}

			if (re_mm >=24*30*60&& re_mm < 24*365*60) {
				sReturn=String.valueOf(re_mm/(24*30*60))+"个月前";
			}

			if (re_mm >= 24*365*60) {
				sReturn=String.valueOf(re_mm/(24*365*60))+"年前";
			}
			return sReturn;
	    }

	public static boolean isTheSameDay(long beforeDate,long curDate){
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		c1.setTime(new Date(beforeDate));
		c2.setTime(new Date(curDate));

		// Only year, month and day of month are compared, so the time of day is ignored.
		if(c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) &&c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH)&& c1.get(Calendar.DATE) == c2.get(Calendar.DATE)){
			return true;
		}else{
			return false;
		}
	}

}
