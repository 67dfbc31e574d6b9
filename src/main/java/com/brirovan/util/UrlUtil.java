/*
 * Builds request URLs by prefixing a string resource with the host address, which is read from
 * resources once and then cached.
 */
package com.brirovan.util;

import android.content.Context;

import com.brirovan.wongame.R;

public class UrlUtil {

	private static String host_address = "";

	public static String getUrl(Context c, int resId) {
				if ("".equals(host_address)) {
					host_address = c.getString(R.string.host_address);
				}
		return host_address + c.getString(resId);
	}
}
