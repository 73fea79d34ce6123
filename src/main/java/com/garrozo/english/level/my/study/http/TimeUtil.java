/*
 * Static helpers that format epoch milliseconds with SimpleDateFormat in the default time zone and
 * print timestamped warnings to standard error.
 */
package com.garrozo.english.level.my.study.http;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class TimeUtil{
	/**
	 * 将毫秒数转换成时:分:秒的格式，0表示当前时间
	 */
	public static String formatTime(long dateTime){
		if(dateTime == 0){
			dateTime = new Date().getTime();
		}
		SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
		return format.format(Long.valueOf(dateTime));
	}

	/**
	 * 控制台警告输出
	 */
	public static void warn(String msg){
		StringBuffer errStr = new StringBuffer();
		errStr.append("[");
		// Passing 0 stamps the warning with the current time, giving lines shaped like
		// [HH:mm:ss]-Warn: msg.
		errStr.append(formatTime(0));
		errStr.append("]"); 
		errStr.append("-Warn: ");
		errStr.append(msg);
		System.err.println(errStr.toString());
	}
	
	public static String formatDateTime(long dateTime){
		// Unlike formatTime, 0 is formatted as the epoch itself rather than replaced by the
		// current time.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format.format(Long.valueOf(dateTime));
	}
}
