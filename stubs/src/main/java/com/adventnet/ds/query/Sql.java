// Stand-in for the query objects of the module AdvPersWithRecords: reads values from query JSON and
// prints them as SQL text, which is for reading only.
package com.adventnet.ds.query;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;

final class Sql {

	/**
	 * An object is a column where it has a "column_type", else a criteria; an array is a list.
	 */
	static Object value(Object json) {
		if (json instanceof JSONObject object) {
			return object.has("column_type") ? Column.read(object) : Criteria.read(object);
		}
		if (json instanceof JSONArray array) {
			return values(array);
		}
		return JSONObject.NULL.equals(json) ? null : json;
	}

	static List<Object> values(JSONArray array) {
		List<Object> values = new ArrayList<>();
		array.forEach(json -> values.add(value(json)));
		return values;
	}

	/**
	 * Strings are quoted, lists are put in brackets; upperCase compares without letter case.
	 */
	static String text(Object value, boolean upperCase) {
		if (value instanceof String string) {
			return "'" + (upperCase ? string.toUpperCase() : string).replace("'", "''") + "'";
		}
		if (value instanceof Collection<?> values) {
			return values.stream().map(item -> text(item, upperCase)).collect(Collectors.joining(", ", "(", ")"));
		}
		return upperCase && value instanceof Column ? "UPPER(" + value + ")" : String.valueOf(value);
	}

	static String list(String keyword, List<?> items) {
		return items.isEmpty() ? "" : items.stream().map(String::valueOf).collect(Collectors.joining(", ", keyword, ""));
	}
}
