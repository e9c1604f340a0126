/*
 * Turns numeric timestamp strings into local date or date-time text, taking 10 digits as seconds
 * and any other length as milliseconds. A null or empty string gives "".
 */
package vip.lddsc.ldd.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimeUtil {
	public static String formatDate(String t) {
		if (TextUtils.isEmpty(t)) return "";
		String t2 = t;
		// 10-digit values are seconds; convert to milliseconds
		if (t.length() == 10) {
			t2 = t + "000";
		}
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		// Long.valueOf throws NumberFormatException if the string holds anything but an optional
		// sign and digits.
		cal.setTimeInMillis(Long.valueOf(t2));
		String ft = df.format(cal.getTime());
		return ft;
	}

	public static String formatTimeHMS(String t) {
		if (TextUtils.isEmpty(t)) return "";
		String t2 = t;
		// 10-digit values are seconds; convert to milliseconds
		if (t.length() == 10) {
			t2 = t + "000";
		}
		// HH is the 24-hour clock, and the default time zone applies.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(Long.valueOf(t2));
		String ft = df.format(cal.getTime());
		return ft;
	}
}
