// Stand-in for the query objects of the module AdvPersWithRecords: a table, or a derived table of a
// sub-query, with its alias.
package com.adventnet.ds.query;

import com.adventnet.ds.query.util.QueryUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class Table implements Serializable {

	private final String tableName;
	private final String tableAlias;
	private final Query subQuery;

	Table(JSONObject json) {
		tableName = json.getString("tableName");
		tableAlias = json.optString("tableAlias", tableName);
		subQuery = "derivedTable".equals(json.optString("tabletype")) ? QueryUtil.jsonToQuery(json.getJSONObject("subQuery")) : null;
	}

	public String getTableName() {
		return tableName;
	}

	public String getTableAlias() {
		return tableAlias;
	}

	@Override
	public String toString() {
		return (subQuery == null ? tableName : "(" + subQuery + ")") + (tableAlias.equals(tableName) ? "" : " " + tableAlias);
	}
}
