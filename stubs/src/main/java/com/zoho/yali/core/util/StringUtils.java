// Stand-in for the package com.zoho.yali.core.util (in the module com.zoho.yali.core.types here).
package com.zoho.yali.core.util;

public class StringUtils {

	public static boolean isNotNullOrNotEmpty(String value) {
		return value != null && !value.isEmpty();
	}
}
