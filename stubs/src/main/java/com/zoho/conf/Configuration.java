// Stand-in for the module conf: a setting is read from the system property of the same name.
package com.zoho.conf;

public class Configuration {

	public static String getString(String key) {
		return System.getProperty(key);
	}
}
