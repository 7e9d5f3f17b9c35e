// Stand-in for the persistence configuration of the module AdvPersWithRecords: a setting is read
// from the system property of the same name.
package com.adventnet.persistence;

import java.util.Arrays;
import java.util.List;

public class PersistenceInitializer {

	public static String getConfigurationValue(String key) {
		return System.getProperty(key);
	}

	/**
	 * A comma-separated setting as a list; an unset one gives an empty list.
	 */
	public static List<String> getConfigurationList(String key) {
		String value = getConfigurationValue(key);
		return value == null ? List.of() : Arrays.asList(value.trim().split("\\s*,\\s*"));
	}
}
