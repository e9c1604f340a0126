/*
 * Returns the fallback when the string is null or empty, otherwise the string itself.
 */
package vip.lddsc.ldd.utils;

import android.text.TextUtils;

public class StringUtil {
	public static String nonnull(String str, String def) {
		return TextUtils.isEmpty(str) ? def : str;
	}
}
