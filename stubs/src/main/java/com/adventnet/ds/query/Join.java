// Stand-in for the query objects of the module AdvPersWithRecords: a join of a table to another, on
// pairs of columns or on a criteria.
package com.adventnet.ds.query;

import java.io.Serializable;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.json.JSONObject;

class Join implements Serializable {

	private static final int INNER_JOIN = 2;

	private final int joinType;
	private final Table baseTable;
	private final Table referencedTable;
	private final Criteria criteria;
	private final List<Object> baseTableColumns;
	private final List<Object> referencedTableColumns;

	Join(JSONObject json) {
		joinType = json.getInt("joinType");
		baseTable = new Table(json.getJSONObject("baseTable"));
		referencedTable = new Table(json.getJSONObject("referencedTable"));
		criteria = json.has("criteria") ? Criteria.read(json.getJSONObject("criteria")) : null;
		baseTableColumns = criteria == null ? json.getJSONArray("baseTableColumns").toList() : null;
		referencedTableColumns = criteria == null ? json.getJSONArray("referencedTableColumns").toList() : null;
	}

	Table getBaseTable() {
		return baseTable;
	}

	Table getReferencedTable() {
		return referencedTable;
	}

	@Override
	public String toString() {
		String on = criteria != null ? criteria.toString() : IntStream.range(0, baseTableColumns.size())
				.mapToObj(i -> baseTable.getTableAlias() + "." + baseTableColumns.get(i) + " = " + referencedTable.getTableAlias() + "." + referencedTableColumns.get(i))
				.collect(Collectors.joining(" AND "));
		return (joinType == INNER_JOIN ? " INNER JOIN " : " LEFT JOIN ") + referencedTable + " ON " + on;
	}
}
