// Stand-in for the query objects of the module AdvPersWithRecords: a select query, printed as SQL
// text for reading.
package com.adventnet.ds.query;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectQuery implements Query {

	private final Table table;
	private final List<Column> selectColumns = new ArrayList<>();
	private final List<Join> joins = new ArrayList<>();
	private final Criteria criteria;
	private final List<SortColumn> groupByColumns = new ArrayList<>();
	private final Criteria havingCriteria;
	private final List<SortColumn> sortColumns = new ArrayList<>();
	private final Range range;

	public SelectQuery(JSONObject json) {
		table = new Table(json.getJSONObject("table"));
		json.getJSONArray("selectColumns").forEach(column -> selectColumns.add(Column.read((JSONObject) column)));
		json.optJSONArray("join", new JSONArray()).forEach(join -> joins.add(new Join((JSONObject) join)));
		criteria = json.has("criteria") ? Criteria.read(json.getJSONObject("criteria")) : null;
		JSONObject groupBy = json.optJSONObject("groupByClause", new JSONObject());
		groupBy.optJSONArray("columns", new JSONArray()).forEach(column -> groupByColumns.add(SortColumn.read((JSONObject) column)));
		havingCriteria = groupBy.has("havingCriteria") ? Criteria.read(groupBy.getJSONObject("havingCriteria")) : null;
		json.optJSONArray("sortColumns", new JSONArray()).forEach(column -> sortColumns.add(SortColumn.read((JSONObject) column)));
		JSONObject range = json.optJSONObject("range");
		this.range = range == null ? null : new Range(range.getInt("from"), range.getInt("count"));
	}

	public List<Column> getSelectColumns() {
		return selectColumns;
	}

	/**
	 * The table selected from and the tables that it joins, each alias once.
	 */
	public List<Table> getTableList() {
		Map<String, Table> tables = new LinkedHashMap<>();
		tables.put(table.getTableAlias(), table);
		for (Join join : joins) {
			tables.putIfAbsent(join.getBaseTable().getTableAlias(), join.getBaseTable());
			tables.putIfAbsent(join.getReferencedTable().getTableAlias(), join.getReferencedTable());
		}
		return new ArrayList<>(tables.values());
	}

	/**
	 * A copy of the whole query, through serialization; nothing is shared with this one.
	 */
	public Object deepClone() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(this);
			return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		} catch (IOException | ClassNotFoundException e) {
			throw new IllegalStateException("Cannot copy the query", e);
		}
	}

	@Override
	public String toString() {
		return Sql.list("SELECT ", selectColumns.stream().map(Column::selectText).toList()) + " FROM " + table
				+ joins.stream().map(Join::toString).collect(Collectors.joining())
				+ (criteria == null ? "" : " WHERE " + criteria)
				+ Sql.list(" GROUP BY ", groupByColumns) + (havingCriteria == null ? "" : " HAVING " + havingCriteria)
				+ Sql.list(" ORDER BY ", sortColumns) + (range == null ? "" : range);
	}
}
