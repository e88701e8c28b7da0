package com.zendavik.wula.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtils {

	/** 1970 年起的秒数转为 "yyyy-MM-dd HH:mm" */
	public static String timeStrTran1970Seconds(long seconds) {
		// Uses the device's default time zone. Seconds are multiplied by 1000 because Date takes
		// milliseconds, so 60 becomes 60000.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return format.format(new Date(seconds * 1000L));
	}
}
