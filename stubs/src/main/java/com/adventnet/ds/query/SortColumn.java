// Stand-in for the query objects of the module AdvPersWithRecords: a column to sort or group by.
package com.adventnet.ds.query;

import java.io.Serializable;

import org.json.JSONObject;

public class SortColumn implements Serializable {

	private final Column column;
	private final boolean ascending;
	private final boolean caseSensitive;
	private final Boolean nullsFirst;

	/**
	 * A null nullsFirst leaves the place of nulls to the database.
	 */
	public SortColumn(Column column, boolean ascending, boolean caseSensitive, Boolean nullsFirst) {
		this.column = column;
		this.ascending = ascending;
		this.caseSensitive = caseSensitive;
		this.nullsFirst = nullsFirst;
	}

	/**
	 * Reads a sort column ("isCaseSensitive", "isNullsFirst") or a group-by column ("caseSensitive").
	 */
	static SortColumn read(JSONObject json) {
		return new SortColumn(Column.read(json.getJSONObject("column")), json.getBoolean("isAscending"),
				json.optBoolean("isCaseSensitive", json.optBoolean("caseSensitive", true)),
				json.has("isNullsFirst") ? json.getBoolean("isNullsFirst") : null);
	}

	@Override
	public String toString() {
		return Sql.text(column, !caseSensitive) + (ascending ? " ASC" : " DESC")
				+ (nullsFirst == null ? "" : nullsFirst ? " NULLS FIRST" : " NULLS LAST");
	}
}
